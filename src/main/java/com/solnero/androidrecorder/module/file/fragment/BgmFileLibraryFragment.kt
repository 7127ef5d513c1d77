/*
 * Shows the user's local audio files (only those of at most 2 MB) in a searchable, sortable list
 * with preview playback, and uploads a tapped file as background music. The list is loaded from
 * FileExtItemDbUtil off the main thread, then sorted by the saved sort style and handed to
 * AudioFileAdapter2 on the main thread. fileList is shared by loading, sorting, playback callbacks
 * and item clicks, which all address rows by their position in it. The upload goes through
 * LocalBgmUploadPresenter, and its result LiveData drives what happens next. When an upload
 * succeeds, the file becomes the enabled background music in CalnoTroConfig, is stored as a
 * BackgroundListBean, and every collected activity is finished.
 */
package com.solnero.androidrecorder.module.file.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter4.AudioFileAdapter2
import app.audio2.AudioPlaybackController
import app.callavio.CreateTimeAscComparator
import app.callavio.CreateTimeDescComparator
import app.callavio.FileNameAscComparator
import app.callavio.FileNameDescComparator
import app.callavio.FileSizeAscComparator
import app.callavio.FileSizeDescComparator
import app.callback.ActionCallback
import app.databinding.SearchLayoutBinding3
import app.files.ActivityCollector
import app.prefs3.AppSettings
import app.prefs3.CalnoTroConfig
import app.share3.LocalBgmUploadPresenter
import app.util.ClickThrottle
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.BackgroundSetItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.BackgroundListBeanDbUtil
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.BackgroundListBean
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.solnero.androidrecorder.module.file.activity.SelectLocalBgAudioActivity
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog
import com.solnero.androidrecorder.network.repository.BackGroundVoice
import com.solnero.androidrecorder.network.repository.PlayState
import media.util.FileUtils2
import sorting.ListSorter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.fileaction.FileSourceListener
import collection.CollectionUtils
import ui.toast.ToastManager
import java.io.File
import kotlin.math.abs

class BgmFileLibraryFragment : BaseFragment(), ActionCallback, AudioFileAdapter2.OnItemClickListener, AudioPlaybackController.PlaybackListener {
    /**
     * Assigned in onCreateView and read by onViewReady and loadFileList, so it must not be touched
     * before the view is inflated.
     */
    private lateinit var mBinding: SearchLayoutBinding3
    /**
     * Holds the rows in adapter order, so the position passed to click and playback callbacks
     * indexes straight into it.
     */
    private val fileList = ArrayList<FileExtItem>()

    private val player = AudioPlaybackController(this)
    private var adapter: AudioFileAdapter2? = null

    /**
     * Set through bindViewModel, which must run before onFragmentCreated; reading an unset
     * lateinit throws even with the safe-call operator.
     */
    lateinit var mLocalBgmViewModel: LocalBgmUploadPresenter

    private var interListener: FileSourceListener? = null

