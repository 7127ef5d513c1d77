/*
 * Exports several audio files as one stereo-synthesised file through a VirtualAudio instance, and
 * drives a progress dialog and a cancel-confirmation dialog around that export. The constructor
 * wires the dialogs to each other; doStereoSYnthesis then collects the input paths and total
 * length, shows progress and starts the export. ExportListener callbacks update progress while
 * exporting, and at the end pick the success, cancel or failure path, each reporting the outcome.
 * The cancelling flag is shared by the cancel dialog, the progress callback and the end callback.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.record.activity.translate.AudioStereoSynthesisActivity
import com.solnero.androidrecorder.module.record.dialog.ConfirmListener
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.BaseVirtual
import com.alvaza.VirtualAudio
import com.alvaza.listener.ExportListener
import com.alvaza.models.AudioConfig
import app.broadcast.BroadcastSender
import app.tracking.trackFileListEvent
import media.util.FileUtils2
import java.io.File
import kotlinx.coroutines.launch
import dialogs.DialogUtils
import ui.toast.ToastManager

class AudioStereoSyntheisiModel(
    context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: TaskProcessingDialog
) : BaseViewModel() {

    /**
     * Only set by doStereoSYnthesis, so a cancel confirmed before any export has nothing to call
     * cancelExport on.
     */
    private var audio: VirtualAudio? = null
    /**
     * Starts as R.string.speed_tone_change and is replaced by the value passed to
     * doStereoSYnthesis; the tracking events in the end callback send whatever value it holds at
     * that point.
     */
    var recordType = R.string.speed_tone_change
        private set
    private var taskReporter = HdTaskReporter("立体声合成")
    /**
     * Set true when the user confirms cancel and reset to false at the end of every onExportEnd,
     * so progress stays at zero from the confirm until the export reports its end.
     */
    var cancelling = false
    private val mContext by lazy {
        context
    }

    init {
        initDialogs(context)
    }

    /**
     * Runs from init, so both dialogs already have their callbacks before any export can show
     * them.
     */
    private fun initDialogs(context: Context) = apply {
        //设置取消确认弹窗
        mCancelDialog
            .setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                override fun onLeftClick() {
                    DialogUtils.dismissDialog(mCancelDialog)
                }

                // Confirming cancel asks the export to stop and closes both dialogs; the cleanup
                // for the cancelled export itself happens later in onExportEnd.
                override fun onRightClick() {
                    cancelling = true
                    audio?.cancelExport()
                    mProgressDialogB.setProgressAndRefresh(0)
                    DialogUtils.dismissDialog(mProgressDialogB)
                    DialogUtils.dismissDialog(mCancelDialog)
                }

            })

        // Confirming on the progress dialog does not cancel anything by itself; it only opens the
        // confirmation dialog above it.
        mProgressDialogB.setListener(object : ConfirmListener {
            override fun onConfirm() {
                DialogUtils.showDialog(mCancelDialog)
            }
        })
        mProgressDialogB.setProgressAndRefresh(0)
    }

    /**
     * 关闭进度弹窗并提示合成失败
     */
    private fun onAudioMixingFail(c: MixFailCallback) {
        // Launched on viewModelScope, so a call that comes from inside another launched block
        // still runs as a separate coroutine.
        viewModelScope.launch {
            DialogUtils.dismissDialog(mProgressDialogB)
            ToastManager.showTextRes(R.string.str_tip_mix_opt)
            c.onMixingFailed()
        }
    }

    /**
     * Must be called before a cancel can reach the export, because it is what stores virtualAudio
     * in audio.
     */
    fun doStereoSYnthesis(
        callback: AudioStereoSynthesisActivity,
        list: List<FileExtItem>,
        destFile: File,
        virtualAudio: VirtualAudio,
        recordType: Int
    ) {
        this.recordType = recordType
        this.audio = virtualAudio
        // A null filePath is kept as an empty entry, so the path list has one entry per input
        // item; audioLength values are summed, e.g. items of 3000 and 5000 give 8000.
        var filePathList = ArrayList<String>()
        var mxulissonglen: Long = 0
        for (fileTransfer in list) {
            filePathList.add(fileTransfer.filePath ?: "")
            mxulissonglen += fileTransfer.audioLength
        }

        // Progress is reset to zero before the dialog is shown, so a dialog reused from an earlier
        // run does not start at its old value.
        viewModelScope.launch {

            MainFunctionReporter.getInstance()
                .onStart("立体声合成")
            mProgressDialogB.setProgressAndRefresh(0)
            DialogUtils.showDialog(mProgressDialogB)
            taskReporter.onTaskStart(filePathList)
            val config = AudioConfig()
            //配置音频参数
            config.setAudioEncodingParameters(
                2,
                44100,
                128000
            )
            // audio was just set from virtualAudio, so the safe call only skips the export if that
            // value is null.
            audio?.export(mContext, destFile.absolutePath, config, object : ExportListener {
                override fun onExportStart() {

                }

                override fun onExportEnd(
                    code: Int,
                    reserved: Int,
                    musicPath: String?
                ) {
                    // Listener results are handled inside viewModelScope.launch, so dialog, toast
                    // and callback work runs in that scope and not directly on the listener
                    // thread.
                    viewModelScope.launch proc@{
                        // Every failure end (no output file, or an error code) is reported the same way.
                        fun reportFailure() {
                            taskReporter.onTaskFail()
                            MainFunctionReporter.getInstance()
                                .onStop(
                                    "立体声合成",
                                    HdTaskResult.Fail
                                )

                            mContext.trackFileListEvent(
                                R.string.stereo_synthesis,
                                this@AudioStereoSyntheisiModel.recordType,
                                HdIO.Input,
                                filePathList,
                                mxulissonglen.toInt(),
                                HdTaskResult.Fail
                            )

                            onAudioMixingFail(callback)
                        }
                        // The success check uses >=, so the cancel branch below is reached only
                        // when code is below RESULT_SUCCESS and equals WHAT_EXPORT_CANCEL; a
                        // success code with no file on disk still counts as a failure.
                        if (code >= BaseVirtual.RESULT_SUCCESS) {
                            //合成成功逻辑
                            if (FileUtils2.isFileExists(destFile)) {
                                taskReporter.onTaskComplete()
                                MainFunctionReporter.getInstance()
                                    .onStop(
                                        "立体声合成",
                                        HdTaskResult.Success
                                    )

                                // Records the output in the file library with the fixed type,
                                // state and an empty task tag, then marks it highlighted before
                                // the insert-or-replace.
                                val fileExtItemBuilder = FileExtItem()
                                    .setFilePath(destFile.absolutePath)
                                    .setFileType("AUDIO_STEREO_SYNTHESIS")
                                    .setTasktag("")
                                    .setState("20")
                                    .setCreateTime(System.currentTimeMillis())
                                fileExtItemBuilder.setFileHighLightState(
                                    true
                                ).insertOrReplace()
                                DialogUtils.dismissDialog(mProgressDialogB)
                                mContext
                                    .getString(R.string.toast_saved_to_file_lib)
                                    .let {
                                        ToastManager.showFilteredMessage(
                                            it
                                        )
                                    }
                                BroadcastSender.sendCreateNewItem()
                                //跳转试听页

                                val arg = AudioReviewArgItem()
                                    .setFilePath(destFile.absolutePath)
                                    .setFirstEnter(true)
                                    .setPage(EnPage.FILE_FRAGMENT_PAGE)
                                // Called only after the record is saved and the new-item broadcast
                                // is sent, so the review screen opens for a file that is already
                                // listed.
                                callback.showReview(arg)
                            } else {
                                reportFailure()
                            }
                        } else if (code == BaseVirtual.WHAT_EXPORT_CANCEL) {
                            // A cancelled export deletes whatever was written to destFile, so a
                            // half-written file is not left behind.
                            callback.restartMixingFromDialog()
                            taskReporter.onTaskCancel()
                            MainFunctionReporter.getInstance()
                                .onStop(
                                    "立体声合成",
                                    HdTaskResult.Cancelled
                                )

                            mContext.trackFileListEvent(
                                R.string.stereo_synthesis,
                                this@AudioStereoSyntheisiModel.recordType,
                                HdIO.Input,
                                filePathList,
                                mxulissonglen.toInt(),
                                HdTaskResult.Cancelled
                            )
                            FileUtils2.delete(destFile)
                        } else {
                            reportFailure()
                        }
                        // Runs after every branch, so the next export starts with normal progress
                        // updates again.
                        cancelling = false
                    }
                }

                override fun onExporting(
                    current: Int,
                    total: Int
                ): Boolean {
                    // While a cancel is in flight the dialog is held at zero instead of showing
                    // late progress ticks.
                    if (cancelling) {
                        mProgressDialogB.setProgressAndRefresh(0)
                    } else {
                        // Uses integer division, e.g. current 537 shows as 53 and current 9 shows
                        // as 0.
                        mProgressDialogB.setProgressAndRefresh(current / 10)
                    }
                    return true
                }
            })
        }
    }

    /**
     * Implemented by the caller of onAudioMixingFail, which calls it after the progress dialog is
     * closed and the failure toast is shown.
     */
    interface MixFailCallback {
        fun onMixingFailed()
    }
}
