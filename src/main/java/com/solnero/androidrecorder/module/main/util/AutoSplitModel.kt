/*
 * Splits one audio file into consecutive MP3 clips of up to two hours each, writes them into a
 * folder, and records them in the database. autoSplitAudio resets the shared state and shows a
 * progress dialog, then splitIntoSegments queues the time ranges. splitAudio runs one FFmpeg job
 * at a time, and each job's completion callback starts the next one. When the queue runs out,
 * SUCCESS goes to resultLiveData and the first clip to splitLiveData. Cancelling through the
 * confirm dialog sets the shared cancelled flag, stops the transcoder and deletes every clip
 * already started.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callavio.AudioClip
import app.callavio.ResultTypeHolder
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnResultType
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.getFolderPath
import com.solnero.androidrecorder.function.db.utils.ext.insertToDb
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.record.dialog.ConfirmListener
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.view.dialog.SplitOkCancelDialog
import app.config.ServerClock
import dialogs.DialogUtils
import media.ffmpeg2.FFmpegCommands
import media.AudioFileUtil
import media.util.FileUtils2 as FileUtil
import app.session.SessionResult
import app.tracking.trackFileEventAutoDuration
import app.media.transcode.MediaTranscoder
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 音频自动分割 - 处理根据时长连续导出多份音频文件
 *  - 输出路径：文件夹路径
 */
