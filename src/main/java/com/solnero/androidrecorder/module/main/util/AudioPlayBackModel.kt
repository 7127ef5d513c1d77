/*
 * Reverses an audio file into a new MP3 file while a progress dialog shows how far the export has
 * got, then reports, records and opens the result. extractAudioPlayback works out the source and
 * destination files, wires the dialogs through setupDialogs, reports the task start and passes an
 * ExportListener to ExportUtils.reverseAudio. The listener's callbacks update the progress and
 * read the shared cancelled flag, which the confirmation dialog sets. At the end the listener
 * either completes the success path or calls handleExportResult, which reports the cancel or
 * failure, deletes the pending output and closes the dialog.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import android.util.Log
import app.broadcast.BroadcastSender
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertToDb
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.record.dialog.ConfirmListener
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.BaseVirtual
import com.alvaza.listener.ExportListener
import com.alvaza.utils.ExportUtils
import dialogs.DialogUtils
import app.callavio.openAudioReview
import media.AudioFileUtil
import media.util.FileUtils2
import app.files.FileNameBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.util.Logger
import app.sdk.HarmonyChecker
import storage.AudioFileUtils
import ui.toast.ToastManager
import app.tracking.trackFileEvent
import java.io.File

/**
 * 音频倒放Model
 */
