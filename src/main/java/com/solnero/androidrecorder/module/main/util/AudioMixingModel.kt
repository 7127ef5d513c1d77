/*
 * A view model that runs one audio mixing export through a VirtualAudio, with a progress dialog
 * and a confirm-to-cancel dialog. startMixing shows the progress dialog and starts the export. The
 * export listener feeds progress back into the dialog and then handles one of three outcomes:
 * success, cancel or failure. The cancel dialog's right button and the export listener share the
 * isCancelled flag and the stored virtualAudio. The flag is cleared again after every export end.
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
import com.solnero.androidrecorder.module.record.activity.AudioMixingActivity
import com.solnero.androidrecorder.module.record.dialog.ConfirmListener
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.BaseVirtual
import com.alvaza.VirtualAudio
import com.alvaza.listener.ExportListener
import com.alvaza.models.AudioConfig

import app.tracking.trackFileListEvent
import media.util.FileUtils2
import ui.toast.ToastManager
import app.broadcast.BroadcastSender
import dialogs.DialogUtils

import java.io.File

import kotlinx.coroutines.launch

/**
 * Both dialogs are wired once, in init, so a single instance of this model drives one pair of
 * dialogs across repeated startMixing calls.
 */
class AudioMixingModel(
    context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: TaskProcessingDialog
): BaseViewModel() {

    /**
     * Set by the cancel dialog's right button. While it is true, progress updates show 0. It is
     * reset in onExportEnd whatever the outcome.
     */
    var isCancelled = false

    private val taskReporter = HdTaskReporter("音频混合")

    /**
     * Kept so the cancel button can call cancelExport. Before the first startMixing it is null,
     * and cancelling only closes the dialogs.
     */
    private var virtualAudio: VirtualAudio? = null

    private val contextLazy = lazy {
        context
    }

    private val mContext: Context
        get() {
            return contextLazy.value
        }

    // 当前功能类型（字符串资源 id），用于埋点
    var type = R.string.speed_tone_change
        /**
         * Set again by each startMixing and sent as the function type in the success-independent
         * tracking events.
         */
        private set

    init {
        initDialogs(context)
    }

    private fun initDialogs(context: Context) = apply{
        // The left button keeps the export going by closing only the confirm dialog. The right
        // button stops the export and closes both dialogs.
        mCancelDialog
            .setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.task_cancel_keep_going))
            .setCallback(object : OkCancelDialog.OkCancelCallback{
                override fun onLeftClick() {
                    DialogUtils.dismiss(mCancelDialog)
                }

                override fun onRightClick() {
                    isCancelled = true
                    virtualAudio?.cancelExport()
                    mProgressDialogB.setProgressAndRefresh(0)
                    DialogUtils.dismiss(mProgressDialogB)
                    DialogUtils.dismiss(mCancelDialog)
                }
            })



        // Confirming on the progress dialog does not stop anything by itself; it only opens the
        // confirm dialog.
        mProgressDialogB.setListener(object: ConfirmListener{
            override fun onConfirm() {
                DialogUtils.show(mCancelDialog)
            }
        })
        // 初始化
        mProgressDialogB.setProgressAndRefresh(0)
    }

    /**
     * Dismisses the progress dialog, shows the error toast and then tells the caller, all inside
     * viewModelScope.
     */
    private fun onAudioMixingFail(listener: MixingFailListener) {
        viewModelScope.launch {
            DialogUtils.dismiss(mProgressDialogB)
            ToastManager.showTextRes(R.string.error_audio_edit_fail)
            listener.onFail()
        }
    }

    /**
     * 开始混音
     * @param callback 混音结果回调
     * @param list 待合成的列表
     * @param destFile 输出文件
     */
    fun startMixing(
        callback: AudioMixingActivity,
        list: List<FileExtItem>,
        destFile: File,
        virtualAudio: VirtualAudio,
        type: Int
    ) {
        this.type = type
        this.virtualAudio = virtualAudio
        // Null paths become empty strings, so files always has one entry per list item. The
        // lengths are summed, for example 3000 and 4500 give 7500.
        var totalAudioLength = 0L
        val files = mutableListOf<String>()
        list.forEach {
            files += it.filePath.orEmpty()
            totalAudioLength += it.audioLength
        }
        viewModelScope.launch {
            MainFunctionReporter.getInstance().onStart("主功能_音频混合")
            mProgressDialogB.setProgressAndRefresh(0)
            DialogUtils.show(mProgressDialogB)

            taskReporter.onTaskStart(files)

            val audioConfig = AudioConfig()
            audioConfig.setAudioEncodingParameters(2, 44100, 128000)
            // build is called before export on the same VirtualAudio, and it happens inside the
            // coroutine after the dialog is shown.
            virtualAudio.build()
            virtualAudio.export(mContext, destFile.absolutePath, audioConfig, object : ExportListener {
                override fun onExportStart() {
                }

                // With integer division, current 537 shows progress 53. total is not used.
                // Returning true on every call lets the export carry on.
                override fun onExporting(current: Int, total: Int): Boolean {
                    if (isCancelled) {
                        mProgressDialogB.setProgressAndRefresh(0)
                    } else {
                        mProgressDialogB.setProgressAndRefresh(current / 10)
                    }
                    return true
                }

                // Result handling is relaunched on viewModelScope, whose dispatcher is the main
                // thread, so the dialog, toast and broadcast calls happen there.
                override fun onExportEnd(i: Int, i1: Int, s: String) {
                    viewModelScope.launch {
                        // Every failure end (no output file, or an error code) is reported the same way.
                        fun reportFailure() {
                            taskReporter.onTaskFail()
                            MainFunctionReporter.getInstance().onStop("主功能_音频混合", HdTaskResult.Fail)
                            trackFileListEvent(
                                mContext,
                                R.string.statistic_title_audio_mixing,
                                this@AudioMixingModel.type,
                                HdIO.Input,
                                files,
                                totalAudioLength.toInt(),
                                HdTaskResult.Fail
                            )
                            onAudioMixingFail(callback)
                        }
                        // A code at or above RESULT_SUCCESS counts as success only if destFile
                        // really exists. The cancel code is tested only after this range check.
                        if (i >= BaseVirtual.RESULT_SUCCESS) {
                            if (FileUtils2.exists(destFile)) {
                                taskReporter.onTaskComplete()
                                MainFunctionReporter.getInstance().onStop("主功能_音频混合", HdTaskResult.Success)
                                // 保存数据到数据库
                                val fileItem = FileExtItem()
                                    .setFilePath(destFile.absolutePath)
                                    .setFileType("AUDIO_MIXING")
                                    .setTasktag("")
                                    .setState("20")
                                    .setCreateTime(System.currentTimeMillis())
                                    .setFileHighLightState(true)
                                // The new file is stored with the type, tag and state set above
                                // and marked highlighted, before the file list is told through the
                                // broadcast.
                                fileItem.insertOrReplace()
                                DialogUtils.dismiss(mProgressDialogB)
                                ToastManager.showFilteredMessage(mContext.getString(R.string.toast_saved_to_file_lib))
                                BroadcastSender.sendCreateNewItem()
                                val audioReviewArgItem = AudioReviewArgItem()
                                    .setFilePath(destFile.absolutePath)
                                    .setFirstEnter(true)
                                    .setPage(EnPage.FILE_FRAGMENT_PAGE)
                                // callback is the activity. It opens the review of destFile,
                                // entering from the file page, as a first entry.
                                callback.onAudioMixingComplete(audioReviewArgItem)
                            } else {
                                reportFailure()
                            }
                        } else if (i == BaseVirtual.WHAT_EXPORT_CANCEL) {
                            // Cancel handling leaves the dialogs alone, since the cancel button
                            // already dismissed them, and removes the partial output file.
                            taskReporter.onTaskCancel()
                            MainFunctionReporter.getInstance().onStop("主功能_音频混合", HdTaskResult.Cancelled)
                            trackFileListEvent(
                                mContext,
                                R.string.statistic_title_audio_mixing,
                                this@AudioMixingModel.type,
                                HdIO.Input,
                                files,
                                totalAudioLength.toInt(),
                                HdTaskResult.Cancelled
                            )
                            FileUtils2.delete(destFile)
                        } else {
                            reportFailure()
                        }

                        // Clearing the flag here means a later startMixing begins with normal
                        // progress after a cancelled run.
                        isCancelled = false
                    }
                }
            })
        }
    }

    /**
     * Failure callback that onAudioMixingFail calls after the error toast. The activity passed to
     * startMixing is used as this listener.
     */
    interface MixingFailListener{
        fun onFail()
    }
}
