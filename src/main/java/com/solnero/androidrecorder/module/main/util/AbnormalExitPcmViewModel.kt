/*
 * Recovers a recording left behind as a raw PCM file by converting it to MP3 and saving it as a
 * new recording entry. recoverAbnormalRecording finds the PCM, drops files shorter than a second,
 * shows the progress dialog and hands an ffmpeg argument list to MediaTranscoder. Progress
 * callbacks update that dialog, and a successful result deletes the PCM and calls
 * insertRecordingItem. The progress dialog's cancel button only opens a confirmation dialog;
 * confirming there sets the shared cancelled flag, stops the transcoder and cancels the latest
 * progress job, and the flag also stops the save step.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.record.dialog.PcmProgressDialog
import com.solnero.androidrecorder.module.record.dialog.ProgressCancelListener
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import storage.AppFolders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.media.transcode.MediaTranscoder
import app.util.Logger
import app.broadcast.BroadcastSender
import app.audio2.TimeConverter
import dialogs.DialogUtils
import session.RecordSessionHolder
import media.util.listFilesSortedByTime
import app.files.FileNameBuilder
import app.prefs3.AppSettings
import media.ffmpeg2.FFmpegCommands
import java.io.File

/**
 * 异常停止录音恢复 ViewModel。
 *
 * 职责：
 * 1. 查找残留 PCM 文件
 * 2. 展示提示弹窗和进度弹窗
 * 3. 执行 PCM -> MP3 转码
 * 4. 转码完成后写入录音记录并通知列表刷新
 */
