/*
 * Runs one stereo-surround export from a source audio file to a destination path and keeps a
 * progress dialog and a cancel-confirmation dialog in step with it. doCrop checks the source,
 * builds and exports the given VirtualAudio, and routes the export listener's end code to one of
 * three outcomes: success, cancel or failure. On success the output is saved as a highlighted file
 * record, a broadcast is sent and review arguments go back to the activity. Cancelling goes
 * through virtualAudio, which doCrop must set first. Every outcome is reported both to the task
 * reporter and to MainFunctionReporter, paired with the onStart call.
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
import com.solnero.androidrecorder.module.record.activity.AudioStereoSurroundActivity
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
import app.tracking.trackFileEvent
import media.AudioFileUtil
import media.util.FileUtils2
import java.io.File
import kotlinx.coroutines.launch
import dialogs.DialogUtils
import ui.toast.ToastManager

class AudioStereoSurroundModel : BaseViewModel {

    /**
     * Null until doCrop stores the caller's instance; cancel and the cancel dialog's confirm
     * button use it to stop a running export.
     */
    private var virtualAudio: VirtualAudio? = null

    /**
     * 打点工具：立体声环绕
     */
    private val reporter = HdTaskReporter("立体声环绕")

    /**
     * 取消提示弹框
     */
    private val cancelDialog: OkCancelDialog

    /**
     * 合并进度显示
     */
    private val progressDialog: TaskProcessingDialog

    /**
     * Holds the constructor's context; lazyContext reads it on each access for string lookups,
     * tracking and export.
     */
    private val contextLazy: Lazy<Context>
    private val lazyContext: Context
        get() = contextLazy.value

    /**
     * Starts at a default resource id and is replaced on each doCrop call; every trackFileEvent
     * call passes it through.
     */
    var titleResId : Int = R.string.treatment_progress_1

    /**
     * Both dialogs come in from outside and are set up here, so they must exist before the model
     * is built.
     */
    constructor(
        context: Context, dialog: OkCancelDialog,
        progressDialog: TaskProcessingDialog
    ) {
        this.cancelDialog = dialog
        this.progressDialog = progressDialog
        contextLazy = lazy {
            context
        }
        // The left button only closes the confirmation, so the export keeps running.
        dialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                override fun onLeftClick() {
                    DialogUtils.dismiss(dialog)
                }

                // Confirming stops the export and resets the progress to 0 so the next time the
                // dialog opens it starts empty, then closes both dialogs.
                override fun onRightClick() {
                    // 取消剪切
                    if (virtualAudio != null) {
                        virtualAudio?.cancelExport()
                    }
                    progressDialog.setProgressAndRefresh(0)
                    DialogUtils.dismiss(progressDialog)
                    DialogUtils.dismiss(cancelDialog)
                }
            })
        // Confirming on the progress dialog only opens the confirmation dialog, so stopping needs
        // two steps.
        progressDialog.setListener(object : ConfirmListener {
            override fun onConfirm() {
                DialogUtils.show(cancelDialog)
            }
        })

        progressDialog.setProgressAndRefresh(0)
    }

    interface Callback {
        fun onFinish()
    }

    /**
     * Shared end of every failure path: it closes the progress dialog, shows the failure toast and
     * calls onFinish, inside its own coroutine on the model's scope.
     */
    private fun onAudioCutModelFail(callback: Callback) {
        viewModelScope.launch {
            DialogUtils.dismiss(progressDialog)
            ToastManager.showTextRes(R.string.operation_3)
            callback.onFinish()
        }
    }

    /**
     * 取消剪切
     */
    fun cancel() {
        // Same stop as the dialog's confirm button, but the progress value is left as it is.
        if (virtualAudio != null) {
            virtualAudio!!.cancelExport()
        }
        DialogUtils.dismiss(progressDialog)
        DialogUtils.dismiss(cancelDialog)
    }

    /**
     * 开始合成音源文件
     * @param srcFilePath 源文件路径
     * @param destFilePath 目标文件路径
     */
    fun doCrop(
        callback: AudioStereoSurroundActivity, srcFilePath: String,
        destFilePath: String, virtualAudio: VirtualAudio,
        titleResId:Int
    ) {
        // Stored before the coroutine starts, so cancel can reach the export while it runs.
        this.virtualAudio = virtualAudio
        this.titleResId = titleResId
        viewModelScope.launch {
            val srcFile = File(srcFilePath)
            val desFile = File(destFilePath)
            // 任务埋点开始
            MainFunctionReporter.getInstance().onStart("立体声环绕")
            progressDialog.setProgressAndRefresh(0)
            DialogUtils.show(progressDialog)

            reporter.onTaskStart(srcFile)
            // A missing source is reported as a failure, and the return skips build and export, so
            // no output file is made.
            if (!FileUtils2.exists(srcFile)) {
                // 源文件丢失
                // 任务失败埋点
                reporter.onTaskFail()

                // 发送事件埋点
                trackFileEvent(lazyContext, R.string.audioclip_78, titleResId, HdIO.Input, srcFile, AudioFileUtil.getDuration(srcFile), HdTaskResult.Fail)
                MainFunctionReporter.getInstance().onStop("立体声环绕", HdTaskResult.Fail)

                onAudioCutModelFail(callback)
                return@launch
            }
            val export = AudioConfig()
            export.setAudioEncodingParameters(2, 44100, 128000)

            // build runs before export on the same instance.
            virtualAudio.build()
            virtualAudio.export(
                lazyContext,
                destFilePath,
                export,
                object : ExportListener {
                    override fun onExportStart() {
                    }

                    // The raw progress is divided by 10 and max is ignored: for example, progress
                    // 500 shows 50 and progress 7 shows 0.
                    override fun onExporting(progress: Int, max: Int): Boolean {

                        // 进度显示
                        val finalProgress = progress / 10
                        progressDialog.setProgressAndRefresh(finalProgress)
                        return true
                    }

                    override fun onExportEnd(what: Int, arg1: Int, arg2: String) {
                        // The end handling runs as a new coroutine on the model's scope, so the
                        // dialog, toast, database and callback work all run there.
                        viewModelScope.launch {
                            // The success range is checked first, then the cancel code by
                            // equality; any other value counts as a failure.
                            if (what >= BaseVirtual.RESULT_SUCCESS) {
                                // A success code alone is not enough, because the destination file
                                // must also exist.
                                if (FileUtils2.exists(desFile)) {
                                    // 任务完成统计
                                    reporter.onTaskComplete()
                                    MainFunctionReporter.getInstance()
                                        .onStop("立体声环绕", HdTaskResult.Success)

                                    trackFileEvent(lazyContext, R.string.audioclip_78, titleResId, HdIO.Input, srcFile, AudioFileUtil.getDuration(srcFile), HdTaskResult.Success)
                                    // Record for the new file, with a fixed type tag, an empty
                                    // task tag, a fixed state string and the current time as its
                                    // creation time.
                                    val record_bean = FileExtItem()
                                        .setFilePath(destFilePath)
                                        .setFileType(
                                            "AUDIO_STEREO_SURROUND"
                                        )
                                        .setTasktag("")
                                        .setState("20")
                                        .setCreateTime(System.currentTimeMillis())

                                    // The record is marked highlighted and then written with
                                    // insertOrReplace.
                                    record_bean.setFileHighLightState(true).insertOrReplace()

                                    DialogUtils.dismiss(progressDialog)
                                    val message = lazyContext.getString(R.string.toast_saved_to_file_lib)
                                    ToastManager.showFilteredMessage(message)

                                    // The broadcast is sent only after the record is written and
                                    // the progress dialog is closed.
                                    BroadcastSender.sendCreateNewItem()

                                    // Review arguments point at the new file, flagged as a first
                                    // entry, with the page set to the file fragment page.
                                    val mAudioReviewArgItem =
                                        AudioReviewArgItem()
                                            .setFilePath(destFilePath)
                                            .setFirstEnter(true)
                                            .setPage(
                                                EnPage.FILE_FRAGMENT_PAGE
                                            )
                                    // callback is the activity itself, so this completion method
                                    // is on the activity; onFinish is not called on success.
                                    callback.onAudioCutModelComplete(mAudioReviewArgItem)
                                } else {
                                    // 目标文件丢失
                                    // 任务失败埋点
                                    reporter.onTaskFail()
                                    MainFunctionReporter.getInstance().onStop("立体声环绕", HdTaskResult.Fail)

                                    trackFileEvent(lazyContext, R.string.audioclip_78, titleResId, HdIO.Input, srcFile, AudioFileUtil.getDuration(srcFile), HdTaskResult.Fail)

                                    onAudioCutModelFail(callback)
                                }
                            } else if (what == BaseVirtual.WHAT_EXPORT_CANCEL) {
                                // 取消合成
                                // 任务取消埋点
                                reporter.onTaskCancel()
                                MainFunctionReporter.getInstance().onStop("立体声环绕", HdTaskResult.Cancelled)

                                trackFileEvent(lazyContext, R.string.audioclip_78, titleResId, HdIO.Input, srcFile, AudioFileUtil.getDuration(srcFile), HdTaskResult.Cancelled)

                                FileUtils2.delete(desFile)
                            } else {
                                // 任务失败埋点
                                reporter.onTaskFail()
                                MainFunctionReporter.getInstance().onStop("立体声环绕", HdTaskResult.Fail)

                                trackFileEvent(lazyContext, R.string.audioclip_78, titleResId, HdIO.Input, srcFile, AudioFileUtil.getDuration(srcFile), HdTaskResult.Fail)

                                onAudioCutModelFail(callback)
                            }
                        }
                    }
                })
        }
    }

}
