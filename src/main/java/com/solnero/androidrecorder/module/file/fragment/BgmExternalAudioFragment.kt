/*
 * Lists the device's audio files from MediaStore, filters out missing or zero-length entries,
 * sorts them by the stored sort style and shows them in a searchable list with preview playback.
 * Typing in the search view re-runs the query, and the player's callbacks keep each row's playing
 * state and progress in step. Tapping a row reads the file and hands it to the upload presenter. A
 * successful result saves the file as the background music setting and as a database row, then
 * closes every activity. bindViewModel must be called before onFragmentCreated, and the arguments
 * must carry the select type under "key.arg".
 */
package com.solnero.androidrecorder.module.file.fragment

import android.os.Bundle
import android.provider.MediaStore
import android.provider.MediaStore.Audio.Media as AudioMedia
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter4.ExternalAudioAdapter
import app.audio2.AudioPlaybackController
import app.callavio.CreateTimeAscComparator
import app.callavio.CreateTimeDescComparator
import app.callavio.FileNameAscComparator
import app.callavio.FileNameDescComparator
import app.callavio.FileSizeAscComparator
import app.callavio.FileSizeDescComparator
import app.callback.ActionCallback
import app.databinding.SearchLayoutBinding
import app.files.ActivityCollector
import app.prefs3.AppSettings
import app.prefs3.CalnoTroConfig
import app.share3.LocalBgmUploadPresenter
import app.util.ClickThrottle
import app.util.Logger
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.BackgroundSetItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.BackgroundListBeanDbUtil
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.BackgroundListBean
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.file.activity.SelectLocalBgAudioActivity
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.SortStyle
import com.solnero.androidrecorder.network.repository.BackGroundVoice
import com.solnero.androidrecorder.network.repository.PlayState
import media.util.FileUtils2
import sorting.ListSorter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import media.fileaction.FileSourceListener
import collection.CollectionUtils
import ui.toast.ToastManager
import java.io.File

