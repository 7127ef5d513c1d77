/*
 * Runs a speed and tone change export of an audio file through a VirtualAudio object, with a
 * progress dialog and a cancel confirmation dialog. The constructor wires the two dialogs
 * together: confirming on the progress dialog opens the cancel dialog, and that dialog's right
 * button sets `exporting` and cancels the stored VirtualAudio. startExport checks the source file,
 * builds and exports, and then onExportEnd takes one of three branches. On success it saves a file
 * record and calls onSuccess; on cancel it deletes the output; on failure it calls notifyFailure.
 * Every branch reports to HdTaskReporter, MainFunctionReporter and trackFileEvent, and `exporting`
 * is reset to false after each end.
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
import com.solnero.androidrecorder.module.record.dialog.ConfirmListener
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.BaseVirtual
import com.alvaza.VirtualAudio
import com.alvaza.listener.ExportListener
import com.alvaza.models.AudioConfig
import media.AudioFileUtil
import media.util.FileUtils2
import app.tracking.trackFileEvent
import dialogs.DialogUtils
import ui.toast.ToastManager
import app.broadcast.BroadcastSender
import java.io.File
import kotlinx.coroutines.launch

/**
 * 音频变速变调数据用例
 */
class AudioSpeedToneChangeModel(
    context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: TaskProcessingDialog
) : BaseViewModel() {

    /** 是否已取消导出 */
    var exporting: Boolean = false

    /** 音频编辑对象 */
    private var virtualAudio: VirtualAudio? = null

    /** 任务类型：默认为变速变调 */
    var taskType = R.string.speed_tone_change
        /**
         * Written only by startExport, and passed as the task type to every trackFileEvent call.
         */
        private set

    /** 任务上报 */
    private var taskReporter: HdTaskReporter = HdTaskReporter("变速变调")

    /**
     * Returns the constructor's context, which is used for strings, statistics and the export
     * call.
     */
    private val mContext: Context by lazy { context }

    /** 初始化对话框 */
    init {
        // Runs at construction so the dialog callbacks exist before any export starts; those
        // callbacks read `exporting` and `virtualAudio` only when they are clicked.
        setupDialogs(context)
    }

    /**
     * 变速变调回调接口
     */
    interface SpeedToneCallback {
        /**
         * On cancellation neither method is called; only the success and failure paths reach the
         * callback.
         */
        fun onFail()
        fun onSuccess(item: AudioReviewArgItem)
    }

    /**
     * 开始执行变速变调任务
     */
    fun startExport(
        callback: SpeedToneCallback,
        srcFilePath: String,
        destFilePath: String,
        virtualAudio: VirtualAudio,
        type: Int
    ) {
        // Kept so the cancel dialog can call cancelExport on this export; a later startExport
        // replaces it.
        this.virtualAudio = virtualAudio
        this.taskType = type
        viewModelScope.launch {
            // 源文件和目标文件
            val srcFile = File(srcFilePath)
            val destFile = File(destFilePath)
            MainFunctionReporter.getInstance().onStart("主功能_变速变调")
            // Resets progress before the dialog is shown so a previous run's value does not
            // appear.
            mProgressDialogB.setProgressAndRefresh(0)
            DialogUtils.show(mProgressDialogB)
            taskReporter.onTaskStart(srcFile)
            // 检查源文件是否存在
            if (!FileUtils2.exists(srcFile)) {
                // Early failure: nothing is built or exported, Fail is reported to every reporter,
                // and notifyFailure closes the dialog.
                taskReporter.onTaskFail()
                trackFileEvent(
                    mContext, R.string.statistic_title_audio_variable_speed_modulation, taskType, HdIO.Input,
                    srcFile, AudioFileUtil.getDuration(srcFile), HdTaskResult.Fail
                )
                MainFunctionReporter.getInstance().onStop("主功能_变速变调", HdTaskResult.Fail)
                notifyFailure(callback)
                return@launch
            }
            // 构建执行配置
            val audioConfig = AudioConfig()
            audioConfig.setAudioEncodingParameters(2, 44100, 128000)
            virtualAudio.build()
            // 开始执行变速变调
            virtualAudio.export(mContext, destFilePath, audioConfig, object : ExportListener {
                override fun onExportStart() {
                    // DO NOTHING
                }

                // Once the user has cancelled, progress is held at 0; otherwise it is scaled with
                // integer division, so 550 shows 55 and 999 shows 99.
                override fun onExporting(progress: Int, timeMs: Int): Boolean {
                    if (exporting) {
                        mProgressDialogB.setProgressAndRefresh(0)
                    } else {
                        mProgressDialogB.setProgressAndRefresh(progress / 10)
                    }
                    return true
                }

                override fun onExportEnd(resultCode: Int, timeMs: Int, localPath: String?) {
                    // The end handler runs inside viewModelScope, so dialog, toast, database and
                    // callback work happen in that scope.
                    viewModelScope.launch {
                        // Every failure end (no output file, or an error code) is reported the same way.
                        fun reportFailure() {
                            // 任务上报：失败
                            taskReporter.onTaskFail()
                            MainFunctionReporter.getInstance()
                                .onStop("主功能_变速变调", HdTaskResult.Fail)
                            trackFileEvent(
                                mContext, R.string.statistic_title_audio_variable_speed_modulation, taskType, HdIO.Input,
                                srcFile, AudioFileUtil.getDuration(srcFile), HdTaskResult.Fail
                            )
                            notifyFailure(callback)
                        }
                        // A code at or above RESULT_SUCCESS still counts as failure unless the
                        // destination file exists.
                        if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                            if (FileUtils2.exists(destFile)) {
                                // 任务上报：完成
                                taskReporter.onTaskComplete()
                                MainFunctionReporter.getInstance()
                                    .onStop("主功能_变速变调", HdTaskResult.Success)
                                trackFileEvent(
                                    mContext, R.string.statistic_title_audio_variable_speed_modulation, taskType, HdIO.Input,
                                    srcFile, AudioFileUtil.getDuration(srcFile), HdTaskResult.Success
                                )
                                // 保存文件记录
                                val item = FileExtItem().setFilePath(destFilePath)
                                    .setFileType("AUDIO_VARIABLE_SPEED_MODULATION")
                                    .setTasktag("")
                                    .setState("20")
                                    .setCreateTime(System.currentTimeMillis())
                                // The record is marked highlighted and then written with
                                // insertOrReplace, using an empty task tag, a state of "20" and
                                // the current time.
                                item.setFileHighLightState(true).insertOrReplace()
                                // The success path dismisses the dialog itself because it does not
                                // go through notifyFailure.
                                DialogUtils.dismiss(mProgressDialogB)
                                val str = mContext.getString(R.string.toast_saved_to_file_lib)
                                ToastManager.showFilteredMessage(str)
                                // The broadcast is sent only after the record has been written.
                                BroadcastSender.sendCreateNewItem()
                                // 回调成功
                                callback.onSuccess(
                                    AudioReviewArgItem()
                                        .setFilePath(destFilePath)
                                        .setFirstEnter(true)
                                        .setPage(EnPage.FILE_FRAGMENT_PAGE)
                                )
                            } else {
                                reportFailure()
                            }
                        } else {
                            // Only the exact cancel code takes this branch, and any other code
                            // below success is treated as a failure. The progress dialog is not
                            // touched here because the cancel button has already dismissed it.
                            if (resultCode == BaseVirtual.WHAT_EXPORT_CANCEL) {
                                // 任务上报：取消
                                taskReporter.onTaskCancel()
                                MainFunctionReporter.getInstance()
                                    .onStop("主功能_变速变调", HdTaskResult.Cancelled)
                                trackFileEvent(
                                    mContext, R.string.statistic_title_audio_variable_speed_modulation, taskType, HdIO.Input,
                                    srcFile, AudioFileUtil.getDuration(srcFile), HdTaskResult.Cancelled
                                )
                                // Removes whatever partial output the cancelled export left
                                // behind.
                                FileUtils2.delete(destFile)
                            } else {
                                reportFailure()
                            }
                        }
                        // Reset after every outcome so the next export's progress is not forced to
                        // 0.
                        exporting = false
                    }
                }
            })
        }
    }

    /**
     * 设置对话框
     */
    private fun setupDialogs(context: Context): AudioSpeedToneChangeModel {
        // 初始化对话框
        mCancelDialog
            .setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.task_cancel_keep_going))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                // 继续编辑
                override fun onLeftClick() {
                    // Closes only the confirmation, and the export keeps running.
                    DialogUtils.dismiss(mCancelDialog)
                }

                // 停止当前操作
                override fun onRightClick() {
                    // 标记已取消
                    exporting = true
                    // 停止生成
                    virtualAudio?.cancelExport()
                    // Progress is reset and both dialogs close at once. If virtualAudio is still
                    // null because no export has started, nothing is cancelled.
                    mProgressDialogB.setProgressAndRefresh(0)
                    DialogUtils.dismiss(mProgressDialogB)
                    DialogUtils.dismiss(mCancelDialog)
                }
            })

        // 进度对话框
        mProgressDialogB.setListener(object : ConfirmListener {
            // The progress dialog's confirm action asks for confirmation instead of cancelling
            // directly.
            override fun onConfirm() {
                DialogUtils.show(mCancelDialog)
            }
        })

        mProgressDialogB.setProgressAndRefresh(0)

        // Returns the model for chaining, but init ignores the result.
        return this
    }

    /**
     * 处理失败情况
     */
    private fun notifyFailure(callback: SpeedToneCallback) {
        // Dismisses the progress dialog, shows the error toast, and only then calls onFail.
        viewModelScope.launch {
            DialogUtils.dismiss(mProgressDialogB)
            ToastManager.showTextRes(R.string.error_audio_edit_fail)
            callback.onFail()
        }
    }
}
