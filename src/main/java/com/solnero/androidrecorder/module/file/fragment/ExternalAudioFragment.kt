/*
 * Lists audio files from the device's shared media store whose paths end in one of eight audio
 * extensions, that exist on disk and that have a positive duration, and lets the user filter them
 * by name, sort them, preview-play them and pick one. loadAudioFiles is the central path: search
 * callbacks, deletions, setSearchText and the first activity-created callback all rebuild the
 * shared items list, sort it by the saved style and push it to the adapter. Row clicks go to the
 * host AudioActionListener, while play-button clicks toggle AudioPlaybackController, whose
 * callbacks update rows by index. openFile hands the chosen item to the FileSourceListener given
 * through setCallback.
 */
package com.solnero.androidrecorder.module.file.fragment

import app.adapter4.ExternalAudioAdapter
import app.adapter4.ExternalAudioAdapter.OnAudioFileActionListener
import android.content.ContentResolver
import android.content.Context
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.injector.AudioActionListener
import app.ui.injector.ListSource
import collection.CollectionUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnFileSource
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.file.activity.SelectLocalBgAudioActivity
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog
import app.callavio.CreateTimeAscComparator
import app.callavio.CreateTimeDescComparator
import app.callavio.FileNameAscComparator
import app.callavio.FileNameDescComparator
import app.callavio.FileSizeAscComparator
import app.callavio.FileSizeDescComparator
import databinding.FragmentExternalAudioBinding
import media.util.FileUtils2
import app.audio2.AudioPlaybackController
import app.audio2.AudioPlaybackController.PlaybackListener
import app.prefs3.AppSettings
import app.callback.ActionCallback
import sorting.ListSorter
import media.fileaction.FileSourceListener
import ui.toast.ToastManager
import app.audio.track.reportExternalAudioTask
import app.audio.track.trackExternalAudioTask
import app.audio.track.trackExternalButtonClick
import app.util.ClickThrottle
import app.util.Logger
import java.io.File
import kotlin.math.abs

class ExternalAudioFragment : BaseFragment(), ActionCallback, OnAudioFileActionListener, PlaybackListener {
    /**
     * Inflated in onCreateView; members that touch it directly, such as setSearchText and
     * loadAudioFiles, must not run before the view exists.
     */
    private lateinit var binding: FragmentExternalAudioBinding

    /**
     * Receives the file chosen in openFile; while null, openFile still tracks and stops playback
     * but delivers nothing.
     */
    private var callback: FileSourceListener? = null

    /**
     * Set in onAttach and told about row clicks in trackItemClick.
     */
    private var host: AudioActionListener? = null

    private var adapter: ExternalAudioAdapter? = null

    /**
     * The fragment is the listener, so start, stop and progress events come back to
     * onPlaybackStart, onPlaybackStop and onProgress with the row index.
     */
    private val player = AudioPlaybackController(this)

    /**
     * Backing list shared by loading, sorting, playback and openFile; indices passed to those
     * methods refer to its current order.
     */
    private val items = ArrayList<FileExtItem>()

    /**
     * Read from the arguments in onFragmentCreated; it picks the adapter mode, the analytics event
     * and which host activity stops other playback.
     */
    var selectType: AudioFileSelectActivity.AudioFileSelectType = AudioFileSelectActivity.AudioFileSelectType.AUDIO_CONVERSION
        private set

    /**
     * Returns an empty string until the binding is inflated, so it is usable before the view
     * exists.
     */
    val searchCondition: String
        get() {
            if (::binding.isInitialized) {
                return binding.searchView.searchCondition
            }
            return ""
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting context must implement AudioActionListener, otherwise this cast throws a
        // ClassCastException.
        host = context as AudioActionListener
    }

