/*
 * Backs the audio merge picker, where the user plays recordings, selects files and reorders the
 * selection in a drag list before merging. `adapter` holds the full file list and the selection,
 * and `dialogSelectedAdapter` mirrors that selection as an ordered list. Each selection change
 * copies the selection into the dialog adapter and then calls refreshSelectionState, which pushes
 * the LiveData fields read by the screen. The host should call onCreate and setupListeners.
 * createMotionListener supplies the expanded flag that picks the arrow icon.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge

import app.adapter4.AudioMergeSelectAdapter
import app.adapter4.SelectedFileAdapter
import android.content.Context
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.audio2.AudioPlaybackController
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.AudioMergeFileSelectUseCase
import com.solnero.androidrecorder.data.usecase.TransientMergeListUseCase
import com.solnero.androidrecorder.data.usecase.UpdateFileMergeUseCase
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import ui.dialog.FluentEmitter
import ui.dialog.StartActivityEvent
import app.events.ViewEventBus
import feedback.DragFeedback
import app.filelist.IndexedViewHolder
import app.core.ResourceProvider
import app.core.UseCaseRegistry
import utils.CollectionUtils
import java.util.Collections

class AudioFileMergeViewModel(
    context: Context,
    private val resourceProvider: ResourceProvider,
    val adapter: AudioMergeSelectAdapter,
    private val eventBusProvider: ViewEventBus,
    private val transientDataProvider: UseCaseRegistry
) : BaseViewModel() {

    // 状态管理
    private var expanded: Boolean = false
    /**
     * Despite its name, this carries a drawable resource id for the arrow icon, not a number of
     * files.
     */
    val selectedCount: MutableLiveData<Int> = MutableLiveData()
    val fileListLiveData: MutableLiveData<List<FileExtItem>> = MutableLiveData()
    val dialogVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val countText: MutableLiveData<String> = MutableLiveData()
    val mergeEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    val hasSelection: MutableLiveData<Boolean> = MutableLiveData(false)

    // 播放器和适配器
    val audioPlayer = AudioPlaybackController()
    /**
     * Holds the same items as adapter's selection, in merge order, and is the list that
     * drag-and-drop reorders.
     */
    val dialogSelectedAdapter: SelectedFileAdapter = SelectedFileAdapter()

    // 事件处理
    val cancelClickListener: View.OnClickListener = View.OnClickListener {
        // Stops any playing audio and posts the finish event through onBackPressed.
        onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    val dismissClickListener: View.OnClickListener = View.OnClickListener {
        dialogVisible.postValue(false)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    private val searchClickListener: View.OnClickListener = View.OnClickListener {
        trackHdEventButtonClick(
            context,
            R.string.statistics_level_one_keys_sort,
            R.string.statistics_level_keys_search,
            R.string.statistics_keys_search_merge_list
        )

        // Stores the current selection in the registry before posting the start event for the
        // search screen.
        transientDataProvider.registerUseCase(TransientMergeListUseCase(adapter.getSelectedList()))
        eventBusProvider.postStartActivity(StartActivityEvent(this).targetActivity(AudioFileMergeSearchActivity::class.java))

        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    // 拖拽处理
    val itemTouchCallback = object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Only vertical dragging is allowed, and the swipe flags are 0, so onSwiped is never
            // triggered.
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val sourcePosition = viewHolder.adapterPosition
            val targetPosition = target.adapterPosition

            // Swaps the two entries in the shared selection list, so the merge order changes along
            // with the visible order.
            Collections.swap(dialogSelectedAdapter.selectedList, sourcePosition, targetPosition)

            if (viewHolder is IndexedViewHolder) {
                // The labels are 1-based. Dragging position 0 onto position 1 labels the dragged
                // row 2 and the target row 1.
                viewHolder.setNumber(targetPosition + 1)
            }

            if (target is IndexedViewHolder) {
                target.setNumber(sourcePosition + 1)
            }

            trackHdEventButtonClick(context, R.string.statistics_level_one_keys_sort, R.string.statistics_keys_sort_merge_sort)

            dialogSelectedAdapter.notifyItemMoved(sourcePosition, targetPosition)
            dialogSelectedAdapter.notifyDataSetChanged()
            // The main adapter is also redrawn because it reads the same selected items.
            adapter.notifyDataSetChanged()

            // Registers the item that is now first in the selection after each move.
            transientDataProvider.registerUseCase(
                AudioMergeFileSelectUseCase(dialogSelectedAdapter.selectedList[0], false)
            )
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // 不处理滑动删除
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                // Any non-idle state (here only dragging) highlights the held row and gives drag
                // feedback.
                viewHolder?.itemView?.setBackground(resourceProvider.getDrawable(R.drawable.shape_drag_move_selector))
                DragFeedback.onDragStart(context)
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            // A color value of 0 clears the highlight set in onSelectedChanged once the row is
            // dropped.
            viewHolder.itemView.setBackgroundColor(0)
            super.clearView(recyclerView, viewHolder)
        }
    }

    fun onCreate() {
        // When an UpdateFileMergeUseCase is removed from the registry, this reloads the list and
        // resyncs both the dialog list and the counters.
        val disposable = transientDataProvider.observeRemoved(UpdateFileMergeUseCase::class.java)
            .subscribe { updateFileMergeUseCase ->
                loadFileList()
                dialogSelectedAdapter.setSelectedList(adapter.getSelectedList())
                refreshSelectionState()
            }
        addLifecycleSubscription(disposable)

        // Runs after the subscription is registered, and starts with an empty selection.
        loadFileList()
        adapter.clearSelection()
    }

    private fun loadFileList() {
        val disposable = FileExtItemDbUtil.searchAllFilesByKeyword("")
            .flatMap(FileListCopier::invoke)
            .subscribe { result ->
                fileListLiveData.postValue(result)
                // The cast holds because FileListCopier always emits an ArrayList.
                adapter.setTitleAndItems("", result as ArrayList<FileExtItem>)
            }
        addLifecycleSubscription(disposable)
    }

    private fun updateSeekPosition(fileItem: FileExtItem, position: Int) {
        val totalTime = fileItem.audioLength
        // position is a percentage of the item's audioLength. With audioLength 60000 and position
        // 50, this gives 60000*50/100/1000.0 = 30.0, which is passed to seekTo.
        val targetPosition = totalTime * position / 100 / 1000.0
        audioPlayer.seekTo(targetPosition.toFloat())
    }

    fun setupListeners() {
        audioPlayer.setListener(object : AudioPlaybackController.PlaybackListener {
            override fun onProgress(fileItem: FileExtItem, curPos: Long, position: Int) {
                // Changes of 500 or less are ignored, which limits row redraws. A stored curPos of
                // 1000 and a new one of 1400 does nothing, while 1600 updates the stored value and
                // the row.
                if (Math.abs(curPos - fileItem.curPos) > 500) {
                    fileItem.curPos = curPos
                    adapter.notifyItemChanged(position, fileItem)
                }
            }

            override fun onPlaybackStart(fileItem: FileExtItem, position: Int) {
                fileItem.isPlaying = true
                adapter.notifyDataSetChanged()
            }

            override fun onPlaybackStop(fileItem: FileExtItem, position: Int) {
                fileItem.isPlaying = false
                adapter.notifyDataSetChanged()
            }
        })

        adapter.setItemClickListener { fileItem, position ->
            if (fileItem.isPlaying) {
                audioPlayer.stopPlayback()
            } else {
                if (audioPlayer.isPlaying) {
                    audioPlayer.stopPlayback()
                }
                audioPlayer.startPlayback(fileItem, position)
            }
        }

        adapter.setSeekListener { fileItem, position ->
            updateSeekPosition(fileItem, position)
        }

        adapter.setSelectionChangeListener { selectedItem ->
            dialogSelectedAdapter.setSelectedList(adapter.getSelectedList())
            refreshSelectionState()
        }

        dialogSelectedAdapter.setOnSelectListener { selectedItem ->
            dialogSelectedAdapter.removeItem(selectedItem)
            // The file is removed from both adapters so the two selections stay identical.
            adapter.removeSelected(selectedItem)
            // Registered once the file is out of the selection, so the screen refreshes the tabs'
            // lists without it.
            transientDataProvider.registerUseCase(AudioMergeFileSelectUseCase(selectedItem, false))
            refreshSelectionState()
            // Closes the dialog once its last file is removed.
            if (dialogSelectedAdapter.selectedList.size < 1) {
                dialogVisible.postValue(false)
            }
        }
    }

    // 停止播放
    fun stopPlayback() {
        audioPlayer.stopPlayback()
        // Clears the current item's playing flag here as well, so the row stops showing playback
        // after the adapter is redrawn.
        audioPlayer.getCurrentItem()?.isPlaying = false
        adapter.notifyDataSetChanged()
    }

    fun setExpanded(expanded: Boolean){
        this.expanded = expanded
    }

    /**
     * 刷新选择状态
     */
    fun refreshSelectionState() {
        // sizeOf is used on the selection, which may be null or empty.
        val selectedCount: Int = CollectionUtils.sizeOf(adapter.getSelectedList())
        // Merging is enabled only with at least two selected files.
        mergeEnabled.postValue(selectedCount >= 2)

        updateCountLabel(selectedCount)
    }

    /**
     * 更新计数标签
     */
    private fun updateCountLabel(selectedCount: Int) {
        // With nothing selected, this shows the disabled arrow and the plain label. Otherwise the
        // count is appended, so three files give the label followed by "(3)".
        if (selectedCount < 1) {
            // drawable resource id
            this.selectedCount.postValue(R.drawable.merge_arrow_disabled)
            hasSelection.postValue(false)
            countText.postValue(resourceProvider.getString(R.string.audio_merge_select_desc))
        } else {
            hasSelection.postValue(true)
            countText.postValue(resourceProvider.getString(R.string.audio_merge_select_desc) + "(" + selectedCount + ")")

            // The arrow points up when the panel is expanded and down otherwise. The expanded flag
            // is set by the motion listener.
            if (expanded) {
                this.selectedCount.postValue(R.drawable.touch_up)
            } else {
                this.selectedCount.postValue(R.drawable.drop_down)
            }
        }
    }

    /**
     * 获取滑动监听器
     */
    fun createMotionListener(): MotionLayout.TransitionListener {
        return object : MotionLayout.TransitionListener {
            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // The panel counts as expanded only when the transition ends on the layout's end
                // state. The icon is then refreshed right away.
                setExpanded(motionLayout != null && currentId == motionLayout.endState)

                refreshSelectionState()
            }

            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
            }
        }
    }

    override fun onBackPressed(): Boolean {
        if (audioPlayer.isPlaying) {
            audioPlayer.stopPlayback()
        }
        eventBusProvider.postFinishActivity(FluentEmitter(this))
        // Returns false after stopping playback and posting the finish event.
        return false
    }

    companion object
}
