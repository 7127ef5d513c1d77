/*
 * Extracts the audio track of a video into a new MP3 file and, when the output is valid, registers
 * it as an AI video summary item and opens it. translate builds the destination name and FFmpeg
 * extraction arguments, shows a progress dialog and runs the job through MediaTranscoder
 * asynchronously; the completion callback checks the output file and records success or failure
 * with the reporters and tracking events. A shared isCancelled flag links the cancel confirmation
 * dialog to that callback: confirming cancel stops the transcoder and makes the later callback
 * return without touching the result. The progress dialog is built once at construction and reused
 * by every call.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.broadcast.BroadcastSender
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.MediaItemDM
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EntryPoint
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.record.dialog.ProcessingActionListener
import com.solnero.androidrecorder.module.record.dialog.TaskProgressDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import media.ffmpeg2.FFmpegCommands
import app.files.FileNameBuilder
import media.util.FileUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.sdk.HarmonyChecker
import storage.AudioFileUtils
import ui.toast.ToastManager
import app.tracking.trackFileEvent
import app.media.transcode.MediaTranscoder
import ui.DialogUtils
import app.util.Logger
import java.io.File

class AIVideoSummaryModel(
    _context: Context,
    private val fileNameBuilder: FileNameBuilder,
    private val mediaTranscoder: MediaTranscoder
) : BaseViewModel() {
    private var progressDialog: TaskProgressDialog? = null
    /**
     * Reset at the start of each translate call and set only by the cancel dialog's confirm
     * button.
     */
    private var isCancelled = false
    /**
     * Never reassigned, so every output uses MP3 for both the file name and the extraction
     * arguments.
     */
    private var mOutputFormat = AudioFormat.MP3
    private val taskReporter = HdTaskReporter("导入文件")

    init {
        // Uses the constructor parameter rather than context, because the lazy property is
        // declared below and its delegate is not yet initialized while this block runs.
        this.setupProgressDialog(_context)
    }

    private val context by lazy { _context }

    /**
     * Created on first use, when the user presses confirm on the progress dialog; the left button
     * only closes it, the right one cancels the running job.
     */
    private val cancelDialog by lazy {
        OkCancelDialog(context)
            .setContent(context.getString(R.string.cancel_operation_confirm))
            .setLeftBtnText(context.getString(R.string.not_yet))
            .setRightBtnText(context.getString(R.string.ok))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                override fun onLeftClick() {
                    hideCancelDialog()
                }

                override fun onRightClick() {
                    isCancelled = true
                    // The flag is set before the transcoder is cancelled, so a completion callback
                    // fired by the cancellation already sees it and returns early.
                    mediaTranscoder.cancel()
                    hideProgressDialog()
                    hideCancelDialog()
                }
            })
    }

    private fun setupProgressDialog(context: Context) {
        this.progressDialog = TaskProgressDialog(context, false)
        this.progressDialog?.setDescId(R.string.processing_be_try)
        this.progressDialog?.setListener(object : ProcessingActionListener {
            override fun onConfirm() {
                showCancelDialog()
            }
        })
    }

    private fun showProgressDialog() {
        // Progress goes back to 0 so a second run does not start from the previous run's value.
        this.progressDialog?.setProgressAndRefresh(0)
        DialogUtils.show(this.progressDialog?.setDescId(R.string.processing_be_try))
    }

    private fun hideProgressDialog() {
        val g = this.progressDialog
        if (g != null) {
            DialogUtils.dismiss(g)
        }
    }

    private fun hideCancelDialog() {
        DialogUtils.dismiss(cancelDialog)
    }

    private fun showCancelDialog() {
        DialogUtils.show(cancelDialog)
    }

    fun translate(srcFile: File, mediaItemDM: MediaItemDM) {
        this.isCancelled = false
        this.showProgressDialog()
        this.taskReporter.onTaskStart(srcFile)
        MainFunctionReporter.getInstance().onStart("主功能_视频转文字")
        // The name is derived from the source file with a VIDEO_TO_TEXT tag and the MP3 format.
        val destFile = this.fileNameBuilder.createNewFileName(srcFile, "VIDEO_TO_TEXT", mOutputFormat)
        Logger.e("AIVideoSummaryModel","AI视频总结 源文件${srcFile.absolutePath} 目标文件${destFile.absolutePath}")
        val ss = FFmpegCommands.buildExtractAudioArgs(srcFile.absolutePath, destFile.absolutePath,
            mOutputFormat
        )
        mediaTranscoder.executeAsync(ss, { _ ->
            if (this.isCancelled) return@executeAsync
            // viewModelScope dispatches to the main thread, so dialogs, toasts and navigation run
            // on the UI thread whichever thread the transcoder calls back on.
            viewModelScope.launch {
                // Success is judged only by the output file; the callback's own argument is
                // ignored.
                if (FileUtils2.isValidFile(destFile)) {
                    taskReporter.onTaskComplete()
                    MainFunctionReporter.getInstance().onStop("主功能_视频转文字", HdTaskResult.Success)
                    context.trackFileEvent(
                        R.string.function_track_key_2,
                        R.string.opera_object_track_value_2,
                        HdIO.Input,
                        srcFile,
                        (mediaItemDM.duration / 1000).toInt(),
                        HdTaskResult.Success
                    )
                    val item = FileExtItem()
                        .setFilePath(destFile.absolutePath)
                        .setFileType("AI_VIDEO_SUMMARY")
                        .setState("20")
                        .setCreateTime(System.currentTimeMillis())
                    // Marked highlighted and stored through insertOrReplace before the broadcast
                    // below announces a new item.
                    item.setFileHighLightState(true).insertOrReplace()
                    viewModelScope.launch(Dispatchers.IO) {
                        // On HarmonyOS the output is also copied to a dedicated folder; this runs
                        // on the IO dispatcher, off the main thread, alongside the toast and page
                        // switch.
                        if(HarmonyChecker.isHarmonyOs()){
                            AudioFileUtils.copyToExclusiveFolder(destFile)
                        }
                    }
                    ToastManager.showTextRes(R.string.audio_to_text_extract_success)
                    BroadcastSender.sendCreateNewItem()
                    MainActivityAutoPageUtil.openFilePage(destFile.absolutePath, true, EntryPoint.AI_VIDEO_SUMMARY)
                } else {
                    taskReporter.onTaskFail()
                    MainFunctionReporter.getInstance().onStop("主功能_视频转文字", HdTaskResult.Fail)
                    context.trackFileEvent(
                        R.string.function_track_key_2,
                        R.string.opera_object_track_value_2,
                        HdIO.Input,
                        srcFile,
                        (mediaItemDM.duration / 1000).toInt(),
                        HdTaskResult.Fail
                    )
                    ToastManager.showTextResourceAlt(R.string.audio_to_text_extract_error)
                }
                // Runs after either branch, so the progress dialog closes once an uncancelled run
                // finishes.
                DialogUtils.dismiss(progressDialog)
            }
        })
    }
}
