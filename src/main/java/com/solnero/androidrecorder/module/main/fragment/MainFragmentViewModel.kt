/*
 * Backs the main fragment's recent-recordings list. It loads items from AudioRepository, submits
 * them to the HistoryFileAdapter, switches an empty view on or off and adds an extra adapter after
 * the list once it reaches 30 items. bindPlaybackCallbacks connects row actions and item clicks to
 * the PlaybackController, to use cases registered with UseCaseRegistry, and to LiveData events the
 * fragment observes. Those events open the review screen or request storage permission. The
 * top-level functions at the end give other lists the same play, seek and row-update behaviour.
 */
package com.solnero.androidrecorder.module.main.fragment

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.adapter2.ConcatAdapterBuilder
import app.language2.HistoryFileAdapter
import app.playback.PlaybackController
import com.chad.library.adapter4.BaseQuickAdapter
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import audiorepository.AudioRepository
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.startReviewActivityBean
import com.solnero.androidrecorder.data.ui.PermissionReqBean
import com.solnero.androidrecorder.data.usecase.FileAdapterEventUseCase
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import media.MediaOperation
import media.SoLibRepo
import media.fileaction.FileActionListener
import media.fileaction.PageKind
import app.core.UseCaseRegistry
import permission.PermissionUtil
import collection.CollectionUtils
import ui.list.ItemAdapter
import ui.toast.ToastManager
import java.io.File
import kotlin.math.abs