    private var selectType: AudioFileSelectType = AudioFileSelectType.AUDIO_CONVERSION
    /**
     * Reads the select type from the arguments written by newInstance; requireArguments throws if
     * the fragment was built without them.
     */
    override fun onFragmentCreated() {
        super.onFragmentCreated()

        selectType = requireArguments().getSerializable(ARG_PARAM) as AudioFileSelectType

        // Each result is a string array with the upload path, the file name and a status, and only
        // status "1" is acted on.
        mLocalBgmViewModel?.resultLiveData?.observe(this) {
            // index 0: path, 1: name, 2: "1" when the upload succeeded
            when (it[2]) {
                "1" -> {
                    // Copies the current background settings so the other fields are kept, turns
                    // on external local background music with the uploaded path and name, then
                    // saves the copy back.
                    val item = BackgroundSetItem(CalnoTroConfig.getInstance().getBackgroundSetItem())
                    item.backgroundMusicExtPath = it[0]
                    item.backgroundMusicName = it[1]
                    item.enableBackgroundMusic = true
                    item.enableAddExtBackgroundMusic = true
                    item.isLocalBackgroundMusic = true

                    CalnoTroConfig.getInstance().setBackgroundSetItem(item)

                    // The uploaded path is used as the URL, the id and both path fields of the
                    // stored voice, and the voice is saved in the paused state as JSON.
                    var bean = BackgroundListBean()
                    var data = BackGroundVoice(it[0], it[1], "", it[0])
                    data.setState(PlayState.STATE_PAUSE)

                    var gsonVal = Gson().toJson(data)
                    bean.background = gsonVal
                    bean.backgroundUrl = it[0]
                    bean.saveTime = System.currentTimeMillis()
                    bean.backgroundId = it[0]
                    bean.localSaveTime = System.currentTimeMillis()

                    BackgroundListBeanDbUtil.insertOrReplace(bean)

                    // Sets result code 11002 and closes this activity, then every activity held by
                    // ActivityCollector.
                    activity?.setResult(11002)
                    activity?.finish()
                    ActivityCollector.finishAll()
                }
            }
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(
            hostActivity,
            DividerItemDecoration.VERTICAL
        )

        ContextCompat.getDrawable(
            hostActivity!!,
            R.drawable.shape_recyclerview_divider3
        )?.let {
            dividerItemDecoration.setDrawable(it)
        }
        recyclerView.addItemDecoration(dividerItemDecoration)

        // With a zero change duration, the frequent notifyItemChanged calls from onProgress redraw
        // rows without a cross-fade.
        recyclerView.itemAnimator?.changeDuration = 0

        // The adapter gets selectType and this fragment as its listener, so row clicks and
        // play-button events come back to onItemClick, onPlayClick and onSeek.
        adapter = AudioFileAdapter2(appContext, selectType)
        recyclerView.adapter = adapter

        adapter?.setListener(this)
    }


    override fun onViewReady() {
        super.onViewReady()

        //列表
        setupRecyclerView(mBinding.recyclerView)

        // The search view reports its query through onSelected, and auto-search reruns the query
        // as the text changes.
        mBinding.searchView.setCallback(this@BgmFileLibraryFragment)
        //查询有更改后自动查询
        mBinding.searchView.setAutoSearchEnable(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = SearchLayoutBinding3.inflate(inflater)
        return mBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Starts with an empty keyword, which lists every file and picks the "no files" empty
        // state if nothing is found.
        loadFileList("")
    }

    /**
     * Stops any preview first, because reloading reorders fileList and the playing position would
     * no longer match its row.
     */
    private fun loadFileList(keywords: String?) {
        stopPlayback()
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // The keyword is applied twice: once in the database query and again by
                // filterFilePath on the returned paths.
                val allSupportsMediaFilePathList = FileExtItemDbUtil.listAllFiles(keywords)

                val targetMediaFileList =
                    FileExtItemDbUtil.filterFilePath(allSupportsMediaFilePathList, keywords)

                fileList.clear()
                // A null or empty result leaves fileList empty, which shows the empty-state
                // container below.
                if (!targetMediaFileList.isNullOrEmpty()) {
                    for (file in targetMediaFileList) {
                        // only files of at most 2 MB are listed
                        if (File(file.filePath).length() <= 2097152L) {
                            fileList.add(file)
                        }
                    }
                }
            }
            withContext(Dispatchers.Main) {
                // Sorting happens before the adapter gets the list, so needNotify is false to
                // avoid a second setItems call.
                sortFileList(false)

                adapter?.setItemsWithKeyword(fileList, keywords)

                if (CollectionUtils.isEmpty(fileList)) {
                    mBinding.linearContainer.visibility = View.VISIBLE
                    mBinding.recyclerView.visibility = View.GONE
                    // With no keyword the empty state says there are no files; with a keyword it
                    // says the search matched nothing.
                    if (TextUtils.isEmpty(keywords)) {
                        mBinding.imageView.setImageResource(R.drawable.ic_blank_state_list)
                        mBinding.textView.setText(R.string.str_no_file_at_now_label)
                    } else {
                        mBinding.imageView.setImageResource(R.drawable.ic_search_empty)
                        mBinding.textView.setText(R.string.str_content_match_result_empty_label)
                    }
                } else {
                    mBinding.linearContainer.visibility = View.GONE
                    mBinding.recyclerView.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onSelected(data: String) {
        loadFileList(data)
    }

    override fun onConfirm() {

    }

    /**
     * Reloads the list, passing the given id on as the keyword.
     */
    override fun onDeleted(deletedId: String?) {
        loadFileList(deletedId)
    }

    override fun onCancel2() {

    }

    /**
     * seekRatio is treated as a percentage of audioLength. For example, audioLength 90000 with
     * ratio 50 gives 90000*50/100 = 45000 in whole-number math, then divided by 1000.0 gives 45.0
     * for seekTo.
     */
    override fun onSeek(fileItem: FileExtItem, seekRatio: Int) {
        val seek = fileItem.audioLength * seekRatio / 100 / 1000.0
        player.seekTo(seek.toFloat())
    }

    override fun onItemClick(pos: Int) {
        if (ClickThrottle.isAllowed()) {
            return
        }

        // Stops any preview so playback does not go on while the upload starts.
        if (player.isPlaying()) {
            player.stopPlayback()
        }
        val file = File(fileList[pos].filePath)
        if (FileUtils2.isMissing(file)) {
            ToastManager.showTextResourceAlt(R.string.str_speech_recognition_delete_file_label)
            return
        }

        // The whole file is read into memory as one octet-stream form part named "file", which the
        // 2 MB list limit keeps small.
        val body = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file.readBytes())
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, body)

        // The duration is audioLength divided by 1000 and truncated, so 4500 becomes 4. The
        // "2097152" argument is the same limit used to filter the list.
        mLocalBgmViewModel?.startUpload("1", file, file.name, (fileList[pos].audioLength / 1000).toInt(), "2097152", "bgm", "0", builder.build())
    }

    override fun onProgress(fileItem: FileExtItem, curPos: Long, pos: Int) {
        // Updates a row only when the position has moved by more than 500 from the stored one. For
        // example, a stored 1000 skips 1200 but takes 1600, which limits how often rows are
        // rebound.
        if (abs(curPos - fileItem.curPos) > 500) {
            fileItem.curPos = curPos
            adapter?.notifyItemChanged(pos, fileItem)
        }
    }

    override fun onPlaybackStart(fileItem: FileExtItem, pos: Int) {
        adapter?.setItemPlaying(pos, true)
    }

    override fun onPlaybackStop(fileItem: FileExtItem, pos: Int) {
        adapter?.setItemPlaying(pos, false)
    }

    /**
     * A second tap on the playing row stops it. Otherwise any other preview is stopped first, so
     * only one row plays at a time.
     */
    override fun onPlayClick(fileExtItem: FileExtItem, pos: Int) {
        if (fileExtItem.isPlaying) {
            player.stopPlayback()
        } else {
            if (player.isPlaying()) {
                player.stopPlayback()
            }
            // The host activity must match selectType, either AudioFileSelectActivity or
            // SelectLocalBgAudioActivity, or this cast throws ClassCastException.
            if (selectType != AudioFileSelectType.AUDIO_BACKGROUND) {
                (activity as AudioFileSelectActivity).stopExternalAudioPlaying()
            } else {
                (activity as SelectLocalBgAudioActivity).reloadFileLibrary()
            }

            player.startPlayback(fileExtItem, pos)
        }
    }

    fun stopPlayback() {
        if (player.isPlaying()) {
            player.stopPlayback()
        }
    }

    override fun onPause() {
        super.onPause()
        if (player.isPlaying()) {
            player.stopPlayback()
        }
    }

    fun bindViewModel(vm: LocalBgmUploadPresenter) {
        this.mLocalBgmViewModel = vm
    }

    fun setInterListener(inter: FileSourceListener) {
        interListener = inter
    }

    /**
     * An empty list returns at once. Time and size sorts first fill missing values from the file's
     * last-modified time or length, so the comparators see real numbers.
     */
    fun sortFileList(needNotify: Boolean) {
        if (fileList.size == 0) {
            return
        }

        val sorter = ListSorter<FileExtItem>()
        val sortStyle = AppSettings.getInstance().audioToolsSortStyle
        when (sortStyle) {
            SortStyleSelectDialog.SortStyle.FILE_NAME_ASC -> {
                sorter.sort(fileList, FileNameAscComparator())
            }
            SortStyleSelectDialog.SortStyle.FILE_NAME_DESC -> {
                sorter.sort(fileList, FileNameDescComparator())
            }
            SortStyleSelectDialog.SortStyle.CREATE_TIME_ASC -> {
                // The ascending sort refills only a createTime of exactly 0, while the descending
                // and default sorts below refill any value of 0 or less.
                fileList.forEach { fileInfo ->
                    if (fileInfo.createTime == 0L) {
                        fileInfo.createTime = File(fileInfo.filePath).lastModified()
                    }
                }
                sorter.sort(fileList, CreateTimeAscComparator())
            }
            SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC -> {
                fileList.forEach { fileInfo ->
                    if (fileInfo.createTime <= 0L) {
                        fileInfo.createTime = File(fileInfo.filePath).lastModified()
                    }
                }
                sorter.sort(fileList, CreateTimeDescComparator())
            }
            SortStyleSelectDialog.SortStyle.FILE_SIZE_ASC -> {
                fileList.forEach { fileInfo ->
                    if (fileInfo.fileSize == 0L) {
                        fileInfo.fileSize = File(fileInfo.filePath).length()
                    }
                }
                sorter.sort(fileList, FileSizeAscComparator())
            }
            SortStyleSelectDialog.SortStyle.FILE_SIZE_DESC -> {
                fileList.forEach { fileInfo ->
                    if (fileInfo.fileSize <= 0L) {
                        fileInfo.fileSize = File(fileInfo.filePath).length()
                    }
                }
                sorter.sort(fileList, FileSizeDescComparator())
            }
            else -> {
                fileList.forEach { fileInfo ->
                    if (fileInfo.createTime <= 0L) {
                        fileInfo.createTime = File(fileInfo.filePath).lastModified()
                    }
                }
                sorter.sort(fileList, CreateTimeDescComparator())
            }
        }

        // Callers that change the sort style pass true to push the reordered list to the adapter.
        if (needNotify) {
            adapter?.setItems(fileList)
        }
    }

    companion object {
        private const val ARG_PARAM = "key.arg"

        /**
         * The bundle is attached before it is filled, which still works because the fragment keeps
         * a reference to the same Bundle object.
         */
        fun newInstance(audioFileSelectType: AudioFileSelectType): BgmFileLibraryFragment {
            val args = Bundle()
            val fragment = BgmFileLibraryFragment()
            fragment.arguments = args
            args.putSerializable(ARG_PARAM, audioFileSelectType)
            return fragment
        }
    }
}
