/*
 * Imports audio files by transcoding each one to MP3 with MediaTranscoder, one after another from
 * a queue, while a progress dialog shows overall progress and a confirm dialog guards cancelling.
 * startImport fills the queue and calls importFile. importFile either hands the next file to
 * doDefaultImport or, once the queue is empty, finishes with success. Each successful transcode
 * result calls importFile again. Outputs collect in importedFiles: success saves them to the
 * database, while cancel or failure deletes them, and the shared importing flag makes late
 * transcoder callbacks do nothing.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.ui.AudioOperateResult
import com.solnero.androidrecorder.data.ui.EnAudioOperateResult
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.record.dialog.ProcessingClickListener
import com.solnero.androidrecorder.module.record.dialog.SimpleProcessingDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import app.tracking.trackFileEvent
import app.audio2.TimeConverter
import app.files.FileNameBuilder
import app.media.transcode.MediaTranscoder
import app.session.SessionResult
import app.util.Logger
import utils.MediaAudioDurationResolver
import media.util.FileUtils2
import command.transformAudio
import dialogs.DialogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList
import java.util.concurrent.LinkedBlockingDeque

class ImportAudioModel(
    _context: Context,
    mCancelDialog: OkCancelDialog,
    mProgressDialogB: SimpleProcessingDialog,
    fileNameBuilder: FileNameBuilder,
    mediaTranscoder: MediaTranscoder
) : BaseViewModel() {

    /**
     * Confirming in the progress dialog opens the cancel dialog; its left button only closes
     * itself, so the import keeps running, while its right button aborts everything through
     * cancel().
     */
    private fun setupDialogs(context: Context) {
        cancelDialog.apply {
            setContent(context.getString(R.string.dialog_confirm))
                .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
                .setCallback(
                    object : OkCancelDialog.OkCancelCallback {
                        override fun onLeftClick() {
                            DialogUtils.dismiss(this@apply)
                        }

                        override fun onRightClick() {
                            cancel()
                        }
                    }
                )
        }
        progressDialog.apply {
            setListener(
                object : ProcessingClickListener {
                    override fun onConfirm() {
                        DialogUtils.show(cancelDialog)
                    }
                }
            )
        }
    }

    companion object {
        const val TAG = "ImportAudioModel"
    }

    private var importing = false
    private var importJob: Job? = null
    private var cancelJob: Job? = null

    private var folderName: String? = null
    private val cancelDialog = mCancelDialog
    val progressDialog = mProgressDialogB

    private val fileNameBuilder = fileNameBuilder
    private val mediaTranscoder = mediaTranscoder

    /**
     * Must be readable during init, which uses it for the dialog texts and the report name.
     */
    private val context: Context by lazy {
        _context
    }

    /**
     * 导入的文件接口
     */
    private val importedFile = MutableLiveData<File>()
    fun getImportedFileLiveData() = importedFile

    /**
     * 所有音频文件导入结果
     */
    private var operateResult = MutableLiveData<AudioOperateResult>()
    fun getOperateResultLiveData() = operateResult

    // 统计上报用的资源 id
    var sceneId = R.string.statistic_import_scene
    var moduleId = R.string.speed_tone_change
    /**
     * Divisor of the progress formula; startImport resets it to the batch size.
     */
    private var totalCount: Int = 1

    private val pendingFiles = LinkedBlockingDeque<File>()
    /**
     * The result callback adds the destination before checking success, so this also holds a
     * failed output and cleanup deletes it.
     */
    private var importedFiles = ArrayList<File>()

    private val taskReporter = HdTaskReporter("导入文件")

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the dialog,
     * context and reporter properties it uses.
     */
    init {
        setupDialogs(context)
        taskReporter.hdAName = context.getString(R.string.statistic_import_file)
    }

    /**
     * 每次只能且只会导入一个文件
     *
     * @param folderName String
     * @param file File
     */
    fun startImportFile(folderName: String?, file: File) {
        // Wraps the file in a one-element list so it takes the batch path with totalCount 1.
        val files = ArrayList<File>()
        files.add(file)
        startImport(folderName, files)
    }

    fun startImport(folderName: String?, files: ArrayList<File>) {
        // Result callbacks drop their result while this is false.
        importing = true
        this.folderName = folderName
        // Both lists are emptied so an earlier run's files are neither imported again nor counted
        // in progress; earlier outputs are not deleted here.
        pendingFiles.clear()
        importedFiles.clear()
        pendingFiles.addAll(files)
        totalCount = files.size
        progressDialog.setProgressAndRefresh(0)
        DialogUtils.show(progressDialog)
        val sourceFileNames: MutableList<String> = ArrayList()
        for (file in pendingFiles) {
            sourceFileNames.add(file.absolutePath)
        }
        taskReporter.onTaskStart(sourceFileNames)
        importFile(folderName)
    }

    /**
     * Unlike cancel, this leaves the importing flag, dialogs, queue and statistics untouched.
     */
    fun stopTranscoding() {
        mediaTranscoder.cancel()
    }

    /**
     * 开始文件导入
     *
     * @param folderName 文件夹
     */
    private fun importFile(folderName: String?) {
        Logger.e(TAG, "importFile  ")
        // A new coroutine is started for every file, each triggered from the previous file's
        // result callback.
        importJob = viewModelScope.launch {
            when {

                // Reached after the last queued file has transcoded successfully.
                pendingFiles.isEmpty() -> {
                    Logger.e(TAG, "importFile  所有源文件均已导入，任务成功")
                    onOperateSuccess()
                }

                else -> {
                    Logger.e(TAG, "importFile  从任务队列取出文件并删除")
                    // The head is removed before transcoding, so after a failure the rest stays
                    // queued until the next startImport clears it.
                    val file = pendingFiles.remove()
                    // The destination name comes from the source with the ADD_FILE tag and MP3
                    // format, matching the type saved in saveListToDb.
                    val newFile = fileNameBuilder.createNewFileNameForFormat(
                        file,
                        "ADD_FILE",
                        AudioFormat.MP3.format
                    )
                    doDefaultImport(folderName, file, newFile)
                }

            }
        }
    }

    /**
     * 取消
     */
    fun cancel() {
        Logger.e(TAG, "cancel  ")
        // Cleared first so a transcoder result still arriving is discarded instead of recording a
        // file or starting the next one.
        importing = false
        mediaTranscoder.cancel()
        DialogUtils.dismiss(progressDialog)
        onOperateCancel()
        // Cancels only the most recently launched progress-update coroutine.
        cancelJob?.cancel()
    }

    /**
     * 每次导入取消后需要调用，修改状态
     */
    private fun onOperateCancel() {
        Logger.e(TAG, "onOperateCancel ")
        taskReporter.onTaskCancel()

        DialogUtils.dismiss(cancelDialog)
        DialogUtils.dismiss(progressDialog)
        // Files finished so far are reported as cancelled, then deleted, so a cancelled import
        // saves nothing.
        for (file in importedFiles) {
            trackFileEvent(
                context,
                moduleId,
                sceneId,
                HdIO.Input,
                file,
                MediaAudioDurationResolver.getDurationSeconds(file),
                HdTaskResult.Cancelled
            )
        }
        clearCacheFiles()
        operateResult.value = AudioOperateResult(EnAudioOperateResult.CANCEL, "用户取消")
    }

    /**
     * 每次导入失败后调用，修改状态
     */
    private fun onOperateFail(msg: String?) {
        Logger.e(TAG, "onOperateFail $msg ")
        taskReporter.onTaskFail()
        DialogUtils.dismiss(cancelDialog)
        DialogUtils.dismiss(progressDialog)
        // A failure deletes every output of the run, including earlier successful ones.
        clearCacheFiles()
        operateResult.value = AudioOperateResult(EnAudioOperateResult.FAIL, msg)
    }

    /**
     * 导入全部完成后调用，保存到db
     */
    private fun onOperateSuccess() {
        Logger.e(TAG, "onOperateSuccess ")
        taskReporter.onTaskComplete()
        DialogUtils.dismiss(cancelDialog)
        DialogUtils.dismiss(progressDialog)
        // Rows are written before SUCCESS is posted, so observers reacting to it can already find
        // them.
        saveListToDb(folderName)
        operateResult.value = AudioOperateResult(EnAudioOperateResult.SUCCESS, "Success")
        // Observers of the single file receive only the first output of the batch.
        importedFile.value = importedFiles[0]
    }

    /**
     * 保存到db
     *
     * @param folderName String?
     */
    private fun saveListToDb(folderName: String?) {
        Logger.e(TAG, "saveListToDb folderName:$folderName ")
        // Each output gets its own row with the ADD_FILE type, the shared folder name, an empty
        // task tag, state "20", the current time and the highlight flag set.
        for (file in importedFiles) {
            FileExtItem()
                .setFilePath(file.absolutePath)
                .setFolderName(folderName)
                .setFileType("ADD_FILE")
                .setTasktag("")
                .setState("20")
                .setCreateTime(System.currentTimeMillis())
                .setFileHighLightState(true)
                .insertOrReplace()
        }
    }

    /**
     * 清理缓存文件
     */
    private fun clearCacheFiles() {
        Logger.e(TAG, "clearCacheFiles ")
        // Only outputs are deleted; source files are not touched.
        for (file in importedFiles) {
            FileUtils2.delete(file)
        }
    }

    /**
     *  默认导入方式
     *
     * @param folderName 文件夹
     * @param srcFile 源文件
     * @param destFile 目标文件 mp3
     */
    private fun doDefaultImport(folderName: String?, srcFile: File, destFile: File) {
        Logger.e(
            TAG,
            "doDefaultImport folderName:$folderName srcFile:${srcFile.absolutePath} destFile:${destFile.absolutePath}"
        )

        // Read before transcoding; it is the denominator of the current file's progress fraction.
        val durationMs = MediaAudioDurationResolver.getDurationMs(srcFile)

        val cmd = transformAudio(srcFile.absolutePath, destFile.absolutePath)

        mediaTranscoder.executeAsync(
            cmd,
            resultCallback = { result: SessionResult ->

                if (!importing) {
                    // Results arriving after cancel or an earlier failure neither record the file
                    // nor start the next import.
                    return@executeAsync
                }

                importedFiles.add(destFile)
                // 转码成功且文件存在
                if (result is SessionResult.Success && FileUtils2.exists(destFile)) {
                    trackFileEvent(
                        context,
                        moduleId,
                        sceneId,
                        HdIO.Input,
                        destFile,
                        MediaAudioDurationResolver.getDurationSeconds(destFile),
                        HdTaskResult.Success
                    )

                    // Only a successful transcode whose output exists moves on to the next queued
                    // file.
                    importFile(folderName)
                } else {
                    trackFileEvent(
                        context,
                        moduleId,
                        sceneId,
                        HdIO.Input,
                        destFile,
                        MediaAudioDurationResolver.getDurationSeconds(destFile),
                        HdTaskResult.Fail
                    )

                    // A failed transcode or missing output ends the whole batch, not just this
                    // file.
                    onOperateFail("目标文件" + destFile.absolutePath + "不存在")
                    // Cleared after the failure handling so further callbacks of this run are
                    // ignored.
                    importing = false
                }
            },
            progressCallback = { curSecond: Int ->
                cancelJob = viewModelScope.launch(Dispatchers.Main) {
                    // Overall percent is (finished files + current file's fraction) × 100 /
                    // totalCount; with 2 files, 1 done and the converted elapsed time at half of
                    // durationMs, it gives (1 + 0.5) × 100 / 2 = 75.
                    val progress =
                        (importedFiles.size + TimeConverter.secondsToMillisFloat(curSecond.toFloat()) / durationMs) * 100f / totalCount
                    Logger.e(
                        TAG,
                        "onProgress $progress size:${importedFiles.size}  curSecond:$curSecond durationMs:$durationMs"
                    )
                    // Capped so an elapsed time beyond durationMs cannot push the dialog past 100.
                    progressDialog.setProgressAndRefresh(progress.toInt().coerceAtMost(100))
                    return@launch
                }
            }

        )
    }

}
