/*
 * Runs an audio cut export through a VirtualAudio, shows its progress in a processing dialog, and
 * reports the task's start and outcome to two statistics reporters. The constructor sets up the
 * cancel flow. The processing dialog's confirm action opens a confirmation dialog. That dialog's
 * right button sets the shared canceled flag and stops the transcoder, the current export and the
 * latest progress job. doCrop and doCropDoublePart follow the same path: check the source file,
 * build, export, map progress into the dialog by stage, then branch on the end result. Only doCrop
 * finishes the task itself by saving a database row and calling onSuccess2. doCropDoublePart
 * passes the output path to a DelPartCropCallback instead.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.media.transcode.MediaTranscoder
import app.broadcast.BroadcastSender
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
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
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.BaseVirtual
import com.alvaza.VirtualAudio
import com.alvaza.listener.ExportListener
import com.alvaza.models.AudioConfig
import media.util.FileUtils2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import dialogs.DialogUtils
import ui.toast.ToastManager

/**
 * A view model that wraps the cut exports. It keeps one processing dialog, one cancel dialog and
 * one transcoder for all of its runs.
 */
class AudioCutModel(
    _context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: TaskProcessingDialog,
    private val mediaTranscoder: MediaTranscoder
) : BaseViewModel() {

    private val TAG = "AudioCutModel"

    /**
     * The constructor's context is held in a Lazy, and mContext reads it on first use.
     */
    private val contextLazy: Lazy<Context> = lazy{ _context}
    private val mContext: Context
        get() = contextLazy.value

    /**
     * Starts as the audio cut title and is changed only through setTitleResId.
     */
    private var titleResId = R.string.audio_cut_title

    /**
     * Both crop methods share this one reporter, so every start, complete, fail and cancel call
     * goes to the same object.
     */
    private var taskReporter = HdTaskReporter("音频剪辑")

    /**
     * Holds only the most recently launched progress job, because each onExporting call replaces
     * it.
     */
    private var exportJob: Job? = null
    /**
     * Set at the start of each crop so that the cancel button can call cancelExport on the export
     * that is running.
     */
    private var virtualAudio: VirtualAudio? = null

    init {
        // Confirming on the processing dialog does not cancel anything directly. It only asks for
        // a second confirmation.
        mProgressDialogB.setListener(object : ConfirmListener {
            override fun onConfirm() {
                DialogUtils.showDialog(mCancelDialog)
            }
        })

        mCancelDialog.setContent(_context.getString(R.string.dialog_confirm))
            .setLeftBtnText(_context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                override fun onLeftClick() {
                    DialogUtils.dismissDialog(mCancelDialog)
                }

                // canceled is set first, so any progress job that runs after this sets the bar to
                // 0 instead of drawing progress. The work is then stopped, and the dialog is reset
                // and hidden.
                override fun onRightClick() {
                    canceled = true
                    mediaTranscoder.cancel()
                    virtualAudio?.cancelExport()
                    exportJob?.cancel()
                    mProgressDialogB.setProgressAndRefresh(0)
                    DialogUtils.dismissDialog(mProgressDialogB)
                }
            })
    }

    interface DelPartCropCallback{
        fun onSuccess(filePath:String)
    }

    interface AudioCutCallback {
        fun onFailed()
        fun onSuccess2(item: AudioReviewArgItem)
    }

    /**
     * Read by every progress job and cleared at the end of every onExportEnd coroutine. A later
     * run starts with it false only after the previous export has ended.
     */
    private var canceled = false

    /**
     * Posts to viewModelScope, hides the dialog, shows the failure toast and calls onFailed. It
     * does not touch the reporters, so each caller reports the failure first.
     */
    private fun onAudioCutModelFail(callback: AudioCutModel.AudioCutCallback) {
        viewModelScope.launch {
            DialogUtils.dismissDialog(mProgressDialogB)
            ToastManager.showTextRes(R.string.task_fail)
            callback.onFailed()
        }
    }

    /**
     * Exports the edited audio to destFilePath. On success it saves the result as a highlighted
     * AUDIO_CUT file row and passes a review item to onSuccess2.
     */
    fun doCrop(
        callback: AudioCutCallback,
        srcFilePath: String,
        destFilePath: String,
        stage: Int,
        virtualAudio: VirtualAudio
    ) {
        this.virtualAudio = virtualAudio

        viewModelScope.launch {
            val srcFile = File(srcFilePath);
            val destFile = File(destFilePath)

            val mainFunctionReporter = MainFunctionReporter.getInstance()
            mainFunctionReporter.onStart("主功能_音频剪辑")
            // Only stage 0 resets the bar. Any other stage keeps the bar where an earlier step
            // left it.
            if (stage == 0) {
                mProgressDialogB.setProgressAndRefresh(stage)
            }

            DialogUtils.showDialog(mProgressDialogB)
            taskReporter.onTaskStart(srcFile)
            // The dialog is already showing here. A missing source is reported as a failure to
            // both reporters, onAudioCutModelFail hides the dialog, and build and export are never
            // reached.
            if (!FileUtils2.isFileExists(srcFile)) {
                taskReporter.onTaskFail()
                mainFunctionReporter.onStop(
                    "主功能_音频剪辑",
                    HdTaskResult.Fail
                )
                onAudioCutModelFail(callback)
                return@launch
            }

            val audioConfig = AudioConfig()
            // doCropDoublePart passes the same three encoding values, where 128 * 1000 is 128000.
            audioConfig.setAudioEncodingParameters(2, 44100, 128 * 1000)
            // build is called before export, and both crop methods use this same order.
            virtualAudio.build()
            virtualAudio.export(
                mContext,
                destFilePath,
                audioConfig,
                object : ExportListener {
                    override fun onExportStart() {}
                    override fun onExporting(progress: Int, total: Int): Boolean {
                        // Each progress callback launches a new main-thread job. Stage 0 shows
                        // progress / 10, so progress 450 shows 45. Stage 660 shows (660 + progress
                        // / 3) / 10, so progress 300 gives (660 + 100) / 10 = 76. Any other stage
                        // leaves the bar unchanged.
                        exportJob = GlobalScope.launch(Dispatchers.Main) {
                            if (canceled) {
                                mProgressDialogB.setProgressAndRefresh(0)
                                return@launch
                            }
                            when (stage) {
                                0 ->
                                    mProgressDialogB.setProgressAndRefresh((progress) / 10)
                                660 ->
                                    mProgressDialogB.setProgressAndRefresh((stage + (progress) / 3) / 10)
                                else -> {
                                }

                            }
                        }
                        return true
                    }

                    override fun onExportEnd(result: Int, total: Int, outputPath: String?) {
                        viewModelScope.launch {
                            // A result at or above RESULT_SUCCESS counts as success only if the
                            // output file exists. A missing output follows the failure path.
                            if (result >= BaseVirtual.RESULT_SUCCESS) {
                                val exists = FileUtils2.isFileExists(destFile)
                                if (exists) {

                                    taskReporter.onTaskComplete()
                                    mainFunctionReporter.onStop(
                                        "主功能_音频剪辑",
                                        HdTaskResult.Success
                                    )

                                    // The new file is recorded with the current time, the
                                    // AUDIO_CUT type, an empty task tag and the highlight state
                                    // on.
                                    FileExtItem()
                                        .setFilePath(destFilePath)
                                        .setFileType("AUDIO_CUT")
                                        .setTasktag("")
                                        .setState("20")
                                        .setCreateTime(System.currentTimeMillis())
                                        .setFileHighLightState(true)
                                        .insertOrReplace()

                                    DialogUtils.dismissDialog(mProgressDialogB)
                                    ToastManager.showFilteredMessage(
                                        mContext.getString(
                                            R.string.toast_saved_to_file_lib
                                        )
                                    )
                                    // The broadcast is sent after the database row has been
                                    // written.
                                    BroadcastSender.sendCreateNewItem()

                                    // The review item points to the new file, is marked as a first
                                    // entry and names the file fragment page.
                                    val item = AudioReviewArgItem()
                                        .setFilePath(destFilePath)
                                        .setFirstEnter(true)
                                        .setPage(EnPage.FILE_FRAGMENT_PAGE)

                                    callback.onSuccess2(item)
                                } else {
                                    // has not generate
                                    taskReporter.onTaskFail()
                                    mainFunctionReporter.onStop("主功能_音频剪辑", HdTaskResult.Fail)
                                    onAudioCutModelFail(callback)
                                }
                            } else if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                                // A cancelled result is reported as cancelled and the partial
                                // output is deleted. No callback is called, and the dialog was
                                // already hidden by the cancel button.
                                taskReporter.onTaskCancel()
                                mainFunctionReporter.onStop("主功能_音频剪辑", HdTaskResult.Cancelled)
                                FileUtils2.delete(destFile)
                            } else {
                                taskReporter.onTaskFail()
                                mainFunctionReporter.onStop("主功能_音频剪辑", HdTaskResult.Fail)
                                onAudioCutModelFail(callback)
                            }

                            // Clearing the flag here stops a cancel from this run from silencing
                            // the next run's progress.
                            canceled = false
                        }
                    }
                }
            )
        }
    }

    /**
     * Runs the same export as doCrop with different progress scaling. On success it only calls
     * delPartCropCallBack.onSuccess. It does not hide the dialog, report completion or insert a
     * database row.
     */
    fun doCropDoublePart(
        callback: AudioCutCallback,
        srcFilePath: String,
        destFilePath: String,
        virtualAudio: VirtualAudio, stage: Int,
        delPartCropCallBack: DelPartCropCallback
    ) {
        this.virtualAudio = virtualAudio

        viewModelScope.launch {
            val srcFile = File(srcFilePath);
            val destFile = File(destFilePath)

            val mainFunctionReporter = MainFunctionReporter.getInstance()
            mainFunctionReporter.onStart("主功能_音频剪辑")

            // As in doCrop, only stage 0 resets the bar, and other stages keep the earlier
            // progress.
            if (stage == 0) {
                mProgressDialogB.setProgressAndRefresh(stage)
            }

            DialogUtils.showDialog(mProgressDialogB)

            taskReporter.onTaskStart(srcFile)
            if (!FileUtils2.isFileExists(srcFile)) {
                taskReporter.onTaskFail()
                mainFunctionReporter.onStop("主功能_音频剪辑", HdTaskResult.Fail)
                onAudioCutModelFail(callback)
                return@launch
            }

            val audioConfig = AudioConfig()
            audioConfig.setAudioEncodingParameters(2, 44100, 128 * 1000)
            virtualAudio.build()
            virtualAudio.export(
                mContext,
                destFilePath,
                audioConfig,
                object : ExportListener {
                    override fun onExportStart() {}
                    override fun onExporting(progress: Int, total: Int): Boolean {
                        exportJob = GlobalScope.launch(Dispatchers.Main) {
                            if (canceled) {
                                mProgressDialogB.setProgressAndRefresh(0)
                                return@launch
                            }
                            when (stage) {
                                0 -> {
                                    // Stage 0 shows progress / 30, so progress 600 shows 20. Stage
                                    // 330 shows (330 + progress / 3) / 10, so progress 300 gives
                                    // (330 + 100) / 10 = 43.
                                    mProgressDialogB.setProgressAndRefresh((progress) / 30)
                                }
                                330 -> {
                                    mProgressDialogB.setProgressAndRefresh((stage + (progress) / 3) / 10)
                                }
                                else -> {
                                }
                            }
                        }
                        return true
                    }

                    override fun onExportEnd(result: Int, total: Int, outputPath: String?) {
                        viewModelScope.launch {
                            if (result >= BaseVirtual.RESULT_SUCCESS) {
                                val exists = FileUtils2.isFileExists(destFile)
                                if (exists) {

                                    // The output path is the only thing passed on. The dialog
                                    // stays visible and the reporters stay open.
                                    delPartCropCallBack.onSuccess(destFilePath)

                                } else {
                                    // has not generate
                                    taskReporter.onTaskFail()
                                    mainFunctionReporter.onStop("主功能_音频剪辑", HdTaskResult.Fail)
                                    onAudioCutModelFail(callback)
                                }
                            } else if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                                // The cancel handling matches doCrop: it reports cancelled and
                                // deletes the partial output file.
                                taskReporter.onTaskCancel()
                                mainFunctionReporter.onStop("主功能_音频剪辑", HdTaskResult.Cancelled)
                                FileUtils2.delete(destFile)
                            } else {
                                taskReporter.onTaskFail()
                                mainFunctionReporter.onStop("主功能_音频剪辑", HdTaskResult.Fail)
                                onAudioCutModelFail(callback)
                            }
                            // Reset for the next run, exactly as in doCrop.
                            canceled = false
                        }
                    }
                }
            )
        }
    }

    /**
     * Cancels only the transcoder. It leaves the VirtualAudio export, the progress job and the
     * canceled flag untouched.
     */
    fun stopTranscoding() {
        mediaTranscoder.cancel()
    }

    // 设置标题资源ID
    fun setTitleResId(titleResId: Int) {
        // Replaces the title resource that starts as the audio cut title.
        this.titleResId = titleResId
    }
}