class AudioPlayBackModel(
    _context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: TaskProcessingDialog,
    private val fileNameBuilder: FileNameBuilder
) {

    private val context by lazy { _context }

    /**
     * Overwritten by the reportId argument of extractAudioPlayback before any event that uses it
     * is tracked.
     */
    private var reportId : Int = 2131887928
    private var taskReporter = HdTaskReporter("音频倒放")
    var reportCode = R.string.um_event_file_audio_playback
        private set
    var taskName = "音频倒放"
        private set
    var bizType = "AUDIO_PLAYBACK"
        private set

    /**
     * srcFile and destFile are set in extractAudioPlayback and read later by the listener
     * callbacks and by handleExportResult.
     */
    var srcFile = File("")
        private set
    var destFile = File("")
        private set

    //私有文件生成导出文件时使用--开始
    private lateinit var mDestFilePath: String
    //私有文件生成导出文件时使用--结束

    private var cancelled = false

    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    //生成导出文件时使用--开始
    private var exportListener: ExportListener? = null
    /**
     * Holds the file to delete when the export ends without success; it is set to destFile before
     * the export starts.
     */
    private var pendingFile: File? = null
    //生成导出文件时使用--结束

    private fun handleExportResult(
        taskName: String,
        reportCode: Int,
        srcFile: File,
        isCancelled: Boolean
    ) {
        // Handles both cancel and failure, because the reporters and the tracked event receive
        // Cancelled or Fail depending on isCancelled.
        Log.e("AudioPlayBackModel", "extractAudioFail")
        if (isCancelled) {
            taskReporter.onTaskCancel()
            MainFunctionReporter.getInstance().onStop(taskName, HdTaskResult.Cancelled)
            trackFileEvent(
                context, reportCode, reportId, HdIO.Input, srcFile, AudioFileUtil.getDuration(srcFile), HdTaskResult.Cancelled
            )
        } else {
            taskReporter.onTaskFail()
            MainFunctionReporter.getInstance().onStop(taskName, HdTaskResult.Fail)
            trackFileEvent(
                context, reportCode, reportId, HdIO.Input, srcFile, AudioFileUtil.getDuration(srcFile), HdTaskResult.Fail
            )
        }

        // Removes any partial or unusable output, so a failed or cancelled export leaves no file
        // behind.
        FileUtils2.delete(pendingFile)

        DialogUtils.dismissDialog(mProgressDialogB)

        //用户取消导出任务不需要提示，失败需要提示导出失败
        if (!cancelled) {
            // Whether this toast appears depends on the cancelled field, which the confirmation
            // dialog sets, and not on the isCancelled argument. An engine cancel that the user did
            // not confirm therefore still shows the failure toast.
            ToastManager.showTextResourceAlt(R.string.work_fail)
        }
    }

    /**
     * Runs on every extractAudioPlayback call and registers the listener and callbacks on the same
     * dialog instances again.
     */
    private fun setupDialogs() {

        mProgressDialogB.setListener(object : ConfirmListener {

            override fun onConfirm() {
                // Pressing confirm on the progress dialog does not stop anything by itself; it
                // only opens the second dialog, which asks the user to confirm.
                DialogUtils.showDialog(mCancelDialog)
            }
        })

        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
        mCancelDialog.setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
        mCancelDialog.setCallback(object : OkCancelDialog.OkCancelCallback {

            override fun onLeftClick() {
                DialogUtils.dismissDialog(mCancelDialog)
            }

            override fun onRightClick() {
                // Sets the flag that onExporting returns in negated form and that onExportEnd
                // checks, so the export is treated as cancelled from this point on.
                cancelled = true
                DialogUtils.dismissDialog(mProgressDialogB)
            }
        })
    }

    /**
     * 倒放音频并生成导出文件
     *
     * @param srcFilePath : 源文件路径
     */
    fun extractAudioPlayback(
        srcFilePath: String,
        reportId: Int
    ) {

        // The dialogs are wired before the progress dialog is shown, so the user can cancel from
        // the very first update.
        setupDialogs()

        DialogUtils.show(mProgressDialogB.setProgressAndRefresh(0))
        mProgressDialogB.setProgressAndRefresh(0)

        this.reportId = reportId
        this.srcFile = File(srcFilePath)
        // Must run after srcFile is assigned, because the new MP3 name is built from the source
        // file.
        this.destFile = fileNameBuilder.createNewFileNameForFormat(
            srcFile,
            "AUDIO_PLAYBACK",
            AudioFormat.MP3.format
        )
        // The listener and the database insert use this path string, so it must be set before
        // reverseAudio starts.
        this.mDestFilePath = destFile.absolutePath

        //不管成功还是失败，如果生成了导出文件，请在这儿处理----- 开始
        pendingFile = destFile //此处为destFile(生成了目标文件)
        //不管成功还是失败，如果生成了导出文件，请在这儿处理----- 结束

        taskReporter.onTaskStart(srcFile)
        MainFunctionReporter.getInstance().onStart(taskName)

        Logger.e("AudioPlayBackModel", "倒放  mSrcFilePath:${srcFilePath} mDestFilePath:${mDestFilePath}")

        //生成导出文件时使用--开始
        exportListener = object : ExportListener {

            override fun onExportStart() {
                // Clears any earlier cancel, so every export starts as not cancelled.
                cancelled = false
                if (DialogUtils.isShowing(mProgressDialogB)) {
                    mProgressDialogB.setProgressAndRefresh(0)
                }
            }

            override fun onExporting(progress: Int, max: Int): Boolean {
                if (DialogUtils.isShowing(mProgressDialogB)) {
                    if (max != 0) {
                        // Converts engine units to a percentage, for example progress 30 of max
                        // 120 gives 30*100/120 = 25. A max of 0 is skipped to avoid dividing by
                        // zero.
                        mProgressDialogB.setProgressAndRefresh(progress * 100 / max)
                    }
                }
                // Returns false once the user has confirmed the cancel.
                return !cancelled
            }

            override fun onExportEnd(what: Int, result: Int, thumbPath: String?) {
                // Any code at or above RESULT_SUCCESS is handled as a finished export,
                // WHAT_EXPORT_CANCEL as a cancel and any other code as a failure.
                if (what >= BaseVirtual.RESULT_SUCCESS) {
                    //校验导出成功的文件，用户已取消时按失败处理
                    if (FileUtils2.isValidFile(destFile) && !cancelled) {
                        // Reached only when the output file is valid and the user has not
                        // cancelled; an invalid file counts as a failure, not a cancel.
                        taskReporter.onTaskComplete()
                        MainFunctionReporter.getInstance().onStop(
                            taskName,
                            HdTaskResult.Success
                        )
                        trackFileEvent(
                            context, reportCode, reportId, HdIO.Input, srcFile, AudioFileUtil.getDuration(srcFile), HdTaskResult.Success
                        )

                        //将文件同步到文件模块数据表中
                        val duration = AudioFileUtil.getDuration(destFile)
                        val mp = FileExtItem()
                        // Records the new MP3 in the file module's table with its path, bizType
                        // and measured duration.
                        mp.insertToDb(null, mDestFilePath, bizType, 20, duration)

                        DialogUtils.dismissDialog(mProgressDialogB)

                        val imagePath = context.getString(R.string.toast_saved_to_file_lib)
                        ToastManager.showFilteredMessage(imagePath)

                        // The HarmonyOS copy runs in a coroutine on the main dispatcher and is not
                        // awaited, so the broadcast and the review screen below go ahead at once.
                        scope.launch {
                            if (HarmonyChecker.isHarmonyOs()) {
                                // 复制文件至鸿蒙OS的特殊目录下
                                val result = AudioFileUtils.copyToExclusiveFolder(destFile)
                                if (result) {
                                    cancel()
                                }
                            }
                        }

                        //发送广播
                        BroadcastSender.sendCreateNewItem()

                        //进行播放
                        context.openAudioReview(mDestFilePath, false, EnPage.FILE_FRAGMENT_PAGE)
                    } else {
                        // A success code with an invalid file, or a cancel the user confirmed, is
                        // reported as a failure.
                        handleExportResult(taskName, reportCode, srcFile, false)
                    }
                } else if (what == BaseVirtual.WHAT_EXPORT_CANCEL) {
                    handleExportResult(taskName, reportCode, srcFile, true)
                } else {
                    handleExportResult(taskName, reportCode, srcFile, false)
                }
            }
        }
        // Starts the reversal; everything after this point happens through the listener's
        // callbacks.
        ExportUtils.reverseAudio(srcFilePath, mDestFilePath, exportListener)
        //生成导出文件时使用--结束
    }

    companion object
}
