/*
 * Extracts the audio track of a video into a new MP3 file, showing a progress dialog while it
 * runs. translate names the output, builds the extraction arguments and hands them to the
 * transcoder. The completion callback returns early if the user cancelled; otherwise it checks the
 * output file, then records success or failure with the reporters. On success it also saves a file
 * record, notifies listeners and opens the file page. The cancelled flag is shared by the cancel
 * dialog, which sets it, and the completion callback, which reads it; each translate call resets
 * it.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.broadcast.BroadcastSender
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
import dialog.dismissSafely
import dialog.showSafely
import media.ffmpeg2.FFmpegCommands
import app.files.FileNameBuilder
import media.util.FileUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.Logger
import storage.AudioFileUtils
import ui.toast.ToastManager
import app.tracking.trackFileEventNoDuration
import app.media.transcode.MediaTranscoder
import java.io.File

class VideoToTextModel(
    private val context: Context,
    private val fileNameBuilder: FileNameBuilder,
    private val mediaTranscoder: MediaTranscoder
) : BaseViewModel() {

    private var loadingDialog: TaskProgressDialog? = null
    /**
     * Set only by the cancel dialog's right button and cleared at the start of each translate;
     * when true, the completion callback skips all reporting and UI work.
     */
    private var cancelled = false
    /**
     * Used both for the output file name and for the extraction arguments, so the file extension
     * and the encoding stay the same.
     */
    private var outputFormat = AudioFormat.MP3

    private val cancelDialog by lazy {
        OkCancelDialog(context).setContent(context.getString(R.string.being_processed_sure_cancel))
            .setLeftBtnText(context.getString(R.string.not_yet))
            .setRightBtnText(context.getString(R.string.ok))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                override fun onLeftClick() {
                    hideCancelDialog()
                }

                // The flag is set before the transcoder is cancelled, so a completion callback
                // that follows the cancel returns early instead of reporting a result.
                override fun onRightClick() {
                    cancelled = true
                    mediaTranscoder.cancel()
                    dismissLoadingDialog()
                    hideCancelDialog()
                }
            })
    }


    private val taskReporter = HdTaskReporter("导入文件")

    /**
     * Building the progress dialog here means showLoadingDialog and dismissLoadingDialog always
     * have a dialog from the first translate on.
     */
    init {
        initLoadingDialog(context)
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismissSafely()
    }

    private fun hideCancelDialog() {
        cancelDialog.dismissSafely()
    }

    private fun initLoadingDialog(context: Context) {
        loadingDialog = TaskProgressDialog(context, false).apply {
            setDescId(R.string.making_audio_loading)
            setListener(object : ProcessingActionListener {

                // Confirming on the progress dialog does not stop the job; it only opens the
                // confirm dialog, which does the cancelling.
                override fun onConfirm() {
                    showCancelDialog()
                }

            })
        }
    }

    private fun showLoadingDialog() {
        // Progress goes back to 0 because the same dialog is reused, so a later run would
        // otherwise start at the last run's value.
        loadingDialog?.setProgressAndRefresh(0)
        loadingDialog?.setDescId(R.string.making_audio_loading).showSafely()
    }

    private fun showCancelDialog() {
        cancelDialog.showSafely()
    }

    /**
     * 视频转语音
     */
    fun translate(srcFile: File) {
        // Without this reset, a cancel from an earlier run would suppress every later result.
        this.cancelled = false
        showLoadingDialog()
        taskReporter.onTaskStart(srcFile)
        MainFunctionReporter.getInstance().onStart("主功能_视频转文字")

        // The "VIDEO_TO_TEXT" tag passed here is also used as the file type of the record saved on
        // success.
        val destFile = fileNameBuilder.createNewFileName(srcFile, "VIDEO_TO_TEXT", outputFormat)

        Logger.e("VideoToTextModel", "视频转文字 源文件${srcFile.absolutePath} 目标文件${destFile.absolutePath}")
        val args = FFmpegCommands.buildExtractAudioArgs(
            srcFile.absolutePath,
            destFile.absolutePath,
            outputFormat
        )
        mediaTranscoder.executeAsync(args, { result ->
            LogUtils.i("VideoToText: result=$result")
            // This return comes before the coroutine, so a cancelled run never dismisses the
            // dialog here; the cancel path has already closed it.
            if (cancelled) return@executeAsync
            viewModelScope.launch {
                // Success is decided by whether the output file is valid, not by the result value,
                // which is only logged.
                if (FileUtils2.isValidFile(destFile)) {
                    taskReporter.onTaskComplete()
                    MainFunctionReporter.getInstance()
                        .onStop("主功能_视频转文字", HdTaskResult.Success)
                    context.trackFileEventNoDuration(
                        R.string.hd_file_event_type_video_import, R.string.hd_page_main,
                        HdIO.Input, srcFile, HdTaskResult.Success
                    )
                    // Record for the new file: its path, the same type tag used for its name, the
                    // current time as creation time, and highlighting on; insertOrReplace saves it
                    // even if a record already exists.
                    val fileExtItem = FileExtItem()
                        .setFilePath(destFile.absolutePath)
                        .setFileType("VIDEO_TO_TEXT")
                        .setState("20")
                        .setCreateTime(System.currentTimeMillis())
                        .setFileHighLightState(true)
                    fileExtItem.insertOrReplace()

                    ToastManager.showTextRes(R.string.video_to_text_success)
                    BroadcastSender.sendCreateNewItem()
                    // This copy runs on the IO dispatcher and is not awaited, so the file page
                    // opens while it may still be running.
                    viewModelScope.launch(Dispatchers.IO) {
                        if (HarmonyChecker.isHarmonyOs()) {
                            AudioFileUtils.copyToExclusiveFolder(destFile)
                        }
                    }
                    MainActivityAutoPageUtil.openFilePage(destFile.absolutePath, true)
                } else {
                    taskReporter.onTaskFail()
                    MainFunctionReporter.getInstance()
                        .onStop("主功能_视频转文字", HdTaskResult.Fail)
                    context.trackFileEventNoDuration(
                        R.string.hd_file_event_type_video_import, R.string.hd_page_main,
                        HdIO.Input, srcFile, HdTaskResult.Fail
                    )
                    ToastManager.showTextResourceAlt(R.string.video_to_text_failed)
                }
                // Runs after both the success and the failure branch, so the dialog closes
                // whatever the outcome.
                loadingDialog.dismissSafely()
            }

        }, { _ ->
        })


    }

    companion object
}
