/*
 * Extracts the audio track of a video file into a new file in the music folder by running an
 * FFmpeg argument list through MediaTranscoder, and reports the outcome through LiveData.
 * doOperate rejects the source if any FileValidator check fails; otherwise it sets isTranscoding
 * and calls translateVideoToAudio, which shows the progress dialog, starts the async run and turns
 * progress callbacks into a percentage. When the run finishes, the isTranscoding flag decides
 * between a cancel result and a check of the output file that ends in success or failure.
 * cancelTranslation is reached from the confirm dialog or from an error, and it clears the flag,
 * stops the transcoder and its jobs and closes both dialogs.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.broadcast.BroadcastSender
import app.media.transcode.MediaTranscoder
import app.prefs3.AppContext
import app.timeformat.TimeFormatter
import app.tracking.trackFileEventNoDuration
import app.util.Logger
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.ui.AudioOperateResult
import com.solnero.androidrecorder.data.ui.EnAudioOperateResult
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.record.dialog.ProcessingActionListener
import com.solnero.androidrecorder.module.record.dialog.TaskProgressDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dialogs.DialogUtils
import error.StatusException
import error.toStatusException
import media.AudioFileUtil
import media.util.FileUtils2
import fileutil.FileValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import media.ffmpeg2.FFmpegCommands
import storage.AppFolders
import java.io.File
import java.util.concurrent.CancellationException

/**
 * Both dialogs are supplied from outside and wired to this model in init, so they must not be
 * reused by another model at the same time.
 */