class MainFragmentViewModel(
    _context: Context,
    private val transientDataProvider: UseCaseRegistry,
    private val adapter: HistoryFileAdapter,
    private val dynamicSoRepo: SoLibRepo,
    private val audioRepository: AudioRepository,
    val audioPlayHelper: PlaybackController,
) : BaseViewModel() {
    private val contextLazy = lazy { _context }
    /**
     * Wraps the list adapter so that other adapters can be added after it; selectionTracker
     * returns this wrapper.
     */
    private val adapterHelper = ConcatAdapterBuilder.Builder(adapter).build()

    /**
     * Extra adapter placed after the list while it holds 30 or more items.
     */
    private val latestAudioKey = ItemAdapter()

    /**
     * Starts as GONE; updateEmptyState sets it to VISIBLE only for an empty list.
     */
    val emptyVisibility = MutableLiveData(View.GONE)
    val startReviewEvent = MutableLiveData<startReviewActivityBean>()
    val permissionRequest = MutableLiveData<PermissionReqBean>()

    val selectionTracker: ConcatAdapterBuilder get() = adapterHelper
    private val appContext: Context get() = contextLazy.value
    /**
     * Stays null until bindPlaybackCallbacks runs, and then holds the last listener that call
     * added.
     */
    var playbackListener: PlaybackController.PlaybackListener? = null
        private set

    private fun updateEmptyState(list: List<FileExtItem>) {
        if (CollectionUtils.isEmpty(list)) {
            emptyVisibility.value = View.VISIBLE
        } else {
            emptyVisibility.value = View.GONE
        }
    }

    /**
     * Delete, rename and menu actions are only forwarded as FileAdapterEventUseCase with type
     * values 1, 2 and 3.
     */
    private fun createFileItemListener(): FileActionListener {
        return object : FileActionListener {
            /**
             * Seeks to index percent of the item's length; see seekToPercent.
             */
            override fun onItemChecked(fileItem: FileExtItem, index: Int) = audioPlayHelper.seekToPercent(fileItem, index)

            override fun onItemDelete(fileItem: FileExtItem, index: Int) {
                transientDataProvider.registerUseCase(FileAdapterEventUseCase(fileItem, 1))
            }

            override fun onItemRename(fileItem: FileExtItem, index: Int) {
                transientDataProvider.registerUseCase(FileAdapterEventUseCase(fileItem, 2))
            }

            override fun onItemCopy(fileItem: FileExtItem, index: Int) {
                // Logs two statistics events before anything else. If storage permission is
                // missing, it posts a request and returns without playing. Otherwise it toggles
                // playback of the row.
                trackHdEventButtonClick(appContext, R.string.statistic_main_fragment, R.string.recording_list_listen)
                appContext.trackTask(R.string.clicks)
                if (PermissionUtil.hasAppPermissions(PermissionCheckModel.storagePermissions).not()) {
                    permissionRequest.value = PermissionReqBean(PermissionCheckModel.storagePermissions)
                    return
                }

                audioPlayHelper.playOrStop(fileItem, index)
            }

            override fun onItemMenu(fileItem: FileExtItem, index: Int, fromPage: PageKind) {
                transientDataProvider.registerUseCase(FileAdapterEventUseCase(fileItem, 3))
            }

            override fun onItemStar(fileItem: FileExtItem, selected: Boolean, fromPage: PageKind) {
                // A star toggles the row's selected state in the adapter.
                adapter.setSelectedItem(fileItem, selected)
            }

            /**
             * Share, move and open are ignored in this list.
             */
            override fun onItemShare(fileItem: FileExtItem, index: Int) {}
            override fun onItemMove(fileItem: FileExtItem, index: Int) {}
            override fun onItemOpen(fileItem: FileExtItem) {}
        }
    }

    private fun createItemClickListener(): HistoryFileAdapter.OnFileActionListener {
        return object : HistoryFileAdapter.OnFileActionListener {
            /**
             * Opens the review screen only for a file that exists, is non-empty and has a positive
             * audioLength. Each failed check shows a toast and stops.
             */
            override fun onItemClick(fileExtItem: FileExtItem, index: Int) {
                val filePath = fileExtItem.filePath
                val file = File(filePath)

                if (!file.exists()) {
                    ToastManager.showTextResourceAlt(R.string.file_does_not_exist)
                    return
                }
                if (file.length() == 0L) {
                    ToastManager.showTextResourceAlt(R.string.file_does_not_exist)
                    return
                }

                val audioLength = fileExtItem.audioLength
                if (audioLength <= 0) {
                    ToastManager.showTextResourceAlt(R.string.file_cant_play)
                    return
                }

                // state is kept as a string. A null state skips the when, and a non-numeric string
                // makes toInt throw.
                val curState = fileExtItem.state?.toInt()
                // States 11, 1 and 33 advance to 12, 2 and 2 and are saved with update(). Any
                // other state is left as it is.
                when (curState) {
                    11 -> {
                        fileExtItem.state = "12"
                        fileExtItem.update()
                    }

                    1 -> {
                        fileExtItem.state = "2"
                        fileExtItem.update()
                    }

                    33 -> {
                        fileExtItem.state = "2"
                        fileExtItem.update()
                    }
                }
                fileExtItem.isPlaying = false

                // The whole list is redrawn so the cleared playing flag shows before the review
                // event is posted.
                adapter.notifyDataSetChanged()
                startReviewEvent.value = startReviewActivityBean(filePath.orEmpty(), fileExtItem)
            }
        }
    }

    private fun createPlaybackListener(): PlaybackController.PlaybackListener = rowPlaybackListener(adapter)

    /**
     * Because this is a getter, it reads latestAudiosFlow on each access, so it can be declared
     * above that field.
     */
    val latestAudiosStateFlow: StateFlow<List<FileExtItem>> get() = latestAudiosFlow.asStateFlow()
    private val latestAudiosFlow = MutableStateFlow<List<FileExtItem>>(emptyList())

    fun cancelPendingLoads() {
        dynamicSoRepo.removeTaskListener()
    }

    /**
     * Loads 30 items in viewModelScope and shows them at once. loadLatestAudios only publishes to
     * latestAudiosStateFlow.
     */
    fun refreshLatestAudio() {
        viewModelScope.launch {
            val latestAudios = audioRepository.loadLatestAudios(30)
            showLatestAudios(latestAudios)
        }
    }

    fun stopPlayback() {
        // Stops the player, clears the current file's playing flag if there is a current file, and
        // redraws every row.
        audioPlayHelper.finish()
        audioPlayHelper.getCurrentFile()?.isPlaying = false
        adapter.notifyDataSetChanged()
    }

    fun showLatestAudios(fileList: List<FileExtItem>) {
        adapter.submitList(fileList)

        // 数量达到 30 条时在列表后追加额外的适配器，否则将其移除
        if (fileList.size >= 30) {
            adapterHelper.addAfter(latestAudioKey)
        } else if (adapterHelper.getAfterAdapters().contains(latestAudioKey)) {
            adapterHelper.removeAdapter(latestAudioKey)
        }

        updateEmptyState(fileList)
    }

    /**
     * Forwards to SoLibRepo.startDownload. By default it runs asynchronously, with no media
     * operation and no callback.
     */
    fun downloadSo(isAsync: Boolean = true, mediaOp: MediaOperation? = null, callback: SoLibRepo.DownloadListener? = null) =
        dynamicSoRepo.startDownload(isAsync, mediaOp, callback)

    fun bindPlaybackCallbacks() {
        // Each call creates and adds a new playback listener and replaces both adapter listeners.
        // Rows do not respond until this has run.
        val listener = createPlaybackListener()
        audioPlayHelper.addListener(listener)
        playbackListener = listener
        adapter.actionListener = createFileItemListener()
        adapter.itemClickListener = createItemClickListener()
    }

    suspend fun loadLatestAudios(size: Int = 30) {
        val latestAudios = audioRepository.loadLatestAudios(size)
        latestAudiosFlow.value = latestAudios
    }

    fun refreshItem(item: FileExtItem) {
        // Looks up the item's id in the database. If a matching row is found in the adapter, that
        // row is replaced with the passed item. A missing record or row leaves the list unchanged.
        val id = item.id
        val playingItem = FileExtItemDbUtil.queryItemDataById(id)
        if (playingItem != null) {
            val pos = adapter.itemIndexOfFirst(playingItem)
            if (pos >= 0) {
                adapter[pos] = item
            }
        }
    }
}

