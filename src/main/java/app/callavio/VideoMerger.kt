/*
 * Runs FFmpeg jobs through a MediaTranscoder behind a progress dialog and reports each outcome
 * through MergeCallback. The jobs build a video from bundled images plus audio, mix background
 * music into a video, change a video's volume, or render a video from an image. Each entry point
 * clears finished, shows the dialog and calls executeAsync. Its completion lambda drops the result
 * if the activity is gone or finished is set; otherwise it moves to the UI thread, where a checker
 * decides success by whether the output file exists. Confirming cancel sets finished, so
 * completions that arrive later are ignored.
 */
package app.callavio

import android.app.Activity
import android.content.res.AssetManager
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import app.timeformat.TimeFormatter
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.module.record.dialog.ConfirmListener
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog.OkCancelCallback
import com.solnero.androidrecorder.view.progressbar.ProgressDialogC.ProgressDialogCallback
import storage.AppFolders
import app.thread.ThreadUtils
import app.media.transcode.MediaTranscoder
import app.util.Logger
import app.launcher.ActivityUtils
import dialogs.DialogUtils
import media.util.FileUtils2
import media.ffmpeg2.FFmpegCommands
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Path, duration, finished and retry fields are shared by all jobs and overwritten by each entry
 * point.
 */
class VideoMerger(mergeVideoCallback: MergeCallback, mContext: Activity, mediaTranscoder: MediaTranscoder) :
        ProgressDialogCallback {
    private val callback: MergeCallback = mergeVideoCallback
    private val activity: Activity = mContext
    private val transcoder: MediaTranscoder = mediaTranscoder
    /**
     * Receives start, complete and fail events from the BGM, volume and render jobs; the
     * image-merge chain never reports to it.
     */
    private var reporter = HdTaskReporter("\u89c6\u9891\u914d\u4e50")
    private val progressDialog: TaskProcessingDialog = TaskProcessingDialog(mContext)
    private val confirmDialog: OkCancelDialog
    private var imageDir: String = ""
    private var durationText: String = ""
    private var audioPath: String = ""
    private var volume: String = "1"
    /**
     * Fixed WAV path in the share cache folder. Every image merge reuses it and deletes the old
     * file first.
     */
    private val tempWavPath: String = AppFolders.getShareCacheFolder() + File.separator + "Temp_WAVAudio.wav"
    private var mergedPath: String = ""
    private var outputPath: String = ""
    /**
     * Handler() without a looper binds to the looper of the thread that constructs this object; it
     * schedules the simulated-progress ticks for renderImageVideo.
     */
    private val handler = Handler()
    private var durationMs: Long = 0
    /**
     * 0 means the next failed render is retried once; 1 means that retry is already running.
     */
    private var retryCount = 0
    private var tempProgress = 0
    /**
     * Completion lambdas check this flag so results that arrive after cancel or completion are
     * dropped. The progress dialog's confirm listener also stops offering cancel once it is set.
     */
    private var finished: Boolean = false

    init {
        confirmDialog = OkCancelDialog(mContext)
        // R.string.dialog_confirm
        val string = mContext.getString(R.string.dialog_cancel_convert)
        confirmDialog.setContent(string)
                .setLeftBtnText(mContext.getString(R.string.task_cancel_keep_going))
                .setCallback(object : OkCancelCallback {
                    // finished is set before cancel() so any completion that still fires returns
                    // without reporting. No MergeCallback method is called on this path.
                    override fun onRightClick() {
                        finished = true
                        retryCount = 0
                        transcoder.cancel()
                        progressDialog.setProgressAndRefresh(0)
                        DialogUtils.dismissDialog(progressDialog)
                        DialogUtils.dismissDialog(confirmDialog)
                    }

                    override fun onLeftClick() {
                        DialogUtils.dismissDialog(confirmDialog)
                    }
                })
        progressDialog.setListener(object : ConfirmListener {
            override fun onConfirm() {
                if (finished) {
                    return
                }
                DialogUtils.showDialog(confirmDialog)
            }
        })
        progressDialog.setProgressAndRefresh(0)
    }

    /**
     * Runs on the UI thread after copyAssetImages. Fewer than 30 files is reported as failure; for
     * example, 28 files fails and 30 continues to the audio step.
     */
    private fun onImagesExtracted() {
        val imageFolder = File(imageDir)
        if (imageFolder.listFiles().size < 30) {
            // R.string.merge_video_fail
            val msg = activity.getString(R.string.merge_video_fail)
            callback.onMergeFailed(msg)
        } else {
            mixAudioIfReady()
        }
    }

    /**
     * Deletes the stale WAV first, so the existence check after conversion reflects only this run.
     * If the source audio is missing, the chain stops with no callback and the dialog stays open.
     */
    private fun mixAudioIfReady() {
        deleteTempWav()
        val audioFile = File(audioPath)
        if (!audioFile.exists()) {
            return
        }
        mixAudioIntoVideo()
    }

    private fun deleteTempWav() {
        if (TextUtils.isEmpty(tempWavPath)) {
            return
        }
        FileUtils2.deleteFile(File(tempWavPath))
    }

    fun dismissDialogs() {
        DialogUtils.dismissDialog(progressDialog)
        DialogUtils.dismissDialog(confirmDialog)
    }

    /**
     * Stores the audio length twice: as formatted text for FFmpeg and in milliseconds for scaling
     * progress. The dialog is shown after preparation starts, because that work may already be
     * running asynchronously.
     */
    fun startImageMerge(audioPath: String, mAudioLen: Long, outPath: String, volume: String) {
        this.volume = volume
        durationText = TimeFormatter.formatMillionSecond(mAudioLen)
        durationMs = mAudioLen
        this.audioPath = audioPath
        mergedPath = outPath
        finished = false
        prepareImageFrames()
        DialogUtils.showDialog(progressDialog)
        setProgress2(0)
    }

    private fun hideProgressDialog() {
        progressDialog.setProgressAndRefresh(0)
        DialogUtils.dismissDialog(progressDialog)
    }

    /**
     * With fewer than 30 cached frames, the frames are copied from assets first; otherwise audio
     * conversion starts directly. If the folder does not exist, nothing starts and no callback
     * fires.
     */
    private fun prepareImageFrames() {
        imageDir = AppFolders.getCacheImageFolder(activity)
        val imageFolder = File(imageDir)
        if (!imageFolder.exists()) {
            return
        }
        if (imageFolder.listFiles().size < 30) {
            extractAssetImages("merge/image")
        } else {
            mixAudioIfReady()
        }
    }

    /**
     * The image%d.png pattern matches the image0 to image29 files written by copyAssetImages.
     * Success is judged only by whether mergedPath exists; result is not read.
     */
    private fun encodeImageVideo(wavPath: String, volume: String) {
        val commands = FFmpegCommands.buildImageVideoArgs("$imageDir/image%d.png", wavPath, durationText, mergedPath, volume)
        transcoder.executeAsync(commands, { result ->
            val mergedFile = File(mergedPath)
            if (!ActivityUtils.isActivityAlive(activity) || finished) {
                return@executeAsync
            }
            activity.runOnUiThread { onImageFileChecked(mergedFile) }
        }) { progress -> activity.runOnUiThread { applyProgress(progress) } }
    }

    /**
     * Also called with the missing WAV file from mixAudioIntoVideo, in which case it reports
     * failure.
     */
    private fun onImageFileChecked(file: File) {
        hideProgressDialog()
        if (file.exists()) {
            callback.onMergeComplete(mergedPath)
        } else {
            val msg = activity.getString(R.string.merge_video_fail)
            callback.onMergeFailed(msg)
        }
        finished = true
        DialogUtils.dismissDialog(confirmDialog)
    }

    /**
     * Worked example: progress 30 with durationMs 60000 gives 30*100000/60000 = 50, then
     * setProgress2 caps the value at 100. Nothing is shown while durationMs is 0.
     */
    private fun applyProgress(progress: Int) {
        if (durationMs > 0) {
            setProgress2((progress * 100000 / durationMs).toInt())
        }
    }

    /**
     * The plain mix runs first, and the loop variant is built up front as a fallback. Its range is
     * in whole seconds, e.g. 95500 ms becomes "95".
     */
    fun mixBgmIntoVideo(videoPath: String, bgmPath: String, timeRangeMs: Long, outPath: String, nativeVolume: String, bgmVolume: String) {
        outputPath = outPath
        finished = false
        DialogUtils.showDialog(progressDialog)
        progressDialog.setProgressAndRefresh(0)
        reporter.onTaskStart(File(videoPath), File(outPath))
        val mixCommand = FFmpegCommands.buildMixArgs(videoPath, bgmPath, outPath, nativeVolume, bgmVolume)
        val loopCommand = FFmpegCommands.buildLoopMixArgs(videoPath, (timeRangeMs / 1000).toInt().toString(), bgmPath, outPath, bgmVolume)
        transcoder.executeAsync(mixCommand, { result ->
            val videoFile = File(outPath)
            if (!ActivityUtils.isActivityAlive(activity) || finished) {
                return@executeAsync
            }
            activity.runOnUiThread { onBgmSourceReady(videoFile, outPath, loopCommand, timeRangeMs) }
        }) { progress -> activity.runOnUiThread { applyProgress(timeRangeMs, progress) } }
    }

    /**
     * If the first mix produced no file, this attempt is not reported as a failure;
     * onBgmFileChecked gives the final outcome.
     */
    private fun onBgmSourceReady(file: File, outPath: String, fallbackCommand: Array<String>, timeRangeMs: Long) {
        if (file.exists()) {
            reporter.onTaskComplete()
            DialogUtils.dismissDialog(progressDialog)
            callback.onMergeComplete(outPath)
            finished = true
            DialogUtils.dismissDialog(confirmDialog)
            return
        }
        // First command produced no file: run the fallback command instead
        transcoder.executeAsync(fallbackCommand, { result ->
            val videoFile = File(outPath)
            if (!ActivityUtils.isActivityAlive(activity) || finished) {
                return@executeAsync
            }
            activity.runOnUiThread { onBgmFileChecked(videoFile, outPath) }
        }) { progress -> activity.runOnUiThread { applyProgress(timeRangeMs, progress) } }
    }

    private fun onBgmFileChecked(file: File, outPath: String) {
        DialogUtils.dismissDialog(progressDialog)
        if (file.exists()) {
            reporter.onTaskComplete()
            callback.onMergeComplete(outPath)
        } else {
            reporter.onTaskFail()
            val msg = activity.getString(R.string.merge_video_fail)
            callback.onMergeFailed(msg)
        }
        finished = true
        DialogUtils.dismissDialog(confirmDialog)
    }

    /**
     * Same scaling as the other overload but with no cap at 100. For example, progress 20 over
     * 40000 ms gives 50.
     */
    private fun applyProgress(timeRangeMs: Long, progress: Int) {
        if (timeRangeMs > 0) {
            progressDialog.setProgressAndRefresh((progress * 100000 / timeRangeMs).toInt())
        }
    }

    fun adjustVideoVolume(videoPath: String, timeRangeMs: Long, outPath: String, volume: String) {
        outputPath = outPath
        finished = false
        DialogUtils.showDialog(progressDialog)
        progressDialog.setProgressAndRefresh(0)
        reporter.onTaskStart(File(videoPath), File(outPath))
        val commands = FFmpegCommands.buildVolumeArgs(videoPath, outPath, volume)
        transcoder.executeAsync(commands, { result ->
            val videoFile = File(outPath)
            if (!ActivityUtils.isActivityAlive(activity) || finished) {
                return@executeAsync
            }
            activity.runOnUiThread { onVolumeFileChecked(videoFile, outPath) }
        }) { progress -> activity.runOnUiThread { applyProgress(timeRangeMs, progress) } }
    }

    private fun onVolumeFileChecked(file: File, outPath: String) {
        DialogUtils.dismissDialog(progressDialog)
        if (file.exists()) {
            reporter.onTaskComplete()
            callback.onMergeComplete(outPath)
        } else {
            reporter.onTaskFail()
            val msg = activity.getString(R.string.merge_video_fail)
            callback.onMergeFailed(msg)
        }
        finished = true
        DialogUtils.dismissDialog(confirmDialog)
    }

    /**
     * onRenderFileChecked calls this again for its retry. It therefore resets tempProgress and
     * clears pending ticks before restarting the timer. The local durationText shadows the field.
     */
    fun renderImageVideo(fPath: String, imgPath: String, timeRangeMs: Long, outPath: String, volume: String) {
        Log.d("MGC", "imgPath-$imgPath,timeRange-$timeRangeMs,outPath-$outPath,volume-$volume")
        finished = false
        outputPath = outPath
        DialogUtils.showDialog(progressDialog)
        progressDialog.setProgressAndRefresh(0)
        reporter.onTaskStart(File(imgPath), File(outPath))
        tempProgress = 0
        handler.removeCallbacksAndMessages(null)
        startTempProgressTimer()
        val durationText = TimeFormatter.formatMillionSecond(timeRangeMs)
        val commands = FFmpegCommands.buildScaledVideoArgs(imgPath, fPath, durationText, outPath, volume)
        transcoder.executeAsync(commands, { result ->
            val videoFile = File(outPath)
            if (!ActivityUtils.isActivityAlive(activity) || finished) {
                return@executeAsync
            }
            activity.runOnUiThread { onRenderFileChecked(videoFile, outPath, fPath, imgPath, timeRangeMs, volume) }
        }) { progress -> activity.runOnUiThread { applyRenderProgress(progress, timeRangeMs) } }
    }

    /**
     * Here an empty output also counts as failure. The first failure re-enters renderImageVideo
     * with the same arguments; the second clears retryCount and reports onMergeFailed.
     */
    private fun onRenderFileChecked(file: File, outPath: String, fPath: String, imgPath: String, timeRangeMs: Long, volume: String) {
        progressDialog.hide()
        if (file.exists() && file.length() > 0) {
            retryCount = 0
            reporter.onTaskComplete()
            callback.onMergeComplete(outPath)
        } else {
            // Retry the render once before reporting failure
            if (retryCount == 0) {
                retryCount = 1
                renderImageVideo(fPath, imgPath, timeRangeMs, outPath, volume)
                return
            }
            retryCount = 0
            reporter.onTaskFail()
            val msg = activity.getString(R.string.merge_video_fail)
            callback.onMergeFailed(msg)
        }
        finished = true
        DialogUtils.dismissDialog(confirmDialog)
    }

    /**
     * Real progress only replaces the shown value when it is higher than tempProgress, so the bar
     * never drops below the simulated value. For example, progress 1 over 10000 ms gives 10.
     */
    private fun applyRenderProgress(progress: Int, timeRangeMs: Long) {
        val percent = if (timeRangeMs > 0) (100000 * progress / timeRangeMs).toInt() else 0
        Log.e("MGC", "进度$progress,$percent")
        if (timeRangeMs > 0 && percent > tempProgress) {
            progressDialog.setProgressAndRefresh(percent)
        }
    }

    /**
     * Caps only the upper end; negative values pass through unchanged.
     */
    private fun setProgress2(value: Int) {
        var progress = value
        if (progress > 100) progress = 100
        progressDialog.setProgressAndRefresh(progress)
    }

    /**
     * tempProgress is incremented after posting, so the tick sees the new value. Starting from 0,
     * the first tick after 3000 ms shows 1.
     */
    fun startTempProgressTimer() {
        Log.e("MGC", "tempProgres===$tempProgress")
        handler.postDelayed({ tickTempProgress() }, 3000)
        tempProgress++
    }

    private fun tickTempProgress() {
        activity.runOnUiThread { applyTempProgress() }
    }

    /**
     * Stops rescheduling once tempProgress reaches 20 or the real progress catches up, which ends
     * the simulated progress chain.
     */
    private fun applyTempProgress() {
        if (tempProgress < 20 && tempProgress > progressDialog.progress) {
            progressDialog.setProgressAndRefresh(tempProgress)
            startTempProgressTimer()
        }
    }

    /**
     * Runs without a progress callback, so the dialog stays at 0 during the conversion.
     */
    private fun mixAudioIntoVideo() {
        val commands = FFmpegCommands.buildConvertAudioArgs(audioPath, tempWavPath)
        transcoder.executeAsync(commands, { result ->
            val wavFile = File(tempWavPath)
            if (!ActivityUtils.isActivityAlive(activity) || finished) {
                return@executeAsync
            }
            // If conversion left no WAV, the chain stops here and reports failure.
            if (!wavFile.exists()) {
                activity.runOnUiThread { onImageFileChecked(wavFile) }
                return@executeAsync
            }
            activity.runOnUiThread { onMixFileChecked(wavFile) }
        })
    }

    private fun onMixFileChecked(file: File) {
        val path = file.path
        encodeImageVideo(path, volume)
    }

    /**
     * Takes the AssetManager here and passes the copy to ThreadUtils.execute. copyAssetImages
     * posts its result back with runOnUiThread.
     */
    fun extractAssetImages(filePath: String) {
        val assets = activity.assets
        ThreadUtils.execute(Runnable { copyAssetImages(assets, filePath) })
    }

    /**
     * Copies filePath0.png through filePath29.png to image0.png through image29.png with a 1 KB
     * buffer. If one asset fails, its partial file is deleted and the loop continues, so the count
     * check fails afterwards.
     */
    private fun copyAssetImages(manager: AssetManager, filePath: String) {
        for (index in 0..29) {
            val savePath = imageDir + File.separator + "image$index.png"
            try {
                val imageName = filePath + index + ".png"
                FileOutputStream(savePath).use { fos ->
                    manager.open(imageName).use { `is` ->
                        val buffer = ByteArray(1024)
                        while (true) {
                            val len = `is`.read(buffer)
                            if (len == -1) {
                                break
                            }
                            fos.write(buffer, 0, len)
                        }
                        fos.flush()
                    }
                }
            } catch (ex: IOException) {
                Logger.e("MGC", "" + ex.message)
                File(savePath).delete()
            }
        }
        activity.runOnUiThread { onImagesExtracted() }
    }

    /**
     * Stops FFmpeg and notifies onTaskCancelled. It neither sets finished nor closes the dialogs.
     */
    override fun onCancel() {
        transcoder.cancel()
        Logger.i("MGC", "cancelTask")
        callback.onTaskCancelled()
    }

    companion object
    /**
     * onMergeComplete and onMergeFailed are always reached through runOnUiThread.
     */
    interface MergeCallback {
        fun onMergeComplete(outPath: String)
        fun onTaskCancelled()
        fun onMergeFailed(errorMsg: String)
    }
}
