/*
 * Merges several audio files into one MP3 by passing a concat command to the media transcoder,
 * while a progress dialog shows percent done and a cancel dialog lets the user stop it.
 * onMergeFileExtList is the entry point: it stores the task id, sums the items' audio lengths,
 * collects their paths, shows the progress dialog and starts onAudiosMerge. The transcoder's
 * completion callback reads the shared cancelled flag and checks whether the output file exists to
 * choose cancel, success or failure. Each outcome is reported, and the output is deleted unless
 * the merge succeeded. On success a database record is written and the caller gets review
 * arguments through MergeCallback.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.R
import utils.CollectionUtils
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.record.dialog.ConfirmListener
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dialogs.DialogUtils
import media.ffmpeg2.FFmpegCommands
import app.files.FileNameBuilder
import com.blankj.utilcode.util.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.audio2.TimeConverter
import app.tracking.trackFileListEvent
import app.media.transcode.MediaTranscoder
import java.io.File

class AudiosMergeModel(
    _context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: TaskProcessingDialog,
    private val fileNameBuilder: FileNameBuilder,
    private val mediaTranscoder: MediaTranscoder
) : BaseViewModel() {

    private val mContext: Context by lazy {
        _context
    }

    /**
     * 是否手动取消
     */
    private var cancelled = false

    /**
     * Holds only the latest progress-update coroutine, because each progress tick replaces it, so
     * cancelling it stops just the newest update.
     */
    private var encodeJob: Job? = null

    /**
     * Coroutine that shows the dialog and starts the merge; the cancel dialog cancels it.
     */
    private var listJob: Job? = null

    /**
     * Set before the command runs so the cancel handler can delete a partly written output; null
     * until the first merge.
     */
    private var mergedFile: File? = null

    /**
     * 任务id
     */
    private var taskId = 0

    /**
     * 任务上报
     */
    private var taskReporter: HdTaskReporter = HdTaskReporter("音频合并")

    /**
     * 合并的所有文件总时长
     */
    private var totalAudioLength: Long = -1

    /**
     * 标题
     */
    private var title: String? = null


    /**
     * Dialogs are wired at construction, so their buttons work from the first merge on.
     */
    init {
        initDialogs(_context)
    }

    private fun initDialogs(context: Context) {
        title = context.getString(R.string.file_name_start_merge)

        // Confirming on the progress dialog does not stop the merge; it only opens the cancel
        // prompt.
        mProgressDialogB.setListener(object : ConfirmListener {
            override fun onConfirm() {
                DialogUtils.show(mCancelDialog)
            }
        })

        mCancelDialog
            .setContent(context.getString(R.string.dialog_cancel_convert))
            .setLeftBtnText(context.getString(R.string.task_cancel_keep_going))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                // Sets the flag before stopping the transcoder so the completion callback takes
                // the cancel branch rather than judging by the file.
                override fun onRightClick() {
                    cancelled = true
                    mediaTranscoder.cancel()
                    encodeJob?.cancel()
                    listJob?.cancel()
                    DialogUtils.dismiss(mProgressDialogB)
                    DialogUtils.dismiss(mCancelDialog)
                    FileUtils.delete(mergedFile)
                }

                // Keeps the merge running and only closes the prompt.
                override fun onLeftClick() {
                    DialogUtils.dismiss(mCancelDialog)
                }
            })
    }

    /**
     * 开始合并
     */
    private fun onAudiosMerge(callback: MergeCallback, recordList: List<String>) {
        // The output name is built from the first input file, so recordList must not be empty; the
        // caller's check ensures this.
        val destFilePath = fileNameBuilder.createNewFileName(
            File(recordList[0]),
            "AUDIO_MERGE", AudioFormat.MP3
        ).getAbsolutePath()
        taskReporter.onTaskStart(recordList)
        MainFunctionReporter.getInstance().onStart(TASK_TYPE)
        // Converts the summed length to seconds for the progress denominator, so 90000 becomes
        // 90.0.
        val totalDuration = TimeConverter.millisToSecondsFloat(totalAudioLength)
        mergedFile = File(destFilePath)

        val cmd = FFmpegCommands.buildConcatArgs(recordList, destFilePath)

        // The callback ignores its result argument; the outcome depends only on the cancelled flag
        // and on whether the output file exists.
        mediaTranscoder.executeAsync(cmd, { _ ->
            viewModelScope.launch {
                if (cancelled) {
                    DialogUtils.dismiss(mProgressDialogB)
                    DialogUtils.dismiss(mCancelDialog)
                    FileUtils.delete(mergedFile)
                    // Resets the flag so the next merge is not treated as cancelled.
                    cancelled = false
                    taskReporter.onTaskCancel()
                    // 上报文件击中埋点
                    trackFileListEvent(mContext, R.string.translate_title_audio_merge, taskId, HdIO.Input, recordList, totalDuration.toInt(), HdTaskResult.Cancelled)
                    MainFunctionReporter.getInstance().onStop(TASK_TYPE, HdTaskResult.Cancelled)
                    return@launch
                }
                // Success is judged only by the output file existing.
                if (FileUtils.isFileExists(mergedFile)) {
                    taskReporter.onTaskComplete()
                    // 上报文件击中埋点
                    trackFileListEvent(mContext, R.string.translate_title_audio_merge, taskId, HdIO.Input, recordList, totalDuration.toInt(), HdTaskResult.Success)
                    MainFunctionReporter.getInstance().onStop(TASK_TYPE, HdTaskResult.Success)
                    // Saves the merged file as a highlighted AUDIO_MERGE record with the current
                    // time as its creation time.
                    FileExtItem()
                        .setFilePath(destFilePath)
                        .setFileType("AUDIO_MERGE")
                        .setTasktag("")
                        .setState("20")
                        .setCreateTime(System.currentTimeMillis())
                        .setFileHighLightState(true)
                        .insertOrReplace()
                    DialogUtils.dismiss(mProgressDialogB)
                    DialogUtils.dismiss(mCancelDialog)
                    val arg = AudioReviewArgItem()
                        .setFilePath(destFilePath)
                        .setFirstEnter(true)
                        .setPage(EnPage.FILE_FRAGMENT_PAGE)
                    callback.onMergeSuccess(arg)
                } else {
                    // On failure the partial output is deleted and the caller receives a localized
                    // error message.
                    taskReporter.onTaskFail()
                    // 上报文件击中埋点
                    trackFileListEvent(mContext, R.string.translate_title_audio_merge, taskId, HdIO.Input, recordList, totalDuration.toInt(), HdTaskResult.Fail)
                    MainFunctionReporter.getInstance().onStop(TASK_TYPE, HdTaskResult.Fail)
                    DialogUtils.dismiss(mProgressDialogB)
                    DialogUtils.dismiss(mCancelDialog)
                    FileUtils.delete(mergedFile)
                    val errMsg = mContext.getString(R.string.error_audio_merge_fail)
                    callback.onMergeError(errMsg)
                }
                // Also reset after success or failure, so the flag never carries over to another
                // run.
                cancelled = false
            }
        }) { p ->
            encodeJob = MainScope().launch {
                if (cancelled) {
                    // After a cancel, any late progress ticks reset the bar to 0.
                    mProgressDialogB.setProgressAndRefresh(0)
                } else {
                    // The progress value is scaled by 100 and divided by the total seconds: with p
                    // at 45 and a total of 90.0, the bar shows 50.
                    mProgressDialogB.setProgressAndRefresh((p * 100 / totalDuration).toInt())
                }
            }
        }
    }

    /**
     * 取消合并
     */
    public fun cancelMerge() {
        // Stops only the transcoder and leaves cancelled unset, so the completion callback decides
        // the outcome by whether the output file exists.
        mediaTranscoder.cancel()
    }

    /**
     * Resets the total to 0 before summing, so lengths from an earlier call are not counted again.
     */
    fun onMergeFileExtList(callback: MergeCallback, fileExtItemList: List<FileExtItem>, tId: Int) {
        taskId = tId
        totalAudioLength = 0
        val fileList = ArrayList<String>()
        fileExtItemList.forEach {
            totalAudioLength += it.audioLength
            // A null path becomes an empty string but still takes a slot in the list.
            fileList.add(it.filePath.orEmpty())
        }

        // fileList gets one entry per item, so this rejects only an empty selection.
        if (CollectionUtils.isEmpty(fileList)) {
            val errMsg = mContext.getString(R.string.select_choose_file)
            callback.onMergeError(errMsg)
            return
        }

        // The dialog is shown on Main before the merge command is started on Default; completion
        // handling returns to viewModelScope.
        listJob = viewModelScope.launch {
            withContext(Dispatchers.Main) {
                mProgressDialogB.show()
                mProgressDialogB.setProgressAndRefresh(0)
            }
            withContext(Dispatchers.Default) {
                onAudiosMerge(callback, fileList)
            }
        }
    }

    /**
     * Success passes review arguments for the merged file; errors pass a localized message for
     * both an empty selection and a failed merge.
     */
    interface MergeCallback {
        fun onMergeSuccess(item: AudioReviewArgItem)

        fun onMergeError(msg: String)
    }

    companion object {
        /**
         * Key passed to MainFunctionReporter when the merge starts and when it stops.
         */
        private const val TASK_TYPE = "主功能_音频合并"
    }

}
