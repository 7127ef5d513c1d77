/*
 * Runs an audio separation job from start to finish. extractAudio checks the source size, picks
 * accompaniment or human-voice settings, names an MP3 output and subscribes to
 * VoiceExtractionHelper, whose progress events drive the progress dialog. When the stream
 * completes, fails or is disposed, finishExtraction runs. It either cleans up after a cancel, or
 * on success stores the record, deletes an optional replaced file and opens the result, or
 * otherwise reports failure. The cancelled flag is the shared state: the cancel dialog and the
 * error handler set it, and finishExtraction reads it and then clears it.
 */
package app.callavio

import android.content.Context
import android.util.Log
import androidx.annotation.StringRes
import io.reactivex.disposables.Disposable
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertToDb
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.record.dialog.ConfirmListener
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.network.audioexat.VoiceExtractionHelper
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.sensors.bean.HdTaskResult
import app.sdk.HarmonyChecker
import app.util.Logger
import app.broadcast.BroadcastSender
import app.files.FileNameBuilder
import dialogs.DialogUtils
import ui.toast.ToastManager
import media.AudioFileUtil
import media.util.FileUtils2
import storage.AudioFileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File

class CallaVioModel(
    _context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: TaskProcessingDialog,
    private val fileNameBuilder: FileNameBuilder
) {

    private val context by lazy {
        _context
    }

    private var disposable: Disposable? = null
    /**
     * Refers only to the latest progress-update coroutine, because each progress event launches a
     * new one and overwrites this.
     */
    private var extractJob: Job? = null
    /**
     * While true, progress updates show 0 and finishExtraction deletes the output instead of
     * saving it.
     */
    private var cancelled = false

    @StringRes
    private var titleResId: Int = R.string.separate_accompaniment

    /**
     * Set together with destFile from the same output file in extractAudio; the path is stored and
     * opened, and the File is what cancel and failure paths delete.
     */
    private lateinit var mDestFilePath: String

    private var taskReporter = HdTaskReporter("伴奏提取")

    private var destFile: File? = null
    private val parentJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + parentJob)

    fun extractAudio(
        srcFilePath: String,
        @StringRes titleResId: Int,
        replaceOrIncreaseExtraction: Int,
        toDeleteFilePath: String? = null,
    ) {

        // Source files of 512 MB or more are rejected
        if (File(srcFilePath).length() >= 536870912L) {
            ToastManager.showTextResourceAlt(R.string.file_size_limit_2g)
            return
        }

        // The listeners are reinstalled on every call, so the cancel dialog acts on this run's
        // subscription, job and output file.
        setupDialogs()
        DialogUtils.show(mProgressDialogB.setProgressAndRefresh(0))
        mProgressDialogB.setProgressAndRefresh(0)
        this.titleResId = titleResId

        var hdAName = R.string.task_accompaniment_extract
        var taskName = "主功能_伴奏提取"
        var enFileType = "AUDIO_EXTRACT_APM"
        val srcFile = File(srcFilePath)
        // The name depends on the type key, so it is rebuilt below when the human-voice type
        // applies.
        var destFile = fileNameBuilder.createNewFileNameForFormat(srcFile, enFileType, AudioFormat.MP3.format)

        // Mode 0 extracts the human voice, mode 1 the accompaniment
        var extractMode = if(replaceOrIncreaseExtraction == 1) 0 else 1
        taskReporter = HdTaskReporter("伴奏提取")
        // Only the value 1 switches to human voice: 1 gives mode 0 and type
        // AUDIO_EXTRACT_HUMAN_VOICE, while 0 or any other value gives mode 1 and
        // AUDIO_EXTRACT_APM.
        if(replaceOrIncreaseExtraction == 1){
            taskReporter = HdTaskReporter("人声提取")
            taskName = "主功能_人声提取"
            enFileType = "AUDIO_EXTRACT_HUMAN_VOICE"
            destFile = fileNameBuilder.createNewFileNameForFormat(srcFile, enFileType, AudioFormat.MP3.format)
            hdAName = R.string.task_human_voice_extract
        }
        this.mDestFilePath = destFile.absolutePath
        this.destFile = destFile

        taskReporter.onTaskStart(srcFile, destFile)


        MainFunctionReporter.getInstance().onStart(taskName)

        Logger.e("CallaVioModel", "提取  mSrcFilePath:" + srcFilePath + " mDestFilePath:" + mDestFilePath)
        this.disposable = VoiceExtractionHelper.with(context)
            .processExtraction(srcFilePath, extractMode, mDestFilePath)
            .doFinally {
                finishExtraction(destFile, taskName, enFileType, toDeleteFilePath, hdAName, srcFile)
            }
            .subscribe({
                Log.e("CallaVioModel",it.progress.toString())
                // Progress is applied on the main thread, and only while the dialog is still
                // showing.
                this.extractJob = MainScope().launch {
                    if (DialogUtils.isShowing(mProgressDialogB)) {
                        if (cancelled) {
                            mProgressDialogB.setProgressAndRefresh(0)
                        } else {
                            mProgressDialogB.setProgressAndRefresh(it.progress)
                        }
                    }
                }
            }, {
                handleExtractFailure(taskName, hdAName, srcFile)
                // Setting the flag after reporting makes finishExtraction take the cleanup branch,
                // so the failure is not reported twice.
                cancelled = true
                if (disposable?.isDisposed == false) {
                    disposable?.dispose()
                }
            })
    }

    private fun finishExtraction(
        destFile: File,
        taskName: String,
        enFileType: String,
        toDeleteFilePath: String?,
        @StringRes hdAName: Int,
        srcFile: File
    ) {
        Log.e("CallaVioModel", "doFinally")
        MainScope().launch {
            if (cancelled) {
                FileUtils2.deleteFile(this@CallaVioModel.destFile)
                DialogUtils.dismiss(mProgressDialogB)
                cancelled = false
            } else {
                // Success is judged only by the output file existing; a stream that completes
                // without a file is treated as a failure.
                if (FileUtils2.isFileExists(destFile) ) {
                    taskReporter.onTaskComplete()
                    MainFunctionReporter.getInstance().onStop(taskName, HdTaskResult.Success)
                    val duration = AudioFileUtil.getDuration(destFile)
                    val fileExtItem = FileExtItem()
                    fileExtItem.insertToDb(null, mDestFilePath, enFileType, 20, duration)
                    DialogUtils.dismiss(mProgressDialogB)
                    // The optional path names a file being replaced; it is deleted only after the
                    // new output is recorded, and only if it still exists.
                    if (toDeleteFilePath != null) {
                        val toDeleteFile = File(toDeleteFilePath)
                        if (FileUtils2.isFileExists(toDeleteFile)) {
                            FileUtils2.deleteFile(toDeleteFile)
                        }
                    }
                    ToastManager.showFilteredMessage(context.getString(R.string.toast_saved_to_file_lib))
                    scope.launch {
                        // On HarmonyOS the output is also copied to a separate folder, in a
                        // coroutine on this class's main-thread scope.
                        if (HarmonyChecker.isHarmonyOs() && AudioFileUtils.copyToExclusiveFolder(destFile)) {
                            cancel()
                        }
                    }

                    BroadcastSender.sendCreateNewItem()

                    context.openAudioReview(mDestFilePath, false, EnPage.FILE_FRAGMENT_PAGE)
                } else {
                    handleExtractFailure(taskName, hdAName, srcFile)
                }
                // Cleared so the next extraction starts uncancelled.
                cancelled = false
            }
        }
    }

    private fun setupDialogs() {
        // Confirming on the progress dialog only opens the cancel dialog; the job stops only when
        // that dialog's right button is pressed.
        mProgressDialogB.setListener(object : ConfirmListener {
            override fun onConfirm() {
                DialogUtils.show(mCancelDialog)
            }
        })

        mCancelDialog.apply {
            setContent(this@CallaVioModel.context.getString(R.string.dialog_confirm))
            setLeftBtnText(this@CallaVioModel.context.getString(R.string.dialog_double_confirm_cancel))
            setCallback(object : OkCancelDialog.OkCancelCallback {
                override fun onRightClick() {
                    // The flag is set before disposing, so the doFinally triggered by disposal
                    // sees it and deletes the partial output rather than saving it.
                    cancelled = true
                    extractJob?.cancel()
                    disposable?.dispose()
                    DialogUtils.dismiss(mProgressDialogB)
                    FileUtils2.deleteFile(this@CallaVioModel.destFile)
                }

                override fun onLeftClick() {
                    DialogUtils.dismiss(mCancelDialog)
                }
            })
        }
    }

    /**
     * This is called from the error callback and from finishExtraction when no output exists. It
     * reports failure to both reporters, deletes any partial output, closes the progress dialog
     * and shows the failure toast.
     */
    private fun handleExtractFailure(
        taskName: String,
        @StringRes hdAName: Int,
        srcFile: File
    ) {
        Log.e("CallaVioModel", "extractAudioFail")
        taskReporter.onTaskFail()
        MainFunctionReporter.getInstance().onStop(taskName, HdTaskResult.Fail)
        FileUtils2.deleteFile(this@CallaVioModel.destFile)
        DialogUtils.dismiss(mProgressDialogB)
        ToastManager.showTextResource(R.string.audio_extract_fail)
    }


     companion object
}
