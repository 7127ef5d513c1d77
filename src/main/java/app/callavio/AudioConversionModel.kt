/*
 * Converts an audio file to a chosen format with an ffmpeg-style transcoder, then shows the result
 * or hands its path to a caller. Either showFormatDialog or startConversion starts a run. The
 * first passes through a same-format check and statistics before starting. startConversion wires
 * the progress and cancel dialogs and calls doConversion, whose transcoder callbacks hop to the
 * main thread to update progress, validate the output, and record it in the database. The
 * isConverting flag is shared across these paths: only the cancel confirmation sets it to true,
 * and the result and progress callbacks then take their cancelled branches.
 */
package app.callavio

import android.content.Context
import app.media.transcode.MediaTranscoder
import app.sdk.HarmonyChecker
import app.tracking.trackFileEvent
import app.util.Logger
import app.broadcast.BroadcastSender
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertToDb
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.main.dialog.AudioFormatSelectDialog
import com.solnero.androidrecorder.module.record.dialog.ConfirmListener
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dialogs.DialogUtils
import media.ffmpeg2.FFmpegCommands
import media.AudioFileUtil
import media.util.FileUtils2
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import media.util.toLowerCaseName
import app.files.FileNameBuilder
import storage.AudioFileUtils
import ui.toast.ToastManager

