/*
 * Shows a list of audio files, queried from a local file database, from which the user picks files
 * for merging, mixing or stereo synthesis, with search and a saved sort order. The select type is
 * read from the arguments in onFragmentCreated, and both setupRecyclerView and loadFileList branch
 * on it. After that it stays AUDIO_MERGE. loadFileList queries on the IO dispatcher, replaces
 * fileItems, sorts it and pushes it to the adapter owned by viewModel. The same method switches
 * between the list and the empty-state views. The selection list is held here and handed to that
 * adapter, either when the view is set up or later through setSelectedItems.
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
import app.callback.ActionCallback
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeViewModel
import app.callavio.CreateTimeAscComparator
import app.callavio.CreateTimeDescComparator
import app.callavio.FileNameAscComparator
import app.callavio.FileNameDescComparator
import app.callavio.FileSizeAscComparator
import app.callavio.FileSizeDescComparator
import app.core.UseCaseRegistry
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.SearchLayoutBinding3
import java.io.File
import java.util.LinkedList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prefs3.AppSettings
import sorting.ListSorter
import app.audio.track.trackLibraryMergeButtonClick
import utils.CollectionUtils

@AndroidEntryPoint
class FileLibraryMergeFragment : Hilt_FileLibraryMergeFragment(), ActionCallback {

    /**
     * Uses a vertical list with the custom divider drawable when it resolves. Setting
     * changeDuration to 0 makes item change updates, such as selection toggles, redraw without a
     * cross-fade. Mixing allows at most 3 selected files and stereo synthesis at most 2. Other
     * types keep whatever limit the adapter already has.
     */
    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(hostActivity!!, R.drawable.shape_divider_style1)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.itemAnimator?.changeDuration = 0L
        recyclerView.adapter = viewModel.adapter
        when (selectType) {
            AudioFileSelectType.AUDIO_MIXING -> {
                viewModel.adapter.setMaxSelectCount(3)
            }

            AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
                viewModel.adapter.setMaxSelectCount(2)
            }

            else -> {}
        }
        // The adapter receives the list held at initView time. A later setSelectedItems call
        // also hands the new list to the adapter.
        viewModel.adapter.setSelectedList(selectedItems)
    }

    /**
     * An empty path lists every file, and a non-empty path, coming from search, narrows the result
     * through filterFilePath. The query and the filtering both run on the IO dispatcher.
     */
    private fun loadFileList(path: String?) {
        lifecycleScope.launch {
            val loadedItems = withContext(Dispatchers.IO) {
                val extItemList: MutableList<FileExtItem> = FileExtItemDbUtil.listAllFiles(path)
                val tempList = FileExtItemDbUtil.filterFilePath(extItemList, path)
                // The loaded items replace the list rather than being appended to it. A null
                // or empty filter result leaves the list empty, which shows the empty state below.
                val result = ArrayList<FileExtItem>()
                tempList?.let {
                    if (it.isNotEmpty()) {
                        result.addAll(it)
                    }
                }
                // Mixing and stereo synthesis hide each row's sort control, and merge shows it.
                // Other types leave the flag as the database returned it.
                when (selectType) {
                    AudioFileSelectType.AUDIO_MIXING,
                    AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
                        for (fileItem in result) {
                            fileItem.hideSortView = true
                        }
                    }

                    AudioFileSelectType.AUDIO_MERGE -> {
                        for (fileItem in result) {
                            fileItem.hideSortView = false
                        }
                    }

                    else -> {

                    }
                }
                result
            }
            // This runs back in lifecycleScope, which dispatches on the main thread. The list is
            // sorted with refresh false because setTitleAndItems below hands the sorted list to
            // the adapter anyway. Sorting by size or time may read file metadata here.
            fileItems.clear()
            fileItems.addAll(loadedItems)
            sortAndRefresh(false)
            withContext(Dispatchers.Main) {
                viewModel.adapter.setTitleAndItems(path, fileItems)
                // An empty list shows the container instead of the list. With no path it shows the
                // "no files" image and text; with a search path it shows the "not found" variant.
                if (CollectionUtils.isEmpty(fileItems)) {
                    binding.linearContainer.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                    if (TextUtils.isEmpty(path)) {
                        binding.imageView.setImageResource(R.drawable.file_empty_icon)
                        binding.textView.setText(R.string.empty_text_1)
                    } else {
                        binding.imageView.setImageResource(R.drawable.file_not_find_icon)
                        binding.textView.setText(R.string.empty_category_1)
                    }
                } else {
                    binding.linearContainer.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * Reorders fileItems in place using the style stored in AppSettings; an empty list returns at
     * once. A missing size or time is read from the file system and written back to the item. For
     * example, an item with fileSize 0 whose file is 2048 bytes becomes 2048 before it is
     * compared. A missing file reads as 0, so it is read again on every sort. An unknown style
     * falls back to newest-first by creation time. With refresh false the adapter is not told
     * about the new order.
     */
    fun sortAndRefresh(refresh: Boolean) {
        if (fileItems.size == 0) {
            return
        }
        val listSorter = ListSorter<FileExtItem>()
        val style = AppSettings.getInstance().audioToolsSortStyle
        when (style) {
            SortStyleSelectDialog.SortStyle.FILE_SIZE_ASC -> {
                for (fileItem in fileItems) {
                    if (fileItem.fileSize == 0L) {
                        fileItem.fileSize = File(fileItem.filePath).length()
                    }
                }
                listSorter.sort(fileItems, FileSizeAscComparator())
            }

            SortStyleSelectDialog.SortStyle.FILE_SIZE_DESC -> {
                for (fileItem in fileItems) {
                    if (fileItem.fileSize <= 0) {
                        fileItem.fileSize = File(fileItem.filePath).length()
                    }
                }
                listSorter.sort(fileItems, FileSizeDescComparator())
            }

            SortStyleSelectDialog.SortStyle.CREATE_TIME_ASC -> {
                for (fileItem in fileItems) {
                    if (fileItem.createTime == 0L) {
                        fileItem.createTime = File(fileItem.filePath).lastModified()
                    }
                }
                listSorter.sort(fileItems, CreateTimeAscComparator())
            }

            SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC -> {
                for (fileItem in fileItems) {
                    if (fileItem.createTime <= 0) {
                        fileItem.createTime = File(fileItem.filePath).lastModified()
                    }
                }
                listSorter.sort(fileItems, CreateTimeDescComparator())
            }

            SortStyleSelectDialog.SortStyle.FILE_NAME_ASC -> {
                listSorter.sort(fileItems, FileNameAscComparator())
            }

            SortStyleSelectDialog.SortStyle.FILE_NAME_DESC -> {
                listSorter.sort(fileItems, FileNameDescComparator())
            }

            else -> {
                for (fileItem in fileItems) {
                    if (fileItem.createTime <= 0) {
                        fileItem.createTime = File(fileItem.filePath).lastModified()
                    }
                }
                listSorter.sort(fileItems, CreateTimeDescComparator())
            }
        }
        if (refresh) {
            viewModel.adapter.setItems(fileItems)
        }
    }


    /**
     * The type is stored under "key.arg" and read back in onFragmentCreated. The Bundle is filled
     * after it is attached, which works because arguments refers to the same Bundle object.
     */
    companion object {
        fun newInstance(audioFileSelectType: AudioFileSelectType): FileLibraryMergeFragment {
            val args = Bundle()
            val fragment = FileLibraryMergeFragment()
            fragment.arguments = args
            args.putSerializable("key.arg", audioFileSelectType)
            return fragment
        }
    }

    /**
     * Rebinds every row without changing the list, for example after selection or playback flags
     * change.
     */
    fun refreshAdapter() {
        viewModel.adapter.notifyDataSetChanged()
    }

    private lateinit var binding: SearchLayoutBinding3

    lateinit var viewModel: AudioFileMergeViewModel

    @Inject
    lateinit var useCaseRegistry: UseCaseRegistry

    /**
     * This list is shared with the adapter. loadFileList replaces its contents, sortAndRefresh
     * reorders it in place, and hasPlayingItem scans it.
     */
    val fileItems: ArrayList<FileExtItem> = arrayListOf()
    var selectType = AudioFileSelectType.AUDIO_MERGE
        private set
    /**
     * Passed by reference to the adapter, so the adapter and the caller of setSelectedItems see
     * the same instance.
     */
    private var selectedItems: LinkedList<FileExtItem> = LinkedList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchLayoutBinding3.inflate(inflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.onCreate()
        viewModel.setupListeners()
    }

    override fun onViewReady() {
        super.onViewReady()
        val recyclerView = binding.recyclerView
        setupRecyclerView(recyclerView)
        // Search events come back to this fragment through the ActionCallback methods below.
        binding.searchView.setCallback(this)
        binding.searchView.setAutoSearchEnable(true)
        viewModel.setViewCallback(bindLifecycle())
    }

    override fun onFragmentCreated() {
        super.onFragmentCreated()
        selectType = requireArguments().getSerializable("key.arg") as AudioFileSelectType
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first load uses an empty path, which lists all files.
        loadFileList("")
    }

    override fun onConfirm() {
        trackLibraryMergeButtonClick()
    }

    override fun onCancel2() {

    }

    /**
     * Reloads the list using the reported path as the filter.
     */
    override fun onDeleted(filePath: String?) {
        loadFileList(filePath)
    }

    override fun onSelected(data: String) {
        loadFileList(data)
    }
    /**
     * Can be called before viewModel is assigned. In that case the list is only stored, and
     * setupRecyclerView later passes it to the adapter.
     */
    fun setSelectedItems(selectedItems: LinkedList<FileExtItem>) {
        this.selectedItems = selectedItems
        if (::viewModel.isInitialized) {
            viewModel.adapter.setSelectedList(selectedItems)
        }
    }

    /**
     * Only stops playback in the view model. The file list is not queried again.
     */
    fun reloadData() {
        viewModel.stopPlayback()
    }

    /**
     * Returns true as soon as any loaded item is playing, and false for an empty list.
     */
    fun hasPlayingItem(): Boolean {
        for (fileExtItem in fileItems) {
            if (fileExtItem.isPlaying) {
                return true
            }
        }
        return false
    }
}
