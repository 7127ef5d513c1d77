/*
 * Shows the app's recorded-file library as a searchable, sortable list, with inline preview
 * playback and selection hand-off to the host activity. loadFileList queries the database off the
 * main thread, fills fileList, sorts it by the saved sort style and pushes it to the adapter, or
 * shows an empty or no-result view. Search box events all funnel into loadFileList. Item positions
 * index into the shared fileList, so a reload stops any preview first. AudioPlaybackController
 * reports start, stop and progress back here, and those callbacks mark the adapter rows.
 */
package com.solnero.androidrecorder.module.file.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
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
import app.audio.track.reportLibraryAudioTask
import app.audio.track.trackLibraryAudioTask
import app.audio.track.trackLibraryButtonClick
import app.callavio.CreateTimeAscComparator
import app.callavio.CreateTimeDescComparator
import app.callavio.FileNameAscComparator
import app.callavio.FileNameDescComparator
import app.callavio.FileSizeAscComparator
import app.callavio.FileSizeDescComparator
import app.callback.ActionCallback
import app.databinding.SearchLayoutBinding3
import app.prefs3.AppSettings
import app.ui.injector.AudioActionListener
import app.ui.injector.ListSource
import app.util.ClickThrottle
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnFileSource
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.file.activity.SelectLocalBgAudioActivity
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.SortStyle
import media.fileaction.FileSourceListener
import sorting.ListSorter
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.util.FileUtils2
import collection.CollectionUtils
import ui.toast.ToastManager