class AbnormalExitPcmViewModel(
    _context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: PcmProgressDialog,
    private val fileNameBuilder: FileNameBuilder,
    private val mediaTranscoder: MediaTranscoder
) : BaseViewModel() {

    /**
     * 当前异常恢复是否被取消。
     *
     * @Volatile 是 Java volatile 的别名，保证多线程读写时能看到最新值，不用锁，轻量。
     */
    @Volatile
    private var cancelled = false

    /**
     * 记录异步更新进度的协程 Job，用于主动取消。
     */
    private var mergeJob: Job? = null

    /**
     * Dialog callbacks are wired at construction, so they are in place before
     * recoverAbnormalRecording first shows either dialog.
     */
    init {
        // 初始化弹窗回调
        initDialogs(_context)
    }

    /**
     * 查找残留 PCM 文件，返回首个 PCM。
     */
    private fun findPcmFile(): File? {
        // Picks the first entry of the time-sorted listing that is a regular file with a pcm
        // extension, in any letter case; returns null when there is none.
        val pcmFolderPath = AppFolders.getPcmFolder()
        val files = File(pcmFolderPath).listFilesSortedByTime()
        return files.firstOrNull { it.isFile && it.extension.equals("pcm", ignoreCase = true) }
    }


    private fun initDialogs(context: Context) {
        mProgressDialogB.setCancelListener(object : ProgressCancelListener {
            // Cancelling does not stop anything by itself; it only asks for confirmation while
            // transcoding keeps running.
            override fun onCancel() {
                // 用户点取消按钮后弹出二次确认
                DialogUtils.show(mCancelDialog)
            }
        })

        mCancelDialog.setContent(context.getString(R.string.pcm_recover_cancel_confirm))
            .setLeftBtnText(context.getString(R.string.task_cancel_keep_going))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                // The left button closes only the confirmation, so the progress dialog and
                // transcoding carry on.
                override fun onLeftClick() {
                    // 用户取消：关闭确认弹窗
                    DialogUtils.dismiss(mCancelDialog)
                }

                // cancelled is set first so progress coroutines and insertRecordingItem that run
                // afterwards see it and skip their work.
                override fun onRightClick() {
                    // 用户确认放弃恢复：设置取消标记并通知转码侧停止
                    cancelled = true
                    DialogUtils.dismiss(mCancelDialog)
                    DialogUtils.dismiss(mProgressDialogB)
                    // 停止转码
                    mediaTranscoder.cancel()
                    // Only the most recent progress job is held in mergeJob, so this cancels that
                    // one launch.
                    mergeJob?.cancel()
                }
            })
    }

    /**
     * 将转码完成的MP3文件写入到录音表
     * */
    private fun insertRecordingItem(mp3File: File) {
        Logger.i("AbnormalExitPcmViewModel", "onComplete")
        // Runs in viewModelScope, so the dialogs are dismissed even when the save is then skipped
        // because of a cancel.
        viewModelScope.launch {
            DialogUtils.dismiss(mCancelDialog)
            DialogUtils.dismiss(mProgressDialogB)

            if (cancelled) return@launch
            // 将MP3文件信息写入DB，并通知插入recorditem
            RecordSessionHolder.clear()
            val fileExtItem = FileExtItem()
            fileExtItem.filePath = mp3File.absolutePath
            fileExtItem.rawFilePath = mp3File.absolutePath
            fileExtItem.folderName = null

            // Copies the current setting only when it is one of these six values; any other value
            // leaves fileType as FileExtItem sets it.
            when (AppSettings.getInstance().fileType) {
                "RECORD_AND_TRANSLATING" -> fileExtItem.fileType =
                    "RECORD_AND_TRANSLATING"

                "VOICE_TRANSLATE" -> fileExtItem.fileType =
                    "VOICE_TRANSLATE"

                "VOICE_CHANGER_RECORDER" -> fileExtItem.fileType =
                    "VOICE_CHANGER_RECORDER"

                "RECORDER" -> fileExtItem.fileType = "RECORDER"

                "SIMULTANEOUS_INTERPRETATION" -> fileExtItem.fileType =
                    "SIMULTANEOUS_INTERPRETATION"

                "RECORDER_PROMPT" -> fileExtItem.fileType =
                    "RECORDER_PROMPT"
            }

            fileExtItem.state = "20"
            fileExtItem.tasktag = ""
            fileExtItem.createTime = System.currentTimeMillis()
            // The row is written before the broadcast, so list refreshes triggered by it can find
            // the new entry.
            fileExtItem.setFileHighLightState(true).insertOrReplace()
            BroadcastSender.sendCreateNewItem()
        }
    }


    /**
     * 异常停止录音恢复的入口。
     */
    fun recoverAbnormalRecording() {
        Logger.i("AbnormalExitPcmViewModel", "doOperate")
        viewModelScope.launch {
            // Resets the flag so a cancel from an earlier run does not block this one.
            cancelled = false
            // With no PCM file left there is nothing to recover and no dialog is shown.
            val pcmFile = findPcmFile() ?: return@launch
            val mp3File = fileNameBuilder.createAutoSaveFile()

            // Duration in seconds is derived from the PCM byte length, not from file metadata.
            val secDuration = TimeConverter.bytesToMillis(pcmFile.length()) / 1000
            // 不足1秒的录音直接删除
            if (secDuration < 1) {
                pcmFile.delete()
                return@launch
            }

            mProgressDialogB.setProgress(0)
            DialogUtils.show(mProgressDialogB)
            // Transcoding starts half a second after the progress dialog is shown.
            delay(500)
            Logger.i("AbnormalExitPcmViewModel", "secDuration：$secDuration")

            val cmdLines = FFmpegCommands.buildPcmToMp3Args(pcmFile.absolutePath, mp3File.absolutePath)
            mediaTranscoder.executeAsync(cmdLines, resultCallback = {
                // The recovered PCM is removed once it is an audio file, so the next start does not recover it again.
                if (it is app.session.SessionResult.Success) {
                    pcmFile.delete()
                    insertRecordingItem(mp3File)
                } else {
                    // On failure the PCM is kept on disk, so a later call finds it and tries
                    // again.
                    viewModelScope.launch {
                        DialogUtils.dismiss(mCancelDialog)
                        DialogUtils.dismiss(mProgressDialogB)
                    }
                }
            }, progressCallback = { progress ->
                mergeJob = viewModelScope.launch(Dispatchers.IO) {
                    if (!cancelled) {
                        // Scales progress against the duration to a percentage; for example,
                        // progress 5 with secDuration 10 sets 50.
                        mProgressDialogB.setProgress((progress * 100 / secDuration).toInt())
                    }
                }
            })
        }
    }

}
