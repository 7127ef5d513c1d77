/*
 * View model behind a dialog that lists, adds, renames and deletes time tags on an audio
 * recording. onCreate takes a FrameFlagUseCase out of the registry to get the playback position,
 * the file item and the tag file path, then reads the JSON tag list off the main thread into
 * tagItems and the adapter. Adds, renames and deletes change tagItems in place and rewrite the tag
 * file from buildTagBeans; adds and deletes also register a RefreshTagUseCase so other views can
 * redraw. onCreate must run before onAddTag so that currentPos, fileItem and tagPath are set.
 */
package com.solnero.androidrecorder.view.progressbar.frameFlagDialog

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.viewModelScope
import app.audio.AudioConfig2
import app.subtitle.span.MarkTag
import app.core.ResourceProvider
import app.core.UseCaseRegistry
import app.events.ViewEventBus
import app.util.Logger
import app.util.TextResources
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.FlagTimeSeekUseCase
import com.solnero.androidrecorder.data.usecase.FrameFlagUseCase
import com.solnero.androidrecorder.data.usecase.RefreshTagUseCase
import com.solnero.androidrecorder.data.usecase.ShowFlagEditUseCase
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.RenameFolderDialog
import media.util.FileRWExtUtil
import storage.AppFolders
import ui.dialog.OkCancelBuilder
import ui.toast.ToastManager
import java.io.File
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FrameFlagViewModel(
    private val transientDataProvider: UseCaseRegistry,
    private val eventBusProvider: ViewEventBus,
    private val resourceProvider: ResourceProvider,
) : BaseViewModel() {
    /**
     * Path of the text file holding the tags as JSON; null until onCreate reads it from the file
     * item or the first added tag creates it.
     */
    private var tagPath: String? = null
    val tagListEmpty = ObservableBoolean()
    private var currentItem: FrameFlagItem? = null
    private var fileItem: FileExtItem? = null
    /**
     * Playback position from the use case; onAddTag multiplies it by 100 to get milliseconds.
     */
    var currentPos: Long = 0
        private set
    /**
     * Emits true from showEditing and seekToTag.
     */
    val addTagSubject = io.reactivex.subjects.PublishSubject.create<Boolean>()
    private val editTagSubject = io.reactivex.subjects.PublishSubject.create<Boolean>()
    /**
     * Kept in ascending timestamp order because onAddTag inserts at the position getTagPos finds;
     * the adapter is handed this same list.
     */
    val tagItems = LinkedList<FrameFlagItem>()
    val tagAdapter: FrameFlagAdapter = FrameFlagAdapter()

    private var loadJob: Job? = null

    private fun buildTagBeans(): List<MarkTag> {
        val tagBeans: MutableList<MarkTag> = ArrayList()
        for (item in tagItems) {
            // Items whose index is -1 are left out of everything saved to the file or sent in
            // RefreshTagUseCase.
            if (item.index != -1) {
                tagBeans.add(MarkTag(item.index, getItemText(item), timeLong = item.timestamp))
            }
        }
        return tagBeans
    }

    private fun getItemText(item: FrameFlagItem): String {
        return if (item.content.get() != null) {
            item.content.get()!!
        } else {
            ""
        }
    }

    private fun updateEmptyState(items: LinkedList<FrameFlagItem>) {
        if (items.isNotEmpty()) {
            tagListEmpty.set(false)
        } else {
            tagListEmpty.set(true)
        }
    }

    private fun loadTags(tag: List<MarkTag>) {
        tagItems.clear()
        for (tagBean in tag) {
            val tagItem = FrameFlagItem()
            tagItem.index = tagBean.pos
            tagItem.content.set(tagBean.info)
            // Integer division is done first, so with a 10 ms interval the factor is 100 and pos
            // 250 gives 25000 ms.
            tagItem.timestamp = tagBean.pos.toLong() * (1000 / AudioConfig2.getFrameIntervalMs())
            val format = formatMillis(tagBean.pos.toLong() * (1000 / AudioConfig2.getFrameIntervalMs()))
            // A stored time string wins over the computed one, and its timeLong then replaces the
            // derived timestamp.
            if (TextUtils.isEmpty(tagBean.time)) {
                tagItem.timeText.set(format)
            } else {
                tagItem.timeText.set(tagBean.time)
                tagItem.timestamp = tagBean.timeLong
            }
            tagItems.add(tagItem)
        }
        tagAdapter.setItems(tagItems)
        updateEmptyState(tagItems)
    }

    private fun isWithinSecond(item: FrameFlagItem, curTime: Long): Boolean {
        return Math.abs(item.timestamp - curTime) < 1000
    }

    // Returns the insert position for curTime, or -1 when a tag lies within one second of it
    suspend fun getTagPos(items: ArrayList<FrameFlagItem>, curTime: Long): Int {
        // Example with timestamps [2000, 5000]: curTime 3500 returns 1 (between them), curTime 500
        // returns 0, and curTime 6500 sets pos to 2 (append). curTime 5400 returns -1 because it
        // is within a second of 5000.
        return withContext(Dispatchers.IO) {
            var pos = if (items.size == 0) {
                0
            } else {
                -1
            }
            // A single tag needs at least a full second of distance on either side; the loop below
            // then runs the same one-second check again.
            if (items.size == 1) {
                pos = if (items[0].timestamp >= curTime + 1000) {
                    0
                } else if (items[0].timestamp <= curTime - 1000) {
                    1
                } else {
                    -1
                }
            }
            for (i in items.indices) {
                if (isWithinSecond(items[i], curTime)) {
                    return@withContext -1
                }
                // Falls to the final else when curTime fits neither before nor after the pair,
                // which leaves pos at -1 unless a later pair sets it again.
                if (i > 0) {
                    val duration = 1000
                    if (curTime + duration <= items[i - 1].timestamp) {
                        return@withContext i - 1
                    } else if (items[i - 1].timestamp + duration <= curTime && curTime + duration<= items[i].timestamp) {
                        return@withContext i
                    } else if (items[i].timestamp + duration <= curTime) {
                        pos = i + 1
                    } else {
                        pos = -1
                    }
                }
            }
            pos
        }
    }

    fun showEditing() {
        addTagSubject.onNext(true)
    }

    fun onAddTag() {

        Logger.i(TAG, "onAddTag:$currentPos")
        // The limit of 99 counts only saved tags, which are those whose index is not -1.
        if (buildTagBeans().size >= 99) {
            ToastManager.showTextResource(R.string.audio_tag_count_reach_limit)
            return
        }


        loadJob = GlobalScope.launch(Dispatchers.Main) {
            // The search works on a copy, so it reads a fixed snapshot of tagItems.
            val mutableList = ArrayList(tagItems)
            // For example, currentPos 250 gives 25000 ms, shown as 00:00:25.
            val curTimeStamp = currentPos * 1000 / 10
            val index = getTagPos(
                mutableList,
                curTimeStamp
            )

            Logger.i(TAG, "index：${index}")
            // A negative index means the new tag would fall within one second of an existing tag.
            if (index < 0) {
                ToastManager.showTextResource(R.string.tag_too_much)
                return@launch
            }

            val newTag = FrameFlagItem().apply {
                this.timestamp = curTimeStamp
                this.index = currentPos.toInt()
                this.timeText.set(formatMillis(curTimeStamp))
            }
            tagItems.add(index, newTag)
            tagAdapter.setItems(tagItems)
            // On the first tag, the file path is built from the tag folder, a localized prefix and
            // the audio file name without its extension plus ".txt". It is stored on fileItem and
            // saved through update. If fileItem or its filePath is null, tagPath stays null and
            // that null is passed to saveToText.
            if (TextUtils.isEmpty(tagPath)){
                    fileItem?.let {
                        it.filePath?.let {
                            val name = File(it).nameWithoutExtension
                            tagPath = AppFolders.getAudioTrackTagFolder() + File.separator +TextResources.getStringById(R.string.new_record_file_name) + name + ".txt"
                            fileItem?.setTagPath(tagPath!!)
                            fileItem?.update()
                        }
                    }
            }
            FileRWExtUtil.saveToText(buildTagBeans().toMutableList(), tagPath)
            updateEmptyState(tagItems)
            // Lets other views pick up the new tag list.
            transientDataProvider.registerUseCase(RefreshTagUseCase(buildTagBeans()))
        }




    }

    @SuppressLint("DefaultLocale")
    private fun formatMillis(millis: Long): String {
        // Each field is padded to two digits, and hours are taken modulo one day. For example,
        // 3723000 ms gives "01:02:03", and 24 hours wraps back to "00:00:00".
        val result = StringBuffer("")
        var hour = millis % (1000 * 60 * 60 * 24) / (1000 * 60 * 60).toLong()
        if (hour < 10) {
            result.append("0$hour:")
        } else {
            result.append("$hour:")
        }
        var minute = millis % (1000 * 60 * 60) / (1000 * 60).toLong()
        if (minute < 10) {
            result.append("0$minute:")
        } else {
            result.append("$minute:")
        }
        var second = millis % (1000 * 60) / 1000
        if (second < 10) {
            result.append("0$second")
        } else {
            result.append(second.toString())
        }
        return result.toString()
    }

    /**
     * Each read of this property makes a new callback. It acts on the currentItem recorded by
     * onEditTag, sets the new text and rewrites the tag file.
     */
    val editCallback: RenameFolderDialog.RenameCallback
        get() = RenameFolderDialog.RenameCallback { text ->
            currentItem?.let {
                val indexOf = tagItems.indexOf(it)
                tagItems[indexOf] = it
                it.content.set(text)
                tagAdapter.updateItem(it)
                upDataTagListInPath()
            }
        }

    fun seekToTag(item: FrameFlagItem) {
        // Timestamps are in milliseconds and the seek takes seconds, so 25000 becomes 25.0.
        if (item.timestamp != -1L) {
            addTagSubject.onNext(true)
            transientDataProvider.registerUseCase(FlagTimeSeekUseCase(item.timestamp.toFloat() / 1000))
        }
        trackHdEventButtonClick(
            R.string.hd_click_tag,
            R.string.hd_click_v_audio,
            R.string.hd_click_tag_see
        )
    }

    fun onCreate() {
        tagAdapter.setViewModel(this)
        // Removing the use case consumes it, so the position and file data are read once per
        // registration.
        if (transientDataProvider.isRegistered(FrameFlagUseCase::class.java)) {
            val useCase = transientDataProvider.removeUseCase(FrameFlagUseCase::class.java)
            if (useCase != null) {
                currentPos = useCase.curPos
                fileItem = useCase.audioInfoItem
                tagPath = useCase.audioInfoItem.audioInfoItem.tagPath
                viewModelScope.launch(Dispatchers.Main) {
                    // Any failure to read or parse becomes null, and the list then shows its empty
                    // state.
                    val tagBeans: List<MarkTag>? = withContext(Dispatchers.IO) {
                        try {
                            val tagJsonStr = FileRWExtUtil.readText(tagPath)
                            val gson = Gson()
                            gson
                                    .fromJson<List<MarkTag>>(
                                            tagJsonStr,
                                            object : TypeToken<List<MarkTag>>() {}.type
                                    )
                        } catch (ignored: Exception) {
                            null
                        }
                    }
                    tagBeans?.let { loadTags(it) }
                    if (tagBeans == null) {
                        tagListEmpty.set(true)
                    }
                }
            }
        }
    }


    fun onEditTag(itemViewModel: FrameFlagItem) {
        // Recorded so editCallback knows which tag the entered text belongs to; the edit dialog
        // opens with the current text, or an empty string when there is none.
        currentItem = itemViewModel
        if (itemViewModel.content.get() == null) {
            transientDataProvider.registerUseCase(ShowFlagEditUseCase(""))
        }
        itemViewModel.content.get()?.let {
            transientDataProvider.registerUseCase(ShowFlagEditUseCase(it))
        }
        trackHdEventButtonClick(
            R.string.hd_click_tag,
            R.string.hd_click_v_audio,
            R.string.hd_click_tag_edit
        )
    }

    fun onDeleteTag(item: FrameFlagItem) {
        // The tag is removed only when the right button of the confirmation dialog is pressed; the
        // left button does nothing.
        eventBusProvider.postShowDialog(
            OkCancelBuilder(this)
                .setContent(resourceProvider.getString(R.string.del_tag_tip))
                .setCallback(object : OkCancelDialog.OkCancelCallback {

                    override fun onLeftClick() {
                    }

                    override fun onRightClick() {
                        tagItems.remove(item)
                        tagAdapter.removeItem(item)
                        upDataTagListInPath()
                        updateEmptyState(tagItems)
                        transientDataProvider.registerUseCase(RefreshTagUseCase(buildTagBeans()))
                    }
                })
        )
        trackHdEventButtonClick(
            R.string.hd_click_tag,
            R.string.hd_click_v_audio,
            R.string.hd_click_tag_delete
        )
    }

    private fun upDataTagListInPath(){
        // The list and path are captured on the calling thread, so later changes to tagItems or
        // tagPath do not affect this background write.
        val tagBeans = buildTagBeans().toMutableList()
        val path = tagPath
        GlobalScope.launch {
            FileRWExtUtil.saveToText(tagBeans, path)
        }
    }

    companion object {
        private const val TAG = "FrameFlagViewModel"
    }
}
