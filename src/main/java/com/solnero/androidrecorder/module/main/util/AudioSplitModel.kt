/*
 * Splits one audio file into two clips at a chosen point, drives a progress dialog and a
 * cancel-confirmation dialog, and publishes the outcome through LiveData. doOperate queues two
 * SplitTask entries: 0 to startMs and startMs to endMs. advanceSplitQueue takes one entry at a
 * time and hands it to startSplitTask, which runs an FFmpeg split through mediaTranscoder; each
 * result callback records the clip and advances again, so the clips are cut strictly in sequence.
 * When the queue is empty, onOperateComplete saves the records, broadcasts list updates and posts
 * SUCCESS. The shared isCancelled flag decides whether a finished transcode is kept or its outputs
 * are deleted.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.broadcast.BroadcastSender
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnResultType
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.record.dialog.ConfirmListener
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.sensors.bean.HdTaskResult
import app.sdk.HarmonyChecker
import dialogs.DialogUtils
import media.ffmpeg2.FFmpegCommands
import media.AudioFileUtil
import media.util.FileUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.util.Logger
import app.files.FileNameBuilder
import app.callavio.ResultTypeHolder
import split.SplitTask
import storage.AudioFileUtils
import app.audio2.TimeConverter
import ui.toast.ToastManager
import app.media.transcode.MediaTranscoder
import java.io.File
import java.util.ArrayList
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingDeque

class AudioSplitModel(
    context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: TaskProcessingDialog,
    private val fileNameBuilder: FileNameBuilder,
    private val mediaTranscoder: MediaTranscoder,
) : BaseViewModel() {
    companion object
    /**
     * Set by both cancel paths and reset only in doOperate; the transcode result callback reads it
     * to choose between keeping the clip and reporting a cancellation.
     */
    var isCancelled = false
    var titleResId = R.string.speed_tone_change
    private var progressJob: Job? = null
    private var operateJob: Job? = null
    /**
     * Denominator for progress, set to endMs because the two clips together cover 0 to endMs.
     */
    private var durationMs = 0L
    /**
     * Sum of the durations of clips already finished, so that progress for the second clip
     * continues from where the first one ended.
     */
    private var processedLength = 0L

    private val resultLD = MutableLiveData<ResultTypeHolder>()
    val resultLiveData: MutableLiveData<ResultTypeHolder>
        get() = resultLD
    private val fileLD = MutableLiveData<FileExtItem>()
    val fileLiveData: MutableLiveData<FileExtItem>
        get() = fileLD

    // 私有变量
    private val outputFiles: MutableList<FileExtItem> = ArrayList(2)
    /**
     * Capacity is 2, and add throws when the queue is full, so doOperate clears it before queuing
     * its two tasks.
     */
    private val mDestFileList: BlockingQueue<SplitTask> = LinkedBlockingDeque(2)
    private val taskReporter = HdTaskReporter("音频分割")
    private val audioFormat = AudioFormat.MP3

    init {
        // The cancel callbacks must be in place before doOperate first shows the progress dialog.
        setupDialogs(context)
    }

    private fun setupDialogs(context: Context) = apply {
        mCancelDialog.setContent(context.getString(R.string.dialog_cancel_convert))
            .setLeftBtnText(context.getString(R.string.task_cancel_keep_going))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                // "Keep going" only closes the confirmation; the transcode keeps running.
                override fun onLeftClick() {
                    DialogUtils.dismissSafely(mCancelDialog)
                }

                override fun onRightClick() {
                    // The flag is set before cancelling so that a result callback still arriving
                    // from the stopped transcode takes the cancel branch instead of saving a clip.
                    isCancelled = true
                    mediaTranscoder.cancel()
                    progressJob?.cancel()
                    operateJob?.cancel()
                    // Resets the bar so the next split starts from 0 when it reopens the dialog.
                    mProgressDialogB.setProgressAndRefresh(0)
                    DialogUtils.dismissSafely(mProgressDialogB)
                    DialogUtils.dismissSafely(mCancelDialog)
                    deleteOutputFiles()
                }
            })

        mProgressDialogB.setListener(object : ConfirmListener {
            // Confirming on the progress dialog only asks for confirmation; the actual stop
            // happens in onRightClick.
            override fun onConfirm() {
                DialogUtils.showSafely(mCancelDialog)
            }
        })
        mProgressDialogB.setProgressAndRefresh(0)
    }

    // 分割完成
    private fun onOperateComplete(file: File) {
        Logger.e("AudioSplitModel", "onOperateComplete ")
        taskReporter.onTaskComplete()
        MainFunctionReporter.getInstance().onStop("主功能_音频分割", HdTaskResult.Success)
        // Runs on the main thread inside the result callback, after every queued clip has been
        // recorded.
        outputFiles.forEach {
            it.insertOrReplace()
        }
        DialogUtils.dismissSafely(mProgressDialogB)
        DialogUtils.dismissSafely(mCancelDialog)
        ToastManager.showTextRes(R.string.toast_convert_saved)
        // This copy is launched without waiting for it, so the broadcasts and LiveData below may
        // fire before it finishes.
        viewModelScope.launch(Dispatchers.IO) {
            if (HarmonyChecker.isHarmonyOs()) {
                outputFiles.forEach {
                    AudioFileUtils.copyToExclusiveFolder(File(it.filePath))
                }
            }
        }
        BroadcastSender.sendUpdateFileList()
        BroadcastSender.sendFileFragment()

        resultLiveData.setValue(ResultTypeHolder(EnResultType.SUCCESS))
        // Index 0 is the 0 to startMs clip, because the queue is FIFO and clips are appended in
        // the order they finish.
        fileLiveData.setValue(outputFiles[0])
    }

    // 前进分割队列（处理下一个待分割区域）
    private fun advanceSplitQueue(file: File) {
        // An empty queue means both tasks have produced their clips.
        if (mDestFileList.isEmpty()) {
            onOperateComplete(file)
        } else {
            val task = mDestFileList.remove()
            startSplitTask(task)
        }
    }

    // 分割失败（统一处理所有失败情况）
    private fun onSplitFailed(file: File, @StringRes failureMessageRes: Int) {
        taskReporter.onTaskFail()
        MainFunctionReporter.getInstance().onStop("主功能_音频分割", HdTaskResult.Fail)
        DialogUtils.dismissSafely(mProgressDialogB)
        DialogUtils.dismissSafely(mCancelDialog)
        ToastManager.showTextResource(failureMessageRes)
    }

    // 删除输出文件（用于取消或失败时清理）
    private fun deleteOutputFiles() {
        // Only clips already listed in outputFiles are deleted; the destination of a transcode
        // still in progress is not in the list.
        outputFiles.forEach { FileUtils2.deleteFile(File(it.filePath)) }
    }

    // 启动分割任务（核心操作逻辑）
    private fun startSplitTask(task: SplitTask) {
        val msTimestampAudio = File(task.srcPath)
        taskReporter.onTaskStart(msTimestampAudio)
        MainFunctionReporter.getInstance().onStart("主功能_音频分割")
        // A missing source fails at once, before any transcode starts.
        if (!FileUtils2.exists(msTimestampAudio)) {
            deleteOutputFiles()
            resultLiveData.setValue(ResultTypeHolder(EnResultType.FAIL))
            onSplitFailed(msTimestampAudio, R.string.error_audio_split_fail)
            return
        }
        mediaTranscoder.executeAsync(
            FFmpegCommands.buildSplitAudioArgs(
                task.srcPath, task.destPath, task.startMs, task.endMs
            ), resultCallback = {
                viewModelScope.launch {
                    val destFile = File(task.destPath)
                    if (!isCancelled) {
                        // Success is judged only by whether the destination file exists.
                        if (FileUtils2.exists(destFile)) {
                            val duration = AudioFileUtil.getDuration(destFile)
                            // For example, if the first clip lasts 20000, the second clip's
                            // progress starts from 20000.
                            processedLength += duration
                            val fileItem = FileExtItem().setFilePath(task.destPath)
                                .setFileType("AUDIO_SPLIT")
                                .setAudioLength(duration).setState("20")
                                .setTasktag("").setCreateTime(System.currentTimeMillis())
                                .setFileHighLightState(true)
                            outputFiles.add(fileItem)
                            // Chains the next task from inside this callback, so only one
                            // transcode runs at a time.
                            advanceSplitQueue(msTimestampAudio)
                        } else {
                            deleteOutputFiles()
                            resultLiveData.setValue(ResultTypeHolder(EnResultType.FAIL))
                            onSplitFailed(msTimestampAudio, R.string.error_audio_split_fail)
                        }
                    } else {
                        taskReporter.onTaskCancel()
                        MainFunctionReporter.getInstance()
                            .onStop("主功能_音频分割", HdTaskResult.Cancelled)
                        resultLiveData.setValue(ResultTypeHolder(EnResultType.CANCEL))
                        deleteOutputFiles()
                    }
                }
            }, progressCallback = { curSecond ->
                progressJob = viewModelScope.launch(Dispatchers.Main) {
                    Logger.e(
                        "AudioSplitModel",
                        "onProgress curSecond:${curSecond} mProcessLength:${processedLength} mDurationMs:$durationMs"
                    )
                    // Worked example: with durationMs 60000, processedLength 20000 and curSecond
                    // 10, this gives (20000+10000)*100/60000 = 50.
                    val finalProgress =
                        ((processedLength + TimeConverter.intSecondsToMillis(curSecond)) * 100f / durationMs).toInt()
                    Logger.e("AudioSplitModel", "onProgress finalProgress:${finalProgress}  ")
                    // The sum can exceed durationMs, so the value is capped at 100.
                    mProgressDialogB.setProgressAndRefresh(finalProgress.coerceAtMost(100))
                }
            })
    }


    // 取消分割
    fun cancelSplit() {
        isCancelled = true
        mediaTranscoder.cancel()
        progressJob?.cancel()
        operateJob?.cancel()
        DialogUtils.dismissSafely(mProgressDialogB)
        DialogUtils.dismissSafely(mCancelDialog)
        deleteOutputFiles()
    }

    // 执行分割
    fun doOperate(fileName: String, srcFile: File, startMs: Long, endMs: Long) {
        isCancelled = false
        durationMs = endMs
        processedLength = 0L
        operateJob = viewModelScope.launch {
            DialogUtils.showSafely(mProgressDialogB.setProgressAndRefresh(0))
            mProgressDialogB.setProgressAndRefresh(0)
            // Both index 0 and index 1 are used, so at least two candidate files must be returned.
            val timestamp1 =
                fileNameBuilder.createCandidates(fileName, "AUDIO_SPLIT", audioFormat)
            outputFiles.clear()
            mDestFileList.clear()
            mDestFileList.add(SplitTask(srcFile.absolutePath, timestamp1[0].absolutePath, 0L, startMs))
            mDestFileList.add(
                SplitTask(srcFile.absolutePath, timestamp1[1].absolutePath, startMs, endMs)
            )
            // A startMs of 0 would make the first clip empty. The check runs after queuing, and
            // the tasks stay queued until the next doOperate clears them.
            if (0L == startMs){
                resultLiveData.setValue(ResultTypeHolder(EnResultType.FAIL))
                onSplitFailed(srcFile, R.string.audio_split_start_empty)
                return@launch
            }
            // Starts the chain by removing the first task, the 0 to startMs clip.
            advanceSplitQueue(srcFile)
        }
    }
}
