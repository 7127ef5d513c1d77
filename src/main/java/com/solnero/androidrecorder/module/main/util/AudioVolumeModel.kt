/*
 * Runs one volume-adjustment export of an audio file through a VirtualAudio, driving a progress
 * dialog and a cancel-confirmation dialog while it runs. doCrop shows progress, checks that the
 * source exists, builds the audio and exports it, and the export listener routes the result to
 * success, cancel or failure handling. On success it stores a file record, shows a toast,
 * broadcasts a new item and calls back. The confirmation dialog's right button sets the shared
 * cancelled flag and calls cancelExport on the stored audio, and every export end clears that flag
 * again.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.broadcast.BroadcastSender
import app.tracking.trackFileEvent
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
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.BaseVirtual
import com.alvaza.VirtualAudio
import com.alvaza.listener.ExportListener
import com.alvaza.models.AudioConfig
import dialogs.DialogUtils
import media.AudioFileUtil
import media.util.FileUtils2
import java.io.File
import kotlinx.coroutines.launch
import ui.toast.ToastManager

/**
 * Both dialogs come from the caller and are wired once in init, so one instance reuses the same
 * dialogs for every doCrop run.
 */
class AudioVolumeModel(context: Context, private val mCancelDialog: OkCancelDialog, private val mProgressDialogB: TaskProcessingDialog) : BaseViewModel() {
    /**
     * Kept so the cancel button can reach the running export; it stays null until the first
     * doCrop, so cancelling before that only resets and closes the dialogs.
     */
    private var audio: VirtualAudio? = null
    private val taskReporter = HdTaskReporter("音量调节")

    /**
     * The lazy delegate just returns the constructor context; it is what every toast, export and
     * tracking call uses.
     */
    private val mContext: Context by lazy { context }

    // Set while an export is being cancelled, so progress is reported as 0
    var cancelled = false

    /**
     * Replaced on each doCrop call and passed to trackFileEvent for every outcome of that run.
     */
    var titleResId: Int = R.string.elVolume
        private set

    interface AudioExportCallback {
        fun onSuccess(result: AudioReviewArgItem)
        fun onFail()
    }

    init {
        setupDialogs(context)
    }

