/*
 * Extracts the audio track of a video file into a new audio file, MP3 by default, by building
 * FFmpeg arguments and running them through mediaTranscoder. While the job runs, a progress dialog
 * is shown, and its confirm action opens a cancel confirmation. translate starts the job, and its
 * completion callback moves onto viewModelScope. There it checks the output file and either saves,
 * reports and opens the new file or reports failure, then closes the progress dialog. The
 * cancelled flag is set by the cancel dialog and read by that callback, so a cancelled run
 * finishes silently.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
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
import app.sdk.HarmonyChecker
import app.media.transcode.MediaTranscoder
import app.files.FileNameBuilder
import app.broadcast.BroadcastSender
import app.tracking.trackFileEventNoDuration
import app.util.Logger
import media.ffmpeg2.FFmpegCommands
import storage.AudioFileUtils
import media.util.FileUtils2
import dialogs.DialogUtils
import ui.toast.ToastManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class VideoToAudioModel (
    private val context: Context,
    private val fileNameBuilder: FileNameBuilder,
    private val mediaTranscoder: MediaTranscoder
): BaseViewModel() {
    // 输出格式
    private var mOutputFormat: AudioFormat = AudioFormat.MP3
    /**
     * One reporter is reused across runs: translate calls onTaskStart, then the callback calls
     * onTaskComplete or onTaskFail, or neither if the run was cancelled.
     */
    private val taskReporter = HdTaskReporter("导入文件")
    private var progressDialog: TaskProgressDialog? = null
    /**
     * Built on first access, so the dialog and its callbacks are only created once a cancel is
     * requested or dismissed.
     */
    private val cancelDialog: OkCancelDialog by lazy {
        OkCancelDialog(context).setContent(context.getString(R.string.cancel_current_task)).setLeftBtnText(
            context.getString(R.string.not_yet)).setRightBtnText(
            context.getString(R.string.ok)
        ).setCallback(object : OkCancelDialog.OkCancelCallback {
            override fun onLeftClick() {
                dismissCancelDialog()
            }

            override fun onRightClick() {
                // The flag is set before the transcoder is cancelled, so a completion callback
                // that still fires returns early without reporting, saving or toasting.
                cancelled = true
                mediaTranscoder.cancel()
                dismissProgressDialog()
                dismissCancelDialog()
            }


        })
    }
    /**
     * Reset to false at the start of every translate and read only in the completion callback.
     */
    private var cancelled = false
    init {
        initProgressDialog(context)
    }

    /**
     * The dialog's confirm action does not stop the job itself; it only asks for confirmation
     * through the cancel dialog.
     */
    private fun initProgressDialog(context: Context) {
        progressDialog = TaskProgressDialog(context, false).apply {
            setDescId(R.string.lang_single_file_translate_process)
            setListener(object : ProcessingActionListener {
                override fun onConfirm() {
                    showCancelDialog()
                }
            })
        }
    }

    /**
     * The same dialog instance is reused, so its text and progress are reset to 0 before each run.
     */
    private fun showProgressDialog() {
        progressDialog?.setDescId(R.string.lang_single_file_translate_process)
        progressDialog?.setProgressAndRefresh(0)
        progressDialog?.let {
            DialogUtils.showDialog(it)
        }
    }

    private fun showCancelDialog() {
        DialogUtils.showDialog(cancelDialog)
    }
    fun translate(srcFile: File) {
        cancelled = false
        showProgressDialog()
        taskReporter.onTaskStart(srcFile)
        MainFunctionReporter.getInstance().onStart("主功能_视频转音频")
        // The output path is derived from the source file, the VIDEO_TO_AUDIO tag and the current
        // format's extension.
        val destFile = fileNameBuilder.createNewFileNameForFormat(srcFile, "VIDEO_TO_AUDIO", mOutputFormat.format)
        Logger.e("VideoToAudioModel", "视频转语音" + " 源文件" + srcFile.absolutePath + " 目标文件" + destFile.absolutePath)
        val commands = FFmpegCommands.buildExtractAudioArgs(
            srcFile.absolutePath,
            destFile.absolutePath,
            mOutputFormat
        )
        // The progress lambda is empty, so the dialog stays at the 0 set in showProgressDialog.
        mediaTranscoder.executeAsync(
            commands,
            { result ->
                LogUtils.log("VideoToAudioModel", "result=$result")
                // After a cancel, onRightClick has already closed the progress dialog, so nothing
                // else remains to do here.
                if (cancelled) return@executeAsync
                // Android's viewModelScope runs on the main dispatcher, which the toasts, dialogs
                // and page navigation below need.
                viewModelScope.launch {
                    // Success is judged only by whether the output file is valid; the transcoder's
                    // result value is just logged.
                    if (FileUtils2.isValidFile(destFile)) {
                        taskReporter.onTaskComplete()
                        MainFunctionReporter.getInstance().onStop("主功能_视频转音频", HdTaskResult.Success)
                        context.trackFileEventNoDuration(
                            R.string.sc_event_file_format_convert,
                            R.string.type_desc_video_to_audio,
                            HdIO.Input,
                            srcFile,
                            HdTaskResult.Success
                        )
                        // Saves the new file with the same VIDEO_TO_AUDIO tag used for its name,
                        // state "20", the current time and highlighting on.
                        FileExtItem().setFilePath(destFile.absolutePath).setFileType("VIDEO_TO_AUDIO")
                            .setState("20").setCreateTime(System.currentTimeMillis())
                            .setFileHighLightState(true).insertOrReplace()

                        ToastManager.showTextRes(R.string.file_import_success)
                        BroadcastSender.sendCreateNewItem()
                        // The copy runs on the IO dispatcher without being awaited, so the file
                        // page opens at once.
                        viewModelScope.launch(Dispatchers.IO) {
                            if (HarmonyChecker.isHarmonyOs()) {
                                AudioFileUtils.copyToExclusiveFolder(
                                    destFile
                                )
                            }
                        }
                        MainActivityAutoPageUtil.openFilePage(destFile.absolutePath, true)
                    } else {
                        // On failure, no database record is written, and the possibly partial
                        // output file is left where it is.
                        taskReporter.onTaskFail()
                        MainFunctionReporter.getInstance().onStop("主功能_视频转音频", HdTaskResult.Fail)
                        context.trackFileEventNoDuration(
                            R.string.sc_event_file_format_convert,
                            R.string.type_desc_video_to_audio,
                            HdIO.Input,
                            srcFile,
                            HdTaskResult.Fail
                        )
                        ToastManager.showTextRes(R.string.file_import_failed_please_retry)
                    }
                    // Runs after either branch, so the dialog closes whether the file was valid or
                    // not.
                    dismissProgressDialog()
                }
            }, { progress ->

            })
    }
    private fun dismissProgressDialog() {
        progressDialog?.let {
            DialogUtils.dismissDialog(it)
        }
    }

    private fun dismissCancelDialog() {
        DialogUtils.dismissDialog(cancelDialog)
    }

    companion object
}