    private fun trackItemClick(pos: Int) {
        if (ClickThrottle.isAllowed()) {
            return
        }
        // Only the AI audio summary mode records an extra analytics click; other modes go straight
        // to the host.
        when(selectType) {
            AudioFileSelectActivity.AudioFileSelectType.AI_AUDIO_SUMMARY -> trackHdEventButtonClick(
                R.string.hd_audio_summary_xj,
                R.string.hd_external_audio, R.string.type_external_audio
            )
            else -> {}
        }

        host?.onAudioSourceChanged(pos, ListSource.EXTERNAL_AUDIO)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentExternalAudioBinding.inflate(inflater)
        return binding.root
    }

    private fun setupRecyclerView(view: RecyclerView) {
        view.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        val divide = DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(appContext, R.drawable.bg_list_divider)
        if (drawable != null) {
            divide.setDrawable(drawable)
        }
        view.addItemDecoration(divide)

        // The adapter captures selectType at construction, so selectType must already be read from
        // the arguments when this runs.
        val adapter = ExternalAudioAdapter(selectType)
        view.adapter = adapter
        adapter.setOnItemClickListener(this)

        this@ExternalAudioFragment.adapter = adapter
    }

    override fun onViewReady() {
        super.onViewReady()

        @Suppress("deprecation") setupRecyclerView(binding.recyclerView)
        binding.searchView.setCallback(this)
        binding.searchView.setAutoSearchEnable(true)
    }

    override fun onFragmentCreated() {
        super.onFragmentCreated()
        // Reads the value that newInstance stores under the same key; a fragment created without
        // it throws when the arguments are requested.
        selectType = requireArguments().getSerializable("key.arg") as AudioFileSelectActivity.AudioFileSelectType
        Log.d("","")
    }

    override fun onSelected(data: String) {
        loadAudioFiles(data)
    }

    private fun loadAudioFiles(condition: String) {
        // Playback reports rows by index, so it is stopped before the list is rebuilt and those
        // indices change.
        stopPlaying()
        val cr: ContentResolver = appContext.contentResolver
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_MODIFIED
        )

        val list = listOf("%.mp3", "%.wav", "%.m4a", "%.aac", "%.amr", "%.wma", "%.flac", "%.ogg")

        // Builds one "_data like ?" clause per extension, joined by "or", so the eight patterns in
        // the list fill eight placeholders.
        val str: String = list.joinToString(separator = " or ") {
            MediaStore.Audio.Media.DATA + " like ?"
        }

        // With a keyword, the name filter is ANDed in front of the extension clauses. For "rec"
        // the selection becomes "(_display_name like ?) and (_data like ? or ... )" with nine
        // placeholders.
        val selection: String = if (!TextUtils.isEmpty(condition)) {
            "(" + MediaStore.Audio.Media.DISPLAY_NAME + " like ?) and (" + str + ")"
        } else {
            str
        }

        // Arguments must follow placeholder order, so the wrapped keyword comes first. For "rec"
        // this gives ["%rec%", "%.mp3", ..., "%.ogg"]. A % or _ typed by the user acts as a LIKE
        // wildcard.
        val selectionArgs: Array<String> = if (TextUtils.isEmpty(condition)) {
            list.toTypedArray()
        } else {
            arrayOf("%$condition%") + list.toTypedArray()
        }