    /**
     * The progress dialog's confirm action does not cancel directly; it opens the confirmation
     * dialog, and only its right button cancels, while the left button just closes the
     * confirmation.
     */
    private fun setupDialogs(context: Context): AudioVolumeModel {
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm)).setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel)).setCallback(object : OkCancelDialog.OkCancelCallback {
            override fun onLeftClick() {
                DialogUtils.dismiss(mCancelDialog)
            }

            override fun onRightClick() {
                // The flag is set before cancelExport so that any onExporting calls arriving
                // afterwards show 0 instead of the last position.
                cancelled = true
                audio?.cancelExport()
                mProgressDialogB.setProgressAndRefresh(0)
                DialogUtils.dismiss(mProgressDialogB)
                DialogUtils.dismiss(mCancelDialog)
            }

        })
        mProgressDialogB.setListener(object : ConfirmListener {
            override fun onConfirm() {
                DialogUtils.show(mCancelDialog)
            }

        })
        // Starts the shared progress dialog at 0 before any run exists.
        mProgressDialogB.setProgressAndRefresh(0)
        return this
    }

    /**
     * The caller must supply an already configured virtualAudio; this method calls build() on it
     * itself just before exporting.
     */
    fun doCrop(
        callback: AudioExportCallback,
        srcFilePath: String,
        destFilePath: String,
        virtualAudio: VirtualAudio,
        titleResId: Int,
    ) {
        audio = virtualAudio
        this.titleResId = titleResId
        viewModelScope.launch {
            val srcAudioFile = File(srcFilePath)
            val destAudioFile = File(destFilePath)
            MainFunctionReporter.getInstance().onStart("主功能_音量调节")
            mProgressDialogB.setProgressAndRefresh(0)
            DialogUtils.show(mProgressDialogB)
            taskReporter.onTaskStart(srcAudioFile)
            // A missing source is reported as a failure and returns before build and export, so no
            // output file is written.
            if (!FileUtils2.exists(srcAudioFile)) {
                taskReporter.onTaskFail()
                trackFileEvent(mContext, R.string.event_action_adjust_volume, this@AudioVolumeModel.titleResId, HdIO.Input, srcAudioFile, AudioFileUtil.getDuration(srcAudioFile), HdTaskResult.Fail)
                MainFunctionReporter.getInstance().onStop("主功能_音量调节", HdTaskResult.Fail)
                onAudioVolumeFail(callback)
                return@launch
            }

            val audioConfig = AudioConfig()
            audioConfig.setAudioEncodingParameters(2, 44100, 128000)
            virtualAudio.build()
            virtualAudio.export(mContext, destFilePath, audioConfig, object : ExportListener {
                override fun onExportStart() {
                }

                override fun onExportEnd(result: Int, total: Int, path: String?) {
                    // The listener result is handled inside viewModelScope, which runs on the main
                    // dispatcher, so the dialog, toast and callback work happens on the main
                    // thread wherever the listener is called from.
                    viewModelScope.launch {
                        // Any result at or above RESULT_SUCCESS still counts as a failure unless
                        // the output file actually exists.
                        if (result >= BaseVirtual.RESULT_SUCCESS) {
                            if (FileUtils2.exists(destAudioFile)) {
                                taskReporter.onTaskComplete()
                                MainFunctionReporter.getInstance().onStop("主功能_音量调节", HdTaskResult.Success)
                                trackFileEvent(mContext, R.string.event_action_adjust_volume, this@AudioVolumeModel.titleResId, HdIO.Input, srcAudioFile, AudioFileUtil.getDuration(srcAudioFile), HdTaskResult.Success)
                                // The new output is saved as a highlighted file record with an
                                // empty task tag and the current time as its creation time.
                                val fileExtItem = FileExtItem().setFilePath(destFilePath).setFileType("AUDIO_VOLUME_ADJUSTMENT").setTasktag("").setState("20").setCreateTime(System.currentTimeMillis())
                                fileExtItem.setFileHighLightState(true).insertOrReplace()
                                DialogUtils.dismiss(mProgressDialogB)
                                ToastManager.showFilteredMessage(mContext.getString(R.string.toast_saved_to_file_lib))
                                BroadcastSender.sendCreateNewItem()
                                val arg = AudioReviewArgItem().setFilePath(destFilePath).setFirstEnter(true).setPage(EnPage.FILE_FRAGMENT_PAGE)
                                callback.onSuccess(arg)
                            } else {
                                taskReporter.onTaskFail()
                                MainFunctionReporter.getInstance().onStop("主功能_音量调节", HdTaskResult.Fail)
                                trackFileEvent(mContext, R.string.event_action_adjust_volume, this@AudioVolumeModel.titleResId, HdIO.Input, srcAudioFile, AudioFileUtil.getDuration(srcAudioFile), HdTaskResult.Fail)
                                onAudioVolumeFail(callback)
                            }
                        } else if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                            taskReporter.onTaskCancel()
                            MainFunctionReporter.getInstance().onStop("主功能_音量调节", HdTaskResult.Cancelled)
                            trackFileEvent(mContext, R.string.event_action_adjust_volume, this@AudioVolumeModel.titleResId, HdIO.Input, srcAudioFile, AudioFileUtil.getDuration(srcAudioFile), HdTaskResult.Cancelled)
                            FileUtils2.delete(destAudioFile)
                        } else {
                            taskReporter.onTaskFail()
                            MainFunctionReporter.getInstance().onStop("主功能_音量调节", HdTaskResult.Fail)
                            trackFileEvent(mContext, R.string.event_action_adjust_volume, this@AudioVolumeModel.titleResId, HdIO.Input, srcAudioFile, AudioFileUtil.getDuration(srcAudioFile), HdTaskResult.Fail)
                            onAudioVolumeFail(callback)
                        }
                        // Cleared after every outcome so the next run's progress is not stuck at
                        // 0.
                        cancelled = false
                    }
                }

                // Progress shown is position divided by 10 with integer division, so position 735
                // shows 73; total is ignored.
                override fun onExporting(position: Int, total: Int): Boolean {
                    if (cancelled) {
                        mProgressDialogB.setProgressAndRefresh(0)
                    } else {
                        mProgressDialogB.setProgressAndRefresh(position / 10)
                    }
                    return true
                }
            })

        }
    }

    /**
     * Dismisses progress, shows a generic error toast, then calls onFail, all on a new coroutine
     * in viewModelScope so that callers from any path get the same main-dispatcher handling.
     */
    private fun onAudioVolumeFail(callback: AudioExportCallback) {
        viewModelScope.launch {
            DialogUtils.dismiss(mProgressDialogB)
            ToastManager.showTextRes(R.string.sd_memery_error_else)
            callback.onFail()
        }
    }
}