class AutoSplitModel(private val context: Context,
                     private val mediaTranscoder: MediaTranscoder) : BaseViewModel() {

    /**
     * Maximum clip length: 7,200,000 ms.
     */
    private val segmentDuration = TimeUnit.HOURS.toMillis(2 /*2hour*/)
    private var folderName: String ?= null
    private var segmentCount = 1L
    /**
     * Clips already handed to the transcoder, in order; used for database insertion on success and
     * file deletion on cancel.
     */
    private var splitResults = ArrayList<AudioClip>()
    /**
     * Clips still waiting; splitAudio consumes them one at a time from its completion callback.
     */
    private val pendingSegments = LinkedBlockingDeque<AudioClip>()
    /**
     * Ends with a path separator so a formatted file name can be appended directly.
     */
    private var outputPrefix = ""

    private val progressLiveData = MutableLiveData<Float>()
    val resultLiveData = MutableLiveData<ResultTypeHolder>()
    val splitLiveData = MutableLiveData<AudioClip>()

    private var splitJob: Job? = null
    /**
     * Checked in both transcoder callbacks so that, after cancel, no further clip starts and
     * progress stops updating.
     */
    private var cancelled = false

    private val taskReporter = HdTaskReporter("音频自动分割")

    //生成输出文件名模板，编号部分由 %02d 占位
    private fun buildOutputFileName(file: File): String {
        val currentDate = Calendar.getInstance()
        // The server time is in seconds and is converted to milliseconds, so the date part follows
        // the server clock.
        currentDate.timeInMillis = TimeUnit.SECONDS.toMillis(ServerClock.getInstance().getServiceTime())
        var datePart = SimpleDateFormat("yyMMddHHmmss", Locale.getDefault())
            .format(currentDate.time)
        val originName: String = file.nameWithoutExtension
        //编号(2位) + 名字(最多11个字符) + 时间(12位) + .mp3
        val originSub = originName.subSequence(0, 11.coerceAtMost(originName.length)).toString().replace("%", "%%")
        return "%02d$originSub$datePart.${AudioFormat.MP3.format}"
    }

    private var confirmDialog: SplitOkCancelDialog? = SplitOkCancelDialog(context).let {
        it.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : SplitOkCancelDialog.ButtonCallback {
                override fun onLeftClick() {
                    //关闭确认弹窗
                    hideConfirmDialog()
                }

                // Sets the flag before stopping the transcoder, so the callback that follows
                // reports CANCEL instead of starting the next clip.
                override fun onRightClick() {
                    cancelled = true
                    //关闭弹窗
                    hideProgressDialog()
                    hideConfirmDialog()
                    mediaTranscoder.cancel()
                    cancel()
                }
            })
    }
    fun hideConfirmDialog() {
        confirmDialog?.let { DialogUtils.dismiss(it) }
    }
    private fun showConfirmDialog() {
        confirmDialog?.let { DialogUtils.showDialog(it) }
    }

    //进度弹窗
    private var progressDialog: TaskProcessingDialog? = TaskProcessingDialog(context)
        .setListener(object : ConfirmListener {
            // Stopping the task from the progress dialog asks for confirmation first rather than
            // cancelling immediately.
            override fun onConfirm() {
                showConfirmDialog()
            }
        })
    fun hideProgressDialog() {
        progressDialog?.setProgressAndRefresh(0)
        progressDialog?.let { DialogUtils.dismiss(it) }
    }

    private fun showProgressDialog() {
        progressDialog?.setProgressAndRefresh(0)
        progressDialog?.let { DialogUtils.showDialog(it) }
    }

    fun autoSplitAudio(srcFile: File, folder: String?) {//原始文件
        splitJob =  viewModelScope.launch {
            taskReporter.onTaskStart(AudioFormat.MP3.format)
            //埋点
            context.trackFileEventAutoDuration(
                srcFile,
                R.string.shence_event_file_convert,
                R.string.shence_propety_file_convert
            )
            //初始变量
            cancelled = false
            // Resolves the target folder once per run; every clip path is built from this prefix.
            outputPrefix = FileExtItem().getFolderPath(folder) + File.separator
            folderName = folder
            splitResults.clear()
            // Clears state left over from a previous run, because the same model instance can be
            // reused.
            pendingSegments.clear()
            //显示进度弹窗
            showProgressDialog()
            //开始转码
            splitIntoSegments(srcFile, AudioFileUtil.getDuration(srcFile))
        }
    }

    /**
     * Example: 5 h is 18,000,000 ms, which gives 2 full segments. The remainder of 3,600,000 ms is
     * at least 60 s, so the count becomes 3. A 2 h 30 s input gives 1 segment; its short tail is
     * covered because the last clip runs to dur.
     */
    private fun splitIntoSegments(srcFile: File, dur: Long /*MS*/) {
        //从头开始分割音频文件
        segmentCount = dur / segmentDuration
        dur.rem(segmentDuration).apply {
            //余量    最近一个片段至少有60秒
            if (this != 0L && this >= 60000) {
                segmentCount += 1
            }
        }
        // Inputs shorter than 60 s get 0 full segments and a too-short remainder, so they are
        // forced to one clip.
        if (segmentCount == 0L) segmentCount += 1

        LogUtils.d(TAG, "splitAudios $segmentCount")
        var outputFileLastName = buildOutputFileName(srcFile)
        //生成各片段
        for (i in 0 until segmentCount) {
            // Only the last clip ends at the true duration. Earlier clips run 100 ms past their
            // boundary, overlapping the next clip slightly.
            var segment = if (i == segmentCount - 1) {
                AudioClip(i, srcFile.absolutePath, outputPrefix + String.format(outputFileLastName, i + 1), segmentDuration * i, dur)
            } else {
                AudioClip(i, srcFile.absolutePath, outputPrefix + String.format(outputFileLastName, i + 1), segmentDuration * i, segmentDuration * (i + 1) + 100/*多100ms*/)
            }
            LogUtils.d(TAG, "splitAudios $segment")
            pendingSegments.add(segment)
        }
        //开始第一段切割（其余片段在前一段执行完毕后依次执行）
        splitAudio(srcFile, pendingSegments.poll())
    }

    private fun splitAudio(file: File, clip: AudioClip) {
        LogUtils.d(TAG, "splitAudio $clip")
        // The clip is recorded before transcoding starts, so cancel also deletes a partially
        // written file.
        splitResults.add(clip)
        val commands: Array<String> = FFmpegCommands.buildSplitAudioArgs(
            file.absolutePath,
            clip.destPath,
            clip.startTime,
            clip.endTime
        )
        mediaTranscoder.executeAsync(commands, { result: SessionResult ->
            LogUtils.i("splitAudio: result=$result")
            if (cancelled) {
                resultLiveData.value = ResultTypeHolder(EnResultType.CANCEL)
                return@executeAsync
            }
            // The next clip starts only after the previous job finishes, so clips are produced
            // strictly one after another.
            val nextClip = pendingSegments.poll()
            if (null == nextClip) {
                //所有切割已经执行完毕
                for (item in splitResults) {
                    // Each clip is inserted only after all jobs have finished.
                    FileExtItem().insertToDb(folderName, item.destPath, "ADD_FILE", 20)
                }
                resultLiveData.value = ResultTypeHolder(EnResultType.SUCCESS)
                // splitResults always holds at least one clip here, because segmentCount is at
                // least 1.
                splitLiveData.value = splitResults[0]
                //上报
                taskReporter.onTaskComplete()
            } else splitAudio(file, nextClip)
        }, { progress: Int ->
            if (cancelled) return@executeAsync
            // Finished clips count as id/segmentCount, plus the current clip's fraction, with
            // progress read as seconds. Example: 3 clips, id 1, progress 3600 gives 1/3 +
            // 3,600,000/7,200,000/3 = 0.5.
            val percent = clip.id.toFloat() / segmentCount +
                    TimeUnit.SECONDS.toMillis(progress.toLong()).toFloat() / segmentDuration / segmentCount
            updateProgress(percent)
        })
    }

    fun cancel() {
        // Runs on the main scope; it deletes only the clips already moved into splitResults, not
        // those still queued.
        viewModelScope.launch {
            taskReporter.onTaskCancel()
            splitJob?.cancel()
            for (seg in splitResults) {
                FileUtil.delete(java.io.File(seg.destPath))
            }
        }
    }
    private fun updateProgress(process: Float) {
        progressLiveData.value = process
        viewModelScope.launch {
            // Converts the fraction to a percentage clamped to 0–100, because the 100 ms overlap
            // can push it slightly past a clip's share.
            var value = min(100, (process * 100).toInt())
            progressDialog?.setProgressAndRefresh(max(0, value))
        }
    }


    companion object {
        private const val TAG = "AutoSplitModel"
    }
}