        // 执行查询
        val cursor = cr.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            MediaStore.Audio.Media.DATE_MODIFIED + " desc"
        )

        // If the query returns null, the previous items are kept and only re-sorted and shown
        // again.
        if (null != cursor) {
            items.clear()

            while (cursor.moveToNext()) {
                val id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                val displayName =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))
                val filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                val duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                val fileSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE))
                val dateModified =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED))

                // 确保文件存在
                val file = File(filePath)
                // Rows whose file is gone or whose duration is not positive are dropped. A null
                // size is stored as 0, which sortList later fills from the file.
                if (file.exists()) {
                    if (duration > 0) {
                        val item = FileExtItem()
                        item.audioLength = duration
                        item.filePath = filePath
                        item.fileSize = fileSize?.toLong() ?: 0
                        items.add(item)
                    }
                }
            }

            cursor.close()
        }

        // Sorting runs without refresh because the adapter receives the list on the next line; a
        // sort failure is logged and the query order is kept.
        try {
            sortList(false)
        } catch (e: Exception) {
            Log.e("MGC", e.toString())
        }

        adapter?.setFilesWithKeyword(items, condition)
        val isEmpty = CollectionUtils.isEmpty(items)
        // The empty view tells apart an empty library (no keyword) from a search with no hits.
        if (isEmpty) {
            binding.container.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE

            if (TextUtils.isEmpty(condition)) {
                binding.icon.setImageResource(R.drawable.external_audio_empty_icon)
                binding.titleView.setText(R.string.external_audio_not_added)
            } else {
                binding.icon.setImageResource(R.drawable.audio_converter_empty_icon)
                binding.titleView.setText(R.string.remove_empty_result_tip)
            }
        } else {
            binding.container.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    @Suppress("unused")
    fun setCallback(inter: FileSourceListener) {
        this.callback = inter
    }

    override fun onProgress(fileItem: FileExtItem, curPos: Long, i: Int) {
        val pos = fileItem.curPos
        // Rows are redrawn only when the position moved more than 500 from the stored one. For
        // example, stored 1000: 1400 is ignored and 1600 updates. The item is passed as the change
        // payload.
        if (abs(curPos - pos) > 500) {
            fileItem.curPos = curPos
            adapter?.notifyItemChanged(i, fileItem)
        }
    }

    override fun onSeek(item: FileExtItem, progress: Int) {
        // Converts a percentage of the duration in milliseconds to seconds. The first division is
        // integer division, so 12345 ms at 33 gives 407385 / 100 = 4073, then 4.073.
        val length = item.audioLength * progress / 100 / 1000.0
        player.seekTo(length.toFloat())
    }

    /**
     * Reloads with the current key so the deleted file disappears from the filtered list.
     */
    override fun onDeleted(searchKey: String) {
        loadAudioFiles(searchKey)
    }

    override fun onPlaybackStart(fileItem: FileExtItem, i: Int) {
        Logger.e("ExternalAudioFragment", "onFilePlayStart " + fileItem.filePath)
        adapter?.setPlaying(fileItem.filePath, i, true)
    }

    override fun onPlaybackStop(fileItem: FileExtItem, i: Int) {
        Logger.e("ExternalAudioFragment", "onFilePlayStop " + fileItem.filePath)
        adapter?.setPlaying(fileItem.filePath, i, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Initial load runs without a keyword, listing every matching file.
        loadAudioFiles("")
    }

    fun isPlaying(): Boolean {
        return player.isPlaying
    }

    @Suppress("unused")
    fun stopPlaying() {
        if (player.isPlaying) {
            player.stopPlayback()
        }
    }

    override fun onItemClick(pos: Int) {
        trackItemClick(pos)
    }

    override fun onCancel2() {
        // noop
    }

    override fun onConfirm() {
        trackExternalButtonClick()
    }

    override fun onItemRightClick(item: FileExtItem, i: Int) {
        // A missing file only shows a toast; the play state is left unchanged.
        if (FileUtils2.isMissing(File(item.filePath))) {
            ToastManager.showTextResourceAlt(R.string.audio_file_missing)
            return
        }

        // Acts as a toggle: a playing row stops. Otherwise any other preview and the host
        // activity's own playback are stopped first.
        if (item.isPlaying) {
            player.stopPlayback()
        } else {
            if (player.isPlaying) {
                player.stopPlayback()
            }
            // The host is cast by mode: background mode expects SelectLocalBgAudioActivity and
            // every other mode expects AudioFileSelectActivity.
            if (selectType != AudioFileSelectActivity.AudioFileSelectType.AUDIO_BACKGROUND) {
                (activity as AudioFileSelectActivity).stopFileLibraryPlaying()
            } else {
                (activity as SelectLocalBgAudioActivity).reloadExternalAudio()
            }
            val list = items
            // i must be a valid index into items as last loaded and sorted.
            player.startPlayback(list[i], i)
        }
    }

    /**
     * Needs the view to exist; it sets the text and also loads directly with the condition.
     */
    fun setSearchText(condition: String) {
        binding.searchView.setText(condition)
        loadAudioFiles(condition)
    }


    fun openFile(index: Int) {
        val item = items[index]
        // Analytics are sent before the missing-file check, so they are recorded even when the
        // file turns out to be gone.
        reportExternalAudioTask(item,
            R.string.hd_external_audio
        )
        trackExternalAudioTask()

        val path = item.filePath.orEmpty()
        val file = File(path)
        if (FileUtils2.isMissing(file)) {
            ToastManager.showTextResourceAlt(R.string.audio_file_missing)
            return
        }

        // Preview playback is stopped before the file is handed on.
        stopPlaying()

        callback?.onSourceFile(EnFileSource.SYSTEM_FILE, path, index, items[index])
    }

    fun sortList(isRefresh: Boolean) {
        // An empty list returns before any sort or adapter refresh.
        if (items.size == 0) {
            return
        }

        val sorter = ListSorter<FileExtItem>()
        // The size and time sorts fill zero fields from the file system just before sorting.
        // createTime is never set by loadAudioFiles, so time sorts always use the file's
        // last-modified time.
        when (AppSettings.getInstance().audioToolsSortStyle) {
            SortStyleSelectDialog.SortStyle.FILE_SIZE_ASC -> {
                for (item in items) {
                    if (item.fileSize == 0L) {
                        item.fileSize = item.filePath.let { File(it).length() }
                    }
                }
                sorter.sort(items, FileSizeAscComparator())
            }

            SortStyleSelectDialog.SortStyle.FILE_SIZE_DESC -> {
                for (item in items) {
                    if (item.fileSize <= 0) {
                        item.fileSize = item.filePath.let { File(it).length() }
                    }
                }
                sorter.sort(items, FileSizeDescComparator())
            }

            SortStyleSelectDialog.SortStyle.CREATE_TIME_ASC -> {
                for (item in items) {
                    if (item.createTime == 0L) {
                        item.createTime = File(item.filePath).lastModified()
                    }
                }
                sorter.sort(items, CreateTimeAscComparator())
            }

            SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC -> {
                for (item in items) {
                    if (item.createTime <= 0) {
                        item.createTime = File(item.filePath).lastModified()
                    }
                }
                sorter.sort(items, CreateTimeDescComparator())
            }

            SortStyleSelectDialog.SortStyle.FILE_NAME_ASC -> sorter.sort(
                items,
                FileNameAscComparator()
            )

            SortStyleSelectDialog.SortStyle.FILE_NAME_DESC -> sorter.sort(
                items,
                FileNameDescComparator()
            )

            else -> {
                for (item in items) {
                    if (item.createTime <= 0) {
                        item.createTime = File(item.filePath).lastModified()
                    }
                }
                sorter.sort(items, CreateTimeDescComparator())
            }
        }

        // Only the refresh path pushes the new order to the adapter; loadAudioFiles does this
        // itself.
        if (isRefresh) {
            adapter?.setFiles(items)
        }
    }

    /**
     * The bundle is filled after being attached; because the fragment holds this same Bundle
     * object, the key still arrives for onFragmentCreated.
     */
    fun newInstance(audioFileSelectType: AudioFileSelectActivity.AudioFileSelectType): ExternalAudioFragment {
        val args = Bundle()
        val fragment = ExternalAudioFragment()
        fragment.arguments = args
        args.putSerializable("key.arg", audioFileSelectType)
        return fragment
    }

    companion object
}