class ImportVideoModel(
    context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: TaskProgressDialog,
    private val mediaTranscoder: MediaTranscoder
) : BaseViewModel() {

    companion object

    private val tag = "ImportVideoModel"

    init {
        setupDialogs(context)
    }

    /**
     * The progress dialog's confirm button only opens the confirmation dialog. There, the left
     * button closes the confirmation and leaves the run going, while the right button cancels it.
     */
    private fun setupDialogs(context: Context) {

        mCancelDialog.setContent(context.getString(R.string.dialog_confirm)).setLeftBtnText(
            context.getString(R.string.dialog_double_confirm_cancel)
        ).setCallback(object : OkCancelDialog.OkCancelCallback {
            override fun onLeftClick() {
                DialogUtils.dismiss(mCancelDialog)
            }

            override fun onRightClick() {
                cancelTranslation()
            }
        })
        mProgressDialogB.setListener(object : ProcessingActionListener {
            override fun onConfirm() {
                DialogUtils.show(mCancelDialog)
            }
        })
    }

    /**
     * Set only after a successful run, and always after operateResult has been set to SUCCESS.
     */
    val output = MutableLiveData<File>()

    /**
     * Carries CANCEL, SUCCESS or FAIL, each with an empty message; validation errors go to
     * errorResult instead.
     */
    val operateResult = MutableLiveData<AudioOperateResult>()

    private var audioFormat = AudioFormat.MP3

    private var outputFileName: String =
        AppContext.context.getString(R.string.file_name_start_from_video)

    private val taskReporter: HdTaskReporter = HdTaskReporter("导入文件")

    /**
     * Expects isTranscoding to be true already, because the completion callback treats false as a
     * user cancel.
     */
    private fun translateVideoToAudio(srcFile: File) {
        val context = AppContext.context
        DialogUtils.show(mProgressDialogB)
        taskReporter.onTaskStart(srcFile)
        MainFunctionReporter.getInstance().onStart("主功能_视频转音频")
        // The name is the resource prefix, then a compact timestamp, then a dot and the format, so
        // two runs in different moments get different files; audioFormat stays MP3 in this code.
        val audioTo = File(
            AppFolders.getMusicFolder() + File.separator + outputFileName + TimeFormatter.formatCompactDateTime(
                System.currentTimeMillis()
            ) + "." + audioFormat.format
        )
        // Used only as the denominator of the progress percentage, so it must be in the same unit
        // as the progress values.
        val fileDuration = AudioFileUtil.getDuration(srcFile)
        Logger.e(
            tag,
            "视频转语音 源文件:" + srcFile.absolutePath + " 目标文件:" + audioTo.absolutePath
        )
        val cmd = FFmpegCommands.buildExtractAudioArgs(
            srcFile.absolutePath, audioTo.absolutePath, audioFormat
        )
        Logger.e(tag, "视频转语音  命令:$cmd")
        // The completion argument is ignored; the outcome comes from the cancel flag and from
        // checking the output file.
        mediaTranscoder.executeAsync(cmd, { _ ->
            if (!isTranscoding) {
                operateResult.value = AudioOperateResult(EnAudioOperateResult.CANCEL, "")
                MainFunctionReporter.getInstance().onStop("主功能_视频转音频", HdTaskResult.Cancelled)
                trackFileEventNoDuration(context, R.string.event_04_02_001, R.string.cancel_parse_video, HdIO.Input, srcFile, HdTaskResult.Cancelled)
                dismissDialogs()
                return@executeAsync
            }
            viewModelScope.launch {
                //检测文件完整性
                if (FileUtils2.isValidFile(audioTo)) {
                    taskReporter.onTaskComplete()
                    MainFunctionReporter.getInstance().onStop("主功能_视频转音频", HdTaskResult.Success)
                    trackFileEventNoDuration(context, R.string.event_04_02_001, R.string.cancel_parse_video, HdIO.Input, srcFile, HdTaskResult.Success)
                    // The record is written before the broadcast and before the results are
                    // posted, and it is flagged as highlighted.
                    insertOrReplace(
                        FileExtItem()
                            .setFilePath(audioTo.absolutePath)
                            .setFileType("VIDEO_TO_AUDIO")
                            .setState("20")
                            .setCreateTime(System.currentTimeMillis())
                            .setFileHighLightState(true)
                    )
                    dismissDialogs()
                    BroadcastSender.sendCreateNewItem()
                    operateResult.value = AudioOperateResult(EnAudioOperateResult.SUCCESS, "")
                    output.value = audioTo
                } else {
                    taskReporter.onTaskFail()
                    MainFunctionReporter.getInstance().onStop("主功能_视频转音频", HdTaskResult.Fail)
                    trackFileEventNoDuration(context, R.string.event_04_02_001, R.string.cancel_parse_video, HdIO.Input, srcFile, HdTaskResult.Fail)
                    dismissDialogs()
                    operateResult.value = AudioOperateResult(EnAudioOperateResult.FAIL, "")
                }
            }
        }, { progress ->
            transcodeJob = viewModelScope.launch(Dispatchers.Main) {
                // For example, progress 30000 against a duration of 60000 gives 50. Values above
                // 100 are capped, and a zero duration gives Infinity, which converts to
                // Int.MAX_VALUE and is capped to 100.
                val percent = progress.toFloat() * 100 / fileDuration.toFloat()
                Logger.e(tag, "onProgress $percent  ")
                mProgressDialogB.setProgressAndRefresh(percent.toInt().coerceAtMost(100))
            }

        })
    }

    private fun dismissDialogs() {
        DialogUtils.dismiss(mCancelDialog)
        DialogUtils.dismiss(mProgressDialogB)
    }

    private var transcodeJob: Job? = null
    private var doOperateJob: Job? = null

    /**
     * Set to true just before the transcode starts and set to false by cancelTranslation; the
     * completion callback reads it.
     */
    private var isTranscoding = false

    /**
     * The flag is cleared before the transcoder is cancelled, so a completion callback that still
     * fires reports CANCEL rather than FAIL.
     */
    fun cancelTranslation() {
        isTranscoding = false
        mediaTranscoder.cancel()
        dismissDialogs()
        transcodeJob?.cancel()
        doOperateJob?.cancel()
    }

    //发送错误状态
    private fun postError(e: Exception) {
        if (e !is CancellationException) {
            errorResult.value = e.toStatusException()
        }
    }

    val errorResult = MutableLiveData<StatusException>()

    fun doOperate(srcFile: File) {
        doOperateJob = viewModelScope.launch {
            try {
                // If any one check is true, the code throws a StatusException with code 990001 and
                // an empty message, and the catch below handles it.
                if (FileValidator.isBlacklisted(srcFile) ||
                    FileValidator.isOversized(srcFile) ||
                    FileValidator.isCorrupt(srcFile) ||
                    FileValidator.isUnsupportedFormat(srcFile)
                ) {
                    throw StatusException("",990001)
                }
                isTranscoding = true
                translateVideoToAudio(srcFile)
            } catch (e: Exception) {
                Logger.e(tag, "doOperate " + e.message)
                postError(e)
                cancelTranslation()
            }
        }
    }

}