/**
 * Tapping the playing item stops it. Otherwise any active playback is finished first, so only one
 * file plays. The home list and the files tab play a row this way.
 */
fun PlaybackController.playOrStop(fileItem: FileExtItem, index: Int) {
    if (fileItem.isPlaying) {
        finish()
    } else {
        if (isActive) {
            finish()
        }
        open(fileItem, index)
    }
}

fun PlaybackController.seekToPercent(fileItem: FileExtItem, index: Int) {
    // For example, audioLength 60000 and index 50 give 60000 × 50 / 100 = 30000, then / 1000.0 =
    // 30.0, so seekTo(30f).
    val result = fileItem.audioLength * index / 100 / 1000.0
    val dur = result.toFloat()
    seekTo(dur)
}

/** Marks a list's row playing, stopped or at its position as the player reports it. */
fun rowPlaybackListener(adapter: BaseQuickAdapter<FileExtItem, *>): PlaybackController.PlaybackListener {
    return object : PlaybackController.PlaybackListener {
        /**
         * The index argument is not used. The row is found with itemIndexOfFirst and reassigned so
         * that it rebinds with the new playing flag.
         */
        override fun onStop(item: FileExtItem?, index: Int) {
            val fileItem = item ?: return
            fileItem.isPlaying = false
            val realIndex = adapter.itemIndexOfFirst(fileItem)
            if (realIndex in 0 until adapter.itemCount) {
                adapter[realIndex] = fileItem
            }
        }

        override fun onProgress(item: FileExtItem?, elapsed: Long, duration: Int) {
            val fileItem = item ?: return
            val lastElapsed = fileItem.curPos
            // Throttles redraws: the position is stored and the row refreshed with a payload only
            // when elapsed differs from curPos by more than 500 or equals it. For example, with
            // curPos 1000, elapsed 1400 is skipped and curPos stays 1000, while 1600 is stored.
            if (abs(elapsed - lastElapsed) > 500 || elapsed == lastElapsed) {
                fileItem.curPos = elapsed
                val realIndex = adapter.itemIndexOfFirst(fileItem)
                if (realIndex in 0 until adapter.itemCount) {
                    adapter.notifyItemChanged(realIndex, fileItem)
                }
            }
        }

        override fun onStart(item: FileExtItem?, index: Int) {
            val fileItem = item ?: return
            fileItem.isPlaying = true
            val realIndex = adapter.itemIndexOfFirst(fileItem)
            if (realIndex in 0 until adapter.itemCount) {
                adapter[realIndex] = fileItem
            }
        }
    }
}
