/*
 * Splits a multi-channel audio file into two MP3 files, one per channel, by running two exports
 * through VirtualAudio one after the other. separate checks the channel count, shows the progress
 * dialog, picks the output files and starts channel 1. The export callback starts channel 2 once
 * the channel 1 file exists. After channel 2 it records both files in the database, broadcasts
 * list updates and opens the main screen. The cancelled flag and destList are shared by both
 * exports and the dialog callbacks; on failure or cancel every file in destList is deleted.
 */
package app.callavio

import android.content.Context
import app.broadcast.BroadcastSender
import app.files.FileNameBuilder
import app.navigation.GotoActivityUtil
import app.sdk.HarmonyChecker
import app.tracking.trackFileEvent
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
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
import com.alvaza.Music
import com.alvaza.VirtualAudio
import com.alvaza.exception.InvalidArgumentException
import com.alvaza.listener.ExportListener
import com.alvaza.models.AudioConfig
import media.AudioFileUtil
import media.util.FileUtils2
import storage.AudioFileUtils
import dialogs.DialogUtils
import ui.toast.ToastManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Holds one run at a time: audio, cancelled, titleResId, sourceFile and destList are overwritten
 * by each call to separate, so starting a second run before the first ends mixes their state.
 */
class AudioStereoSeparationModel(
    _context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: TaskProcessingDialog,
    private val fileNameBuilder: FileNameBuilder
) {

    /** Resource ID of the feature label, used in tracking. */
    val labelResId = R.string.channel_separation

    /** Task name used for statistics reporting. */
    val taskName = "立体声分离"

    /** Task type key stored with the saved output files. */
    val taskKey = "AUDIO_STEREO_SEPARATION"

    /** Resource ID of the title passed to [separate]; used in tracking. */
    private var titleResId = R.string.extract_audio


    /** Reports task lifecycle events (start/complete/cancel/fail) to the tracking system. */
    private var taskReporter = HdTaskReporter("立体声分离")

    // ---------- Internal ----------
    private var audio: VirtualAudio? = null
    /**
     * Set to true by the cancel dialog and reset to false only when channel 1 starts exporting, so
     * a cancel confirmed during channel 2 stays in effect until the next run.
     */
    private var cancelled = false
    /**
     * The lazy just returns the constructor argument, so this object keeps that Context for its
     * whole life.
     */
    private val contextLazy: Lazy<Context> = lazy { _context }
    private val context: Context get() = contextLazy.value
    /**
     * A SupervisorJob means a failed child launch does not cancel the scope, so later copy
     * launches can still run.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    /** Source file passed into [separate]. */
    var sourceFile: File = File("")
        private set

    /** Generated channel output files (index 0 = first channel, 1 = second channel). */
    var destList: ArrayList<File> = arrayListOf()
        private set

    /**
     * A positive getMediaInfo result is taken as readable media. A file with fewer than two
     * channels only gets a toast and returns before any dialog or report is started.
     */
    fun separate(srcFilePath: String, titleRes: Int) {
        val audioConfig = AudioConfig()
        if (VirtualAudio.getMediaInfo(srcFilePath, audioConfig) > 0) {
            if (audioConfig.audioNumChannels < 2) {
                ToastManager.showFilteredMessage(context.getString(R.string.toast_not_to_separation))
                return
            }

            setupDialogs()
            DialogUtils.show(mProgressDialogB.setProgressAndRefresh(0))
            mProgressDialogB.setProgressAndRefresh(0)

            this.titleResId = titleRes
            sourceFile = File(srcFilePath)
            // Later code reads indexes 0 and 1, so createCandidates must return at least two
            // files.
            destList = fileNameBuilder.createCandidates(
                sourceFile.nameWithoutExtension,
                "AUDIO_STEREO_SEPARATION",
                AudioFormat.MP3
            )

            taskReporter.onTaskStart(sourceFile, destList[0])
            MainFunctionReporter.getInstance().onStart(taskName)
            // Only channel 1 starts here; channel 2 is started from the export callback after
            // channel 1 succeeds.
            doSeparation(1, srcFilePath, destList[0].absolutePath)
        } else {
            ToastManager.showFilteredMessage(context.getString(R.string.toast_not_to_separation_err))
        }
    }

    /**
     * Exports the given channel of the source audio to [outputPath];
     * after the first channel the second one is exported.
     */
    private fun doSeparation(channel: Int, sourcePath: String, outputPath: String) {
        // A new VirtualAudio replaces the previous one on each channel, so cancelExport from the
        // dialog always targets the export that is running.
        audio = VirtualAudio(context)
        val mAudioConfig = AudioConfig()
        // Both channels use the same encoding settings because this method builds the config for
        // each call.
        mAudioConfig.setAudioEncodingParameters(
            1, 44100, 128000
        )
        try {
            audio?.reset()
            val music: Music = BaseVirtual.createMusic(sourcePath)
            music.selectChannel(channel)
            audio?.addMusic(music)
            audio?.build()
        } catch (e: InvalidArgumentException) {
            e.printStackTrace()
        }
        audio?.export(context, outputPath, mAudioConfig, object : ExportListener {
            override fun onExportEnd(resultCode: Int, extra: Int, path: String) {
                // Once the user has confirmed cancel, any end result is reported as a cancel, so
                // nothing is saved or chained from here.
                if (cancelled) {
                    finishSeparation(taskName, labelResId, sourceFile, true)
                    return
                }
                // Any code at or above RESULT_SUCCESS counts as success, but the output file must
                // also exist before the run goes on.
                if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                    val checkingFile: File = if (channel == 2) {
                        destList[1]
                    } else {
                        destList[0]
                    }
                    if (FileUtils2.exists(checkingFile)) {
                        if (channel == 2) {
                            DialogUtils.dismiss(mProgressDialogB)
                            taskReporter.onTaskComplete()
                            MainFunctionReporter.getInstance().onStop(taskName, HdTaskResult.Success)
                            // Both outputs are stored under taskKey with their own durations, and
                            // only after channel 2 succeeds, so a failed channel 2 never leaves a
                            // half-recorded pair.
                            FileExtItem().insertToDb(null, destList[0].absolutePath, taskKey, 20, AudioFileUtil.getDuration(destList[0]))
                            FileExtItem().insertToDb(null, destList[1].absolutePath, taskKey, 20, AudioFileUtil.getDuration(destList[1]))
                            ToastManager.showFilteredMessage(context.getString(R.string.toast_saved_to_file_lib))
                            // Runs on the IO scope, and only the channel 2 file is passed to the
                            // copy. After a successful copy only this launch is cancelled, so the
                            // scope stays usable for later runs.
                            scope.launch {
                                if (HarmonyChecker.isHarmonyOs() && AudioFileUtils.copyToExclusiveFolder(checkingFile)) {
                                    cancel()
                                }
                            }
                            // These run right away and do not wait for the copy launched above.
                            BroadcastSender.sendUpdateFileList()
                            BroadcastSender.sendFileFragment()
                            GotoActivityUtil.gotoMainActivity(context)
                        } else {
                            // Chaining here keeps the exports strictly in order; channel 2's
                            // onExportStart does not reset cancelled.
                            doSeparation(2, sourcePath, destList[1].absolutePath)
                        }
                    } else {
                        // A success code with no file on disk is treated as a failure, so both
                        // candidate files are deleted.
                        finishSeparation(taskName, labelResId, sourceFile, false)
                    }
                } else if (resultCode == BaseVirtual.WHAT_EXPORT_CANCEL) {
                    finishSeparation(taskName, labelResId, sourceFile, true)
                } else {
                    finishSeparation(taskName, labelResId, sourceFile, false)
                }
            }

            override fun onExporting(progress: Int, max: Int): Boolean {
                // The max != 0 check avoids division by zero. Each channel fills half the bar:
                // with progress 30 of max 60, channel 1 shows 30*100/2/60 = 25 and channel 2 shows
                // 50 + 25 = 75, using integer division.
                if (DialogUtils.isShowing(mProgressDialogB) && max != 0) {
                    when (channel) {
                        1 -> mProgressDialogB.setProgressAndRefresh(progress * 100 / 2 / max)
                        2 -> mProgressDialogB.setProgressAndRefresh(50 + (progress * 100 / 2 / max))
                    }
                }
                // Returns true while no cancel has been confirmed and false after the user
                // confirms.
                return !cancelled
            }

            override fun onExportStart() {
                if (channel == 1) {
                    cancelled = false
                    if (DialogUtils.isShowing(mProgressDialogB)) {
                        mProgressDialogB.setProgressAndRefresh(0)
                    }
                }
            }
        })
    }

    /**
     * Ends a run that did not finish both channels. The cancelled parameter, not the field, picks
     * between the cancel and fail reports, and only the fail path shows an error toast.
     */
    private fun finishSeparation(
        taskName: String,
        labelResId: Int,
        inputFile: File, cancelled: Boolean
    ) {
        if (cancelled) {
            taskReporter.onTaskCancel()
            MainFunctionReporter.getInstance().onStop(taskName, HdTaskResult.Cancelled)
            trackFileEvent(
                context,
                labelResId,
                titleResId,
                HdIO.Input,
                inputFile,
                AudioFileUtil.getDuration(inputFile),
                HdTaskResult.Cancelled
            )
        } else {
            taskReporter.onTaskFail()
            MainFunctionReporter.getInstance().onStop(taskName, HdTaskResult.Fail)
            trackFileEvent(
                context,
                labelResId,
                titleResId,
                HdIO.Input,
                inputFile,
                AudioFileUtil.getDuration(inputFile),
                HdTaskResult.Fail
            )

            ToastManager.showTextRes(R.string.toast_not_to_separation_err)
        }

        // Deletes every candidate file, including a channel 1 output that was already written when
        // channel 2 failed or was cancelled.
        destList.forEach { FileUtils2.delete(it) }
        DialogUtils.dismiss(mProgressDialogB)
    }

    /**
     * Wires the two dialogs: confirming on the progress dialog opens the cancel confirmation, the
     * left button only closes that confirmation, and the right button stops the run.
     */
    private fun setupDialogs() {
        mProgressDialogB.setListener(object : ConfirmListener {
            override fun onConfirm() {
                DialogUtils.show(mCancelDialog)
            }
        })
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
        mCancelDialog.setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
        mCancelDialog.setCallback(object : OkCancelDialog.OkCancelCallback {
            override fun onLeftClick() {
                DialogUtils.dismiss(mCancelDialog)
            }

            override fun onRightClick() {
                // The flag is set before cancelExport so that onExportEnd sees it and reports a
                // cancel instead of a failure or success.
                cancelled = true
                audio?.cancelExport()
                DialogUtils.dismiss(mProgressDialogB)
            }
        })
    }
}