class AudioConversionModel(
    _context: Context,
    private val audioFormatSelectDialog: AudioFormatSelectDialog,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: TaskProcessingDialog,
    private val fileNameBuilder: FileNameBuilder,
    private val mediaTranscoder: MediaTranscoder
) {
    private val context by lazy { _context }
    private lateinit var mDestFilePath: String
    private var taskId = 2131887928
    private var isConverting = false
    private var progressJob: Job? = null
    private var convertJob: Job? = null
    private var destFile: File? = null
    private var srcFilePath: String? = null
    private val taskReporter = HdTaskReporter("音频格式转换")
    private val taskTitle = _context.getString(2131886783)
    /**
     * SupervisorJob keeps a failing child launch from cancelling the scope, so later runs can
     * still launch on it.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * 转换音频格式
     * @param srcFilePath 原文件路径
     * @param audioFormat 转换的格式
     * @param doConvert 转换完成后的回调，为 null 时提示已保存并打开音频预览
     */
    private fun doConversion(srcFilePath: String, audioFormat: AudioFormat, doConvert: ((String) -> Unit)?) {
        val sourceFile = File(srcFilePath)
        val newFile = fileNameBuilder
            .createNewFileNameForFormat(
                sourceFile, "AUDIO_CONVERSION", audioFormat.format
            )
        // Kept in fields so the cancel dialog and the result callback can delete the same output
        // file.
        mDestFilePath = newFile.absolutePath
        destFile = newFile
        taskReporter.onTaskStart(sourceFile, newFile)
        MainFunctionReporter.getInstance().onStart("主功能_音频格式转换")
        Logger.e("AudioConversionModel", "转换音频  mSrcFilePath:${srcFilePath} mDestFilePath:${mDestFilePath}")
        val audioDuration = AudioFileUtil.getDuration(sourceFile)
        val arrayOf = FFmpegCommands.buildConvertAudioArgs(sourceFile.absolutePath, mDestFilePath)

        // Both callbacks launch on MainScope so dialog, toast and field updates run on the main
        // dispatcher.
        mediaTranscoder.executeAsync(
            args = arrayOf,
            resultCallback = {
                MainScope().launch {
                    // True here means the user confirmed cancel, so the partial output is removed
                    // and nothing is reported or saved.
                    if (isConverting) {
                        FileUtils2.deleteFile(destFile)
                        DialogUtils.dismiss(mProgressDialogB)
                        isConverting = false
                    } else {
                        // A success callback can still leave no output file, or an empty one
                        // (ffmpeg failed), so this counts as a failed task.
                        if (!FileUtils2.isValidFile(newFile)) {
                            taskReporter.onTaskFail()
                            MainFunctionReporter.getInstance()
                                .onStop("主功能_音频格式转换", HdTaskResult.Fail)
                            FileUtils2.deleteFile(destFile)
                            DialogUtils.dismiss(mProgressDialogB)
                            ToastManager.showTextRes(R.string.error_audio_convert_fail)
                            isConverting = false
                            return@launch
                        }
                        taskReporter.onTaskComplete()
                        MainFunctionReporter.getInstance()
                            .onStop("主功能_音频格式转换", HdTaskResult.Success)
                        // The duration is measured again from the finished output, in
                        // milliseconds, for the database row.
                        val duration = AudioFileUtil.getDurationMs(newFile)
                        val fileExtItem = FileExtItem()
                        fileExtItem.insertToDb(null, mDestFilePath, "AUDIO_CONVERSION", 20, duration)
                        DialogUtils.dismiss(mProgressDialogB)
                        // Dismissal and the broadcast come after the database insert, so listeners
                        // that reload the list can see the new item.
                        BroadcastSender.sendCreateNewItem()
                        // On HarmonyOS a copy also goes to the exclusive folder.
                        scope.launch {
                            if (HarmonyChecker.isHarmonyOs()
                                && AudioFileUtils.copyToExclusiveFolder(newFile)
                            ) {
                                // Only this launch is cancelled; the shared job stays active
                                // for later runs.
                                cancel()
                            }
                        }
                        // With no caller callback the user gets the saved toast and the review
                        // screen; otherwise the caller receives the output path instead.
                        if (doConvert == null) {
                            ToastManager.showFilteredMessage(context.getString(R.string.toast_convert_saved))
                            context.openAudioReview(mDestFilePath, false, EnPage.FILE_FRAGMENT_PAGE)
                        } else {
                            doConvert.invoke(newFile.absolutePath)
                        }
                    }
                    // Reset after every branch so the next run does not start in the cancelled
                    // state.
                    isConverting = false
                }
            },
            progressCallback = { timeInMillis ->
                progressJob = MainScope().launch {
                    if (DialogUtils.isShowing(mProgressDialogB)) {
                        if (isConverting) {
                            // After cancel the bar is pinned at 0 rather than showing late
                            // progress.
                            mProgressDialogB.setProgressAndRefresh(0)
                        } else {
                            // With both values in the same unit, 15 of 60 gives 1500 / 60 = 25
                            // percent; a zero duration makes the float quotient infinite, which
                            // toInt turns into Int.MAX_VALUE.
                            val percent = (timeInMillis * 100f / audioDuration).toInt()
                            mProgressDialogB.setProgressAndRefresh(percent)
                        }
                    }
                }
            }
        )
    }

    /**
     * Runs on every startConversion, so the dialog listeners are set before the progress dialog
     * appears.
     */
    private fun setupDialogs() {
        // The progress dialog's confirm button only asks for confirmation; the actual stop happens
        // in onRightClick.
        mProgressDialogB.setListener(object : ConfirmListener {
            override fun onConfirm() {
                DialogUtils.show(mCancelDialog)
            }
        })

        mCancelDialog.setContent(context.getString(R.string.dialog_cancel_convert))
        mCancelDialog.setLeftBtnText(context.getString(R.string.task_cancel_keep_going))
        mCancelDialog.setCallback(object : OkCancelDialog.OkCancelCallback {
            // Keeps the conversion running; only the confirmation dialog closes.
            override fun onLeftClick() {
                DialogUtils.dismiss(mCancelDialog)
            }

            override fun onRightClick() {
                // Set before stopping the transcoder so a result or progress callback that still
                // arrives takes its cancelled branch.
                isConverting = true
                mediaTranscoder.cancel()
                progressJob?.cancel()
                convertJob?.cancel()
                DialogUtils.dismiss(mProgressDialogB)
                FileUtils2.deleteFile(destFile)
            }
        })
    }

    /**
     * 转换音频格式
     * @param destFormat 目标格式
     */
    private fun convertIfNeeded(taskId: Int, srcFilePath: String, destFormat: AudioFormat) {
        // The lowercased value from toLowerCaseName is compared with destFormat.format to detect a
        // no-op conversion.
        val srcFileFormat = File(srcFilePath).toLowerCaseName()
        val srcFile = File(srcFilePath)
        // A same-format request is logged as a failed input event with the file's duration, a tip
        // naming the format is shown, and no conversion starts.
        if (srcFileFormat == destFormat.format) {
            // 源文件已是目标格式，记录失败事件以及该音频大小
            context.trackFileEvent(
                R.string.statistic_title_audio_convert,
                taskId,
                HdIO.Input,
                srcFile,
                AudioFileUtil.getDuration(srcFile).toInt(),
                HdTaskResult.Fail
            )
            ToastManager.showNonEmptyMessageAlt(
                String.format(
                    context.getString(R.string.convert_same_format_tip),
                    srcFileFormat
                )
            )
            return
        }

        // 记录转换音频事件
        context.trackFileEvent(
            R.string.statistic_title_audio_convert,
            taskId,
            HdIO.Input,
            srcFile,
            AudioFileUtil.getDuration(srcFile).toInt(),
            HdTaskResult.Success
        )

        // Stored only once the request passes the same-format check.
        this.taskId = taskId
        startConversion(srcFilePath, destFormat)
    }

    /**
     * 开始转换音频格式
     * @param srcFilePath 源文件路径
     * @param audioFormat 目标格式
     * @param doConvert 转换完成后的回调
     */
    fun startConversion(
        srcFilePath: String, audioFormat: AudioFormat, doConvert: ((String) -> Unit)? = null
    ) {
        setupDialogs()
        // Resets the bar before showing it, so a reused dialog does not flash the previous run's
        // percentage.
        mProgressDialogB.setProgressAndRefresh(0)
        DialogUtils.show(mProgressDialogB)
        doConversion(srcFilePath, audioFormat, doConvert)
    }

    fun showFormatDialog(taskId: Int, srcFilePath: String) {
        // The selection callback reads this field when the format is chosen, so a later call with
        // another path changes which file is converted. The cancel callback uses the captured
        // parameter instead.
        this.srcFilePath = srcFilePath
        DialogUtils.show(audioFormatSelectDialog.setCallback { selectedFormat ->
                if (this.srcFilePath != null) {
                    convertIfNeeded(taskId, this.srcFilePath!!, selectedFormat)
                }
            }.setCancelCallback {
                // Closing the picker without a choice logs the input file as a cancelled task.
                val file = File(srcFilePath)
                context.trackFileEvent(
                    R.string.statistic_title_audio_convert,
                    taskId,
                    HdIO.Input,
                    file,
                    AudioFileUtil.getDuration(file).toInt(),
                    HdTaskResult.Cancelled
                )
            })
    }

    companion object
}