class FileLibraryFragment : BaseFragment(), ActionCallback,
    AudioFileAdapter2.OnItemClickListener, AudioPlaybackController.PlaybackListener {

    companion object {

    }

    /**
     * Shared by loading, sorting and openFile; adapter positions refer to indices in this list, so
     * it is cleared and refilled in place rather than replaced.
     */
    private var fileList = arrayListOf<FileExtItem>()
    private lateinit var binding: SearchLayoutBinding3
    private var selectType = AudioFileSelectActivity.AudioFileSelectType.AUDIO_CONVERSION
    private var openFileCallback: FileSourceListener? = null
    private var hostCallback: AudioActionListener? = null
    /**
     * Constructed with this fragment as its PlaybackListener, so the onPlayback and onProgress
     * callbacks below come from this controller.
     */
    private var audioPlayer = AudioPlaybackController(this)
    private var adapter: AudioFileAdapter2? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement AudioActionListener, or this cast throws.
        hostCallback = context as AudioActionListener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Empty condition loads the whole library.
        loadFileList("")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SearchLayoutBinding3.inflate(inflater)
        return binding.root
    }

    override fun onFragmentCreated() {
        super.onFragmentCreated()
        // Reads back the type that newInstance stored under the same "key.arg" key; the fragment
        // needs arguments to be set, or requireArguments throws.
        selectType = requireArguments().getSerializable("key.arg") as AudioFileSelectActivity.AudioFileSelectType
    }

    override fun onViewReady() {
        super.onViewReady()
        setupRecyclerView(binding.recyclerView)
        binding.searchView.setCallback(this)
        binding.searchView.setAutoSearchEnable(true)
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context,
            RecyclerView.VERTICAL, false)
        val itemDecoration = DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(hostActivity!!, R.drawable.divider_shape)?.let { itemDecoration.setDrawable(it) }
        recyclerView.addItemDecoration(itemDecoration)
        // A zero change duration stops rows from flashing when progress updates call
        // notifyItemChanged.
        recyclerView.itemAnimator?.changeDuration = 0
        // setup adapter data
        adapter = AudioFileAdapter2(appContext, selectType)
        recyclerView.adapter = adapter
        adapter?.setListener(this@FileLibraryFragment)
    }

    fun stopAudioPlayer() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.stopPlayback()
        }
    }

    override fun onItemClick(position: Int) {
        handleItemButtonClick(position)
    }

    private fun handleItemButtonClick(position: Int) {
        // Returns early whenever ClickThrottle.isAllowed() is true.
        if (ClickThrottle.isAllowed()) {
            return
        }
        if (selectType == AudioFileSelectActivity.AudioFileSelectType.AI_AUDIO_SUMMARY) {
            trackHdEventButtonClick(R.string.statistic_ai_summary_select_title, R.string.statistic_file_library_aname, R.string.statistic_next_step)
        }
        // Only forwards the position to the host; the host decides whether to call openFile.
        hostCallback?.onAudioSourceChanged(position, ListSource.LIBRARY_AUDIO)
    }

    fun openFile(position: Int) {
        // Position must be a valid index into the current fileList.
        val fileExtItem = fileList[position]
        reportLibraryAudioTask(fileExtItem, R.string.statistic_file_library_aname)
        trackLibraryAudioTask()
        // Reporting has already happened; a null path then ends silently, while a path whose file
        // no longer exists shows a toast instead.
        val filePath: String = fileExtItem.filePath ?: return
        if (FileUtils2.isMissing(File(filePath))) {
            ToastManager.showTextResourceAlt(R.string.file_deleted)
            return
        }
        // The preview is stopped before the file is handed on, so the two cannot play at once.
        stopAudioPlayer()
        openFileCallback?.onSourceFile(EnFileSource.APP_FILE, filePath, position,
            fileList[position])
    }

    fun callSearch(searchCondition: String) {
        lifecycleScope.launch {
            // The text is set first so the box shows the same condition the list was filtered by.
            binding.searchView.setText(searchCondition)
            loadFileList(searchCondition)
        }
    }

    override fun onSelected(selectCond: String) {
        loadFileList(selectCond)
    }

    override fun onConfirm() {
        trackLibraryButtonClick()
    }

    override fun onCancel2() {
        LogUtils.i("onCancelSearch")
    }

    override fun onDeleted(selectCond: String) {
        loadFileList(selectCond)
    }

    private fun loadFileList(selectCond: String) {
        // Stopped before the reload because playback callbacks carry positions that the refilled
        // list would no longer match.
        stopAudioPlayer()
        lifecycleScope.launch {
            // The database query and path filtering both use selectCond and run on the IO
            // dispatcher.
            val fileList2 = withContext(Dispatchers.IO) {
                val itList = FileExtItemDbUtil.listAllFiles(selectCond)
                FileExtItemDbUtil.filterFilePath(itList, selectCond)
            }
            fileList.clear()
            if (fileList2.isNotEmpty()) {
                fileList.addAll(fileList2)
            }
            // A sort failure is only logged, so the list is still shown, in query order.
            try {
                sortFileList(false)
            } catch (e: Exception) {
                Log.e("MGC", e.toString())
            }
            withContext(Dispatchers.Main) {
                // Passes false above so sortFileList does not also push the list; this call gives
                // the adapter both the items and the keyword.
                adapter?.setItemsWithKeyword(fileList, selectCond)
                val isEmpty = CollectionUtils.isEmpty(fileList)
                if (isEmpty) {
                    binding.linearContainer.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                    // An empty condition means the library itself has no files; otherwise the
                    // search matched nothing, so a different image and text are shown.
                    if (TextUtils.isEmpty(selectCond)) {
                        binding.imageView.setImageResource(R.drawable.ic_file_library_empty)
                        binding.textView.setText(R.string.text_file_library_has_none)
                    } else {
                        binding.imageView.setImageResource(R.drawable.search_no_result)
                        binding.textView.setText(R.string.text_search_no_result)
                    }
                } else {
                    binding.linearContainer.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Sorts fileList in place by the saved audioToolsSortStyle; with isFilter true it also pushes
     * the result to the adapter. An empty list returns at once.
     */
    fun sortFileList(isFilter: Boolean) {
        if (fileList.size == 0) {
            return
        }
        val sorter = ListSorter<FileExtItem>()
        when (AppSettings.getInstance().audioToolsSortStyle) {
            SortStyle.FILE_NAME_ASC -> {
                sorter.sort(fileList, FileNameAscComparator())
            }

            SortStyle.FILE_NAME_DESC -> {
                sorter.sort(fileList, FileNameDescComparator())
            }

            SortStyle.CREATE_TIME_ASC -> {
                // Missing times are filled from the file's last-modified time before comparing;
                // ascending modes fill only zero values, descending modes any value at or below
                // zero.
                fileList.forEach { item ->
                    if (item.createTime == 0L) {
                        item.createTime = File(item.filePath).lastModified()
                    }
                }
                sorter.sort(fileList, CreateTimeAscComparator())
            }

            SortStyle.CREATE_TIME_DESC -> {
                fileList.forEach { item ->
                    if (item.createTime <= 0L) {
                        item.createTime = File(item.filePath).lastModified()
                    }
                }
                sorter.sort(fileList, CreateTimeDescComparator())
            }

            SortStyle.FILE_SIZE_ASC -> {
                fileList.forEach { item ->
                    if (item.fileSize == 0L) {
                        item.fileSize = File(item.filePath).length()
                    }
                }
                sorter.sort(fileList, FileSizeAscComparator())
            }

            SortStyle.FILE_SIZE_DESC -> {
                fileList.forEach { item ->
                    if (item.fileSize <= 0L) {
                        item.fileSize = File(item.filePath).length()
                    }
                }
                sorter.sort(fileList, FileSizeDescComparator())
            }

            else -> {
                // Any other style falls back to newest first, filling missing create times the
                // same way as CREATE_TIME_DESC.
                fileList.forEach { item ->
                    if (item.createTime <= 0L) {
                        item.createTime = File(item.filePath).lastModified()
                    }
                }
                sorter.sort(fileList, CreateTimeDescComparator())
            }
        }
        if (isFilter) {
            adapter?.setItems(fileList)
        }
    }

    /**
     * Builds a separate fragment rather than configuring this one; the bundle is the same object
     * after assignment, so putting the type afterwards still reaches the new fragment.
     */
    fun newInstance(audioFileSelectType: AudioFileSelectActivity.AudioFileSelectType): FileLibraryFragment {
        val args = Bundle()
        val fragment = FileLibraryFragment()
        fragment.arguments = args
        args.putSerializable("key.arg", audioFileSelectType)
        return fragment
    }

    fun setOpenFileCallback(inter: FileSourceListener) {
        openFileCallback = inter
    }

    fun isAudioPlaying(): Boolean {
        return audioPlayer.isPlaying()
    }

    fun getSelectType(): AudioFileSelectActivity.AudioFileSelectType {
        return selectType
    }

    fun getSearchCondition(): String {
        // Before onCreateView sets binding there is no search view, so an empty condition is
        // returned.
        return if (!::binding.isInitialized) {
            ""
        } else binding.searchView.getSearchCondition()
    }

    override fun onPlayClick(fileExtItem: FileExtItem, position: Int) {
        // Clicking the playing item stops it; clicking another stops the current preview first,
        // then calls the host hook and starts the new one.
        if (fileExtItem.isPlaying()) {
            audioPlayer.stopPlayback()
        } else {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stopPlayback()
            }
            // The host must be an AudioFileSelectActivity for every type except AUDIO_BACKGROUND,
            // where it must be a SelectLocalBgAudioActivity; otherwise the cast throws.
            if (selectType != AudioFileSelectActivity.AudioFileSelectType.AUDIO_BACKGROUND) {
                (activity as AudioFileSelectActivity).stopExternalAudioPlaying()
            } else {
                (activity as SelectLocalBgAudioActivity).reloadFileLibrary()
            }
            audioPlayer.startPlayback(fileExtItem, position)
        }
    }

    override fun onPlaybackStart(fileItem: FileExtItem, position: Int) {
        adapter?.setItemPlaying(position, true)
    }

    override fun onPlaybackStop(fileItem: FileExtItem, position: Int) {
        adapter?.setItemPlaying(position, false)
    }

    override fun onSeek(fileItem: FileExtItem, value: Int) {
        // Value is a percentage of audioLength, divided by 1000.0: audioLength 120000 and value 50
        // give 120000 * 50 / 100 / 1000.0 = 60.0.
        val position = fileItem.audioLength * value / 100 / 1000.0
        audioPlayer.seekTo(position.toFloat())
    }

    override fun onProgress(fileItem: FileExtItem, currentPosition: Long, position: Int) {
        // Redraws a row only when progress has moved more than 500 from the stored curPos: with
        // curPos 1000, 1400 is skipped and 1600 updates it.
        if (abs(currentPosition - fileItem.curPos) > 500) {
            fileItem.curPos = currentPosition
            adapter?.notifyItemChanged(position, fileItem)
        }
    }

}