class BgmExternalAudioFragment : BaseFragment(), ActionCallback,
    ExternalAudioAdapter.OnAudioFileActionListener,
    AudioPlaybackController.PlaybackListener {

    /**
     * Set in onCreateView; onViewReady and loadAudioFiles read it, so both must run after the view
     * exists.
     */
    private lateinit var mBinding: SearchLayoutBinding
    private var adapter: ExternalAudioAdapter? = null
    /**
     * The list shown by the adapter; positions from adapter and player callbacks index into it, so
     * it must stay the same list the adapter holds.
     */
    private val mList = arrayListOf<FileExtItem>()
    /**
     * Passes this fragment as the listener, so playback events come back through onPlaybackStart,
     * onPlaybackStop and onProgress.
     */
    private val player = AudioPlaybackController(this)
    private var inter: FileSourceListener? = null
    /**
     * Late-initialised through bindViewModel; onFragmentCreated reads it at once, so reading it
     * before binding throws.
     */
    lateinit var mLocalBgmViewModel: LocalBgmUploadPresenter

    /**
     * Replaced from the arguments in onFragmentCreated; the adapter gets whatever value this holds
     * when setupRecyclerView runs.
     */
    private var fileSelectType = AudioFileSelectActivity.AudioFileSelectType.AUDIO_CONVERSION


    override fun onCancel2() {

    }

    override fun onConfirm() {

    }

    /**
     * Sets up a vertical list with a divider, which uses the drawable only if it resolves, and
     * registers this fragment for item clicks.
     */
    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL).apply {
            ContextCompat.getDrawable(appContext, R.drawable.push_decoration_35)?.also {
                setDrawable(it)
            }
        }.let {
            recyclerView.addItemDecoration(it)
        }
        ExternalAudioAdapter(fileSelectType).also { adapter ->
            recyclerView.adapter = adapter
            adapter.setOnItemClickListener(this)
            this.adapter = adapter
        }
    }

    /**
     * Stops playback first, because the list is rebuilt and the playing row's position may no
     * longer be valid.
     */
    private fun loadAudioFiles(key: String) {
        stopPlayingIfActive()
        val projection = arrayOf(
            AudioMedia._ID,
            AudioMedia.DISPLAY_NAME,
            AudioMedia.DATA,
            AudioMedia.DURATION,
            AudioMedia.SIZE,
            AudioMedia.DATE_MODIFIED
        )

        val audioTypes = listOf(
            "%.mp3", "%.wav", "%.m4a", "%.aac", "%.amr", "%.wma", "%.flac", "%.ogg"
        )

        // Builds one "like ?" test on the file path for each extension, joined with "or"; eight
        // extensions give eight placeholders.
        val typeSelection = audioTypes.joinToString(" or ") { "${MediaStore.Audio.Media.DATA} like ?" }
        // The extension tests are wrapped in parentheses so that their "or" cannot escape the
        // "and" with the name test.
        val selection = if (!TextUtils.isEmpty(key)) "(${AudioMedia.DISPLAY_NAME} like ?) and ($typeSelection)"
        else typeSelection


        // The argument order matches the placeholder order: the keyword goes first when present.
        // For example, key "rain" gives "%rain%" and then the eight extension patterns, nine
        // arguments in all.
        val selectionArgs =
            if (TextUtils.isEmpty(key)) audioTypes.toTypedArray()
            else arrayOf("%$key%") + audioTypes.toTypedArray()
        // Rows come back newest-modified first; sortFileList then reorders them by the user's
        // chosen style.
        val cursor = appContext.contentResolver.query(
            AudioMedia.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            "${AudioMedia.DATE_MODIFIED} desc"
        )

        // mList is cleared only when the query returns a cursor, so a null cursor leaves the
        // previous results in place.
        cursor?.use { it.apply {
            mList.clear()
            while (moveToNext()) {
                val id = getString(getColumnIndexOrThrow(AudioMedia._ID))
                val name = getString(getColumnIndexOrThrow(AudioMedia.DISPLAY_NAME))
                val data = getString(getColumnIndexOrThrow(AudioMedia.DATA))
                val duration = getLong(getColumnIndexOrThrow(AudioMedia.DURATION))
                val size = getString(getColumnIndexOrThrow(AudioMedia.SIZE))
                val last = getString(getColumnIndexOrThrow(AudioMedia.DATE_MODIFIED))


                // 媒体库中的文件可能已被删除，仅添加实际存在的文件
                if (!File(data).exists()) continue
                // Only entries with a positive duration are kept. A null size becomes 0, and the
                // size sorts later fill it from the file's length.
                if (duration > 0) {
                    val fileItem = FileExtItem()
                    fileItem.audioLength = duration
                    fileItem.filePath = data
                    fileItem.fileSize = size?.toLong() ?: 0L
                    mList.add(fileItem)
                }
            }
            close()
        } }
        // If sorting throws, the error is logged and the list is shown in the cursor's date order.
        try {
            sortFileList(false)
        } catch (e: Exception) {
            Log.e("MGC", e.toString())
        }



        // The keyword goes to the adapter with the list. If the list is empty, the placeholder
        // replaces the list, with one icon and text for "no files" and another for "no search
        // results".
        adapter?.setFilesWithKeyword(mList,key)
        if (CollectionUtils.isEmpty(mList)) {
            mBinding.container.visibility = View.VISIBLE
            mBinding.recyclerView.visibility = View.GONE
            if(TextUtils.isEmpty(key)){
                mBinding.icon.setImageResource(R.drawable.ic_no_audo_file)
                mBinding.titleView.setText(R.string.no_audio_files)
            }else{
                mBinding.icon.setImageResource(R.drawable.ic_searchno_result_file)
                mBinding.titleView.setText(R.string.no_search_result_files)
            }
        } else {
            mBinding.container.visibility = View.GONE
            mBinding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Called by the search view, also in auto-search mode, with the current text; this rebuilds
     * the list filtered by name.
     */
    override fun onSelected(data: String) {
        loadAudioFiles(data)
    }

    fun stopPlayingIfActive() {
        if (player.isPlaying()) {
            player.stopPlayback()
        }
    }

    /**
     * The adapter marks the row by both path and position, so the row stays right if positions
     * have changed.
     */
    override fun onPlaybackStart(fileItem: FileExtItem, position: Int) {
        Logger.e("BgmExternalAudioFragment", "onFilePlayStart ${fileItem.filePath}")
        adapter?.setPlaying(fileItem.filePath, position, true)
    }

    override fun onPlaybackStop(fileItem: FileExtItem, position: Int) {
        Logger.e("BgmExternalAudioFragment", "onFilePlayStop ${fileItem.filePath}")
        adapter?.setPlaying(fileItem.filePath, position, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // An empty key loads every matching audio file with no name filter.
        loadAudioFiles("")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = SearchLayoutBinding.inflate(inflater)
        return mBinding.root
    }

    /**
     * Stops preview playback when the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (player.isPlaying()) {
            player.stopPlayback()
        }
    }

    override fun onItemClick(position: Int) {
        // The click is dropped whenever ClickThrottle.isAllowed() returns true.
        if (ClickThrottle.isAllowed()) return
        if (player.isPlaying()) player.stopPlayback()
        val fileItem = mList[position]
        val path = fileItem.filePath

        //文件已被删除时，列表中可能仍然存在
        if (FileUtils2.isMissing(File(path))) {
            ToastManager.showTextResourceAlt(R.string.file_delete)
        } else {
            val file = File(path)
            // Reads the whole file into memory and wraps it as the "file" part of a multipart
            // form.
            val body = RequestBody.create(
                "application/octet-stream".toMediaTypeOrNull(),
                file.readBytes()
            )
            val requestBody =
                MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(
                    "file",
                    file.name,
                    body
                ).build()
            val realFileName = file.name
            // The length is turned from milliseconds into whole seconds, so 185400 ms becomes 185.
            // The other arguments are fixed strings.
            mLocalBgmViewModel.startUpload(
                "0",
                file,
                realFileName,
                (mList[position].audioLength / 1000).toInt(),
                "2097152",
                "bgm",
                "0",
                requestBody
            )
        }
    }

    override fun onProgress(fileItem: FileExtItem, curPos: Long, position: Int) {
        val curActual = curPos
        // Updates the row only after playback moves more than 500 from the last stored position.
        // With 1000 stored, 1400 is skipped, while 1600 is stored and redraws the row.
        if (Math.abs(curActual - fileItem.curPos) > 500) {
            fileItem.curPos = curActual
            adapter?.notifyItemChanged(position, fileItem)
        }
    }

    override fun onSeek(item: FileExtItem, progress: Int) {
        // Turns a percentage into seconds. With 200000 ms at 25, the integer steps give 5000000 /
        // 100 = 50000, and dividing by 1000.0 gives 50.0. Integer division can drop the fraction
        // at the /100 step.
        val seekTime = item.audioLength * progress / 100 / 1000.0
        player.seekTo(seekTime.toFloat())
    }

    override fun onDeleted(key: String) {
        // Reloads with the same key so that the list stays filtered the same way.
        loadAudioFiles(key)
    }

    override fun onItemRightClick(item: FileExtItem, position: Int) {
        //文件已被删除时，列表中可能仍然存在
        if (FileUtils2.isMissing(File(item.filePath))) {
            ToastManager.showTextResourceAlt(R.string.file_delete)
            return
        }


        // Tapping the playing row stops it. Tapping any other row stops the current playback,
        // informs the host activity and starts the new item.
        if (item.isPlaying()) {
            player.stopPlayback()
        } else {
            if (player.isPlaying()) {
                player.stopPlayback()
            }
            // The cast requires the host activity to match the type: SelectLocalBgAudioActivity
            // for AUDIO_BACKGROUND, otherwise AudioFileSelectActivity.
            if (fileSelectType != AudioFileSelectActivity.AudioFileSelectType.AUDIO_BACKGROUND) {
                (activity as AudioFileSelectActivity).stopFileLibraryPlaying()
            } else {
                (activity as SelectLocalBgAudioActivity).reloadExternalAudio()
            }
            player.startPlayback(mList[position], position)
        }
    }

    override fun onFragmentCreated() {
        super.onFragmentCreated()
        // requireArguments throws if no arguments were set, so the fragment must come from
        // newInstance or get an equivalent bundle.
        fileSelectType = requireArguments().getSerializable("key.arg") as AudioFileSelectActivity.AudioFileSelectType
        mLocalBgmViewModel.resultLiveData?.observe(this) {
            // The third element is the status, and only "0" is acted on. The first element is
            // stored as path, URL and id, and the second as the name.
            when (it[2]) {
                "0" -> {
                    // Copies the current setting, turns on local external background music with
                    // this file, and writes the copy back.
                    val backgroundSetItem = BackgroundSetItem(CalnoTroConfig.getInstance().backgroundSetItem)
                    backgroundSetItem.backgroundMusicExtPath = it[0]
                    backgroundSetItem.backgroundMusicName = it[1]
                    backgroundSetItem.enableBackgroundMusic = true
                    backgroundSetItem.enableAddExtBackgroundMusic = true
                    backgroundSetItem.isLocalBackgroundMusic = true
                    CalnoTroConfig.getInstance().backgroundSetItem = backgroundSetItem
                    val backgroundListBean = BackgroundListBean()
                    // The entry is serialised to JSON in the paused state and saved by its first
                    // element, so saving the same file again can replace the earlier row.
                    val backGroundVoice = BackGroundVoice(it[0], it[1], "", it[0])
                    backGroundVoice.setState(PlayState.STATE_PAUSE)
                    backgroundListBean.background = Gson().toJson(backGroundVoice)
                    backgroundListBean.backgroundUrl = it[0]
                    backgroundListBean.saveTime = System.currentTimeMillis()
                    backgroundListBean.backgroundId = it[0]
                    backgroundListBean.localSaveTime = System.currentTimeMillis()

                    BackgroundListBeanDbUtil.insertOrReplace(backgroundListBean)
                    // Sets result code 11002 for the caller before finishing, then closes every
                    // collected activity.
                    activity?.setResult(11002)
                    activity?.finish()

                    //全部关闭
                    ActivityCollector.finishAll()
                }
                else -> {
                }
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        setupRecyclerView(mBinding.recyclerView)
        // Makes this fragment the search callback, so typed text reaches onSelected.
        mBinding.searchView.setCallback(this)
        mBinding.searchView.setAutoSearchEnable(true)
    }

    /**
     * Reads the sort style from AppSettings. When a size or time is missing, it fills the value
     * from the file before comparing. An unrecognised style falls back to newest-first by time.
     */
    fun sortFileList(isRefreshAdapter: Boolean) {
        if (mList.size == 0) return
        ListSorter<FileExtItem>().apply {
            when (AppSettings.getInstance().getAudioToolsSortStyle()) {
                SortStyle.FILE_SIZE_ASC -> {
                    mList.forEach {
                        // This check is "== 0" while the descending case uses "<= 0", so a
                        // negative size is refilled only for the descending sort.
                        if (it.fileSize == 0L) {
                            it.fileSize = File(it.filePath).length()
                        }
                    }
                    sort(mList, FileSizeAscComparator())
                }
                SortStyle.FILE_SIZE_DESC -> {
                    mList.forEach {
                        if (it.fileSize <= 0) {
                            it.fileSize = File(it.filePath).length()
                        }
                    }
                    sort(mList, FileSizeDescComparator())
                }
                SortStyle.CREATE_TIME_ASC -> {
                    mList.forEach {
                        if (it.createTime == 0L) {
                            it.createTime = File(it.filePath).lastModified()
                        }
                    }
                    sort(mList, CreateTimeAscComparator())
                }
                SortStyle.CREATE_TIME_DESC -> {
                    mList.forEach {
                        if (it.createTime <= 0) {
                            it.createTime = File(it.filePath).lastModified()
                        }
                    }
                    sort(mList, CreateTimeDescComparator())
                }
                SortStyle.FILE_NAME_ASC -> {
                    sort(mList, FileNameAscComparator())
                }
                SortStyle.FILE_NAME_DESC -> {
                    sort(mList, FileNameDescComparator())
                }
                else -> {
                    mList.forEach {
                        if (it.createTime <= 0) {
                            it.createTime = File(it.filePath).lastModified()
                        }
                    }
                    sort(mList, CreateTimeDescComparator())
                }
            }
            // loadAudioFiles passes false because it gives the list to the adapter itself right
            // after sorting.
            if (isRefreshAdapter) {
                adapter?.setFiles(mList)
            }
        }
    }

    fun isPlaying(): Boolean {
        return player.isPlaying()
    }

    fun setInter(inter: FileSourceListener) {
        this.inter = inter
    }

    /**
     * Must be called before onFragmentCreated, which observes this presenter's results.
     */
    fun bindViewModel(vm: LocalBgmUploadPresenter) {
        mLocalBgmViewModel = vm
    }

    /**
     * Declared on an instance, so it needs an existing fragment; it stores the type under
     * "key.arg", which onFragmentCreated reads back.
     */
    fun newInstance(audioFileSelectType: AudioFileSelectActivity.AudioFileSelectType) =
        BgmExternalAudioFragment().apply {
            arguments = Bundle().apply {
                putSerializable("key.arg", audioFileSelectType)
            }
        }

    companion object
}
