/*
 * Searches stored audio records and lets the user preview them before merging. A query hits the
 * database by keyword and keeps only records whose file name contains it. It then either fills the
 * adapter or posts a placeholder id through emptyMessageId. A single AudioPlaybackController plays
 * one row at a time and reports progress, start and stop back to the adapter. onCreate takes over
 * a selection list left in the registry by the caller. Leaving registers an UpdateFileMergeUseCase
 * and posts a finish event.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.adapter4.AudioMergeSelectAdapter
import app.audio2.AudioPlaybackController
import app.callback.ActionCallback
import app.core.UseCaseRegistry
import app.events.ViewEventBus
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.TransientMergeListUseCase
import com.solnero.androidrecorder.data.usecase.UpdateFileMergeUseCase
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import ui.dialog.FluentEmitter
import io.reactivex.Observable
import java.io.File
import javax.inject.Inject
import kotlin.math.abs

class AudioFileMergeSearchViewModel @Inject constructor(
    private val eventBusProvider: ViewEventBus,
    val adapter: AudioMergeSelectAdapter,
    private val transientDataProvider: UseCaseRegistry,
) : BaseViewModel() {

    private var useCase: TransientMergeListUseCase? = null

    val emptyText = MutableLiveData<Int>()
    val emptyImage = MutableLiveData<Int>()


    private val player = AudioPlaybackController()

    val textChangeListener = object : ActionCallback {
        override fun onSelected(data: String) {
            // An empty query is ignored, so the previous results or placeholder stay on screen.
            if (data.isNotEmpty()) {
                loadFileList(data)
            }
        }

        override fun onDeleted(data: String) = Unit

        override fun onCancel2() = Unit

        override fun onConfirm() = Unit
    }

    private fun loadFileList(it: String) {
        val disposable =
            FileExtItemDbUtil.searchAllFilesByKeyword(it)
                .flatMap { items ->
                    val list = items.filter { item ->
                        val index =
                            File(item.filePath).name.indexOf(it)
                        // Matching is a case-sensitive substring test on the last path segment
                        // only; for example, "/rec/meeting/a.m4a" with keyword "meeting" is
                        // dropped because "a.m4a" does not contain it.
                        index != -1
                    }
                    Observable.just(list)
                }
                .subscribe { list ->
                    if (list.isNotEmpty()) {
                        emptyMessageId.value = 0
                        adapter.setTitleAndItems(it, list as ArrayList<FileExtItem>)
                    } else {
                        // No surviving match switches the activity to the file_search placeholder.
                        emptyMessageId.value = R.string.file_search
                    }
                }
        // Ties the query subscription to the view model's lifecycle so it is disposed with it.
        addLifecycleSubscription(disposable)
    }

    val emptyMessageId = MutableLiveData(R.string.search)

    private fun seekToProgress(item: FileExtItem, i: Int) {
        // i is a 0–100 percentage of audioLength, and the product is taken in Long before
        // dividing; audioLength 90000 at i=50 gives 45000, then 45.0 passed to seekTo.
        val v: Long = item.audioLength.toLong() * i / 100
        val second: Double = v / 1000.0
        player.seekTo(second.toFloat())
    }

    val clickListener = View.OnClickListener { onBackPressed() }

    /**
     * Registers the update use case before posting the finish event and returns false.
     */
    override fun onBackPressed(): Boolean {
        transientDataProvider.registerUseCase(UpdateFileMergeUseCase())
        eventBusProvider.postFinishActivity(FluentEmitter(this))
        return false
    }

    fun onCreate() {
        // Take over the registered merge list, if any
        if (transientDataProvider.isRegistered(TransientMergeListUseCase::class.java)) {
            // removeUseCase consumes the entry, so a second onCreate finds nothing registered and
            // keeps the earlier useCase.
            useCase =
                transientDataProvider.removeUseCase(TransientMergeListUseCase::class.java)
        }

        val selectList = useCase?.selectList
        if (selectList != null) {
            adapter.setSelectedList(selectList)
        }

    }

    fun bindListeners() {
        player.setListener(object : AudioPlaybackController.PlaybackListener {
            override fun onProgress(fileItem: FileExtItem, curPos: Long, i: Int) {
                // Refresh the row only when the position moved by more than 500
                if (abs(curPos - fileItem.curPos) > 500L) {
                    fileItem.curPos = curPos
                    adapter.notifyItemChanged(i, fileItem)
                }
            }

            override fun onPlaybackStart(fileItem: FileExtItem, i: Int) {
                fileItem.isPlaying = true
                adapter.notifyDataSetChanged()
            }

            override fun onPlaybackStop(fileItem: FileExtItem, i: Int) {
                fileItem.isPlaying = false
                adapter.notifyDataSetChanged()
            }

        })

        adapter.setSeekListener { fileItem, i ->
            seekToProgress(fileItem, i)
        }
        // Tapping the playing row stops it; tapping another row first stops whatever is playing,
        // so only one item plays at once.
        adapter.setItemClickListener { fileItem, index ->
            if (fileItem.isPlaying) {
                player.stopPlayback()
            } else {
                if (player.isPlaying) {
                    player.stopPlayback()
                }
                player.startPlayback(fileItem, index)
            }
        }
    }

    fun stopPlayback() {
        player.stopPlayback()
        // Clears the current item's flag here so the list redraws it as stopped.
        player.currentItem?.isPlaying = false
        adapter.notifyDataSetChanged()
    }

    companion object
}
