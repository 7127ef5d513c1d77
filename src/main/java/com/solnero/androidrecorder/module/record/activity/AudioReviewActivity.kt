package com.solnero.androidrecorder.module.record.activity

import android.text.Editable
import android.text.TextWatcher
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EditDetailResultCase
import com.solnero.androidrecorder.function.db.utils.ext.isMultSpeakerSplit
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.record.fragment.AIPolishFragment
import com.solnero.androidrecorder.module.record.fragment.AISummaryFragment
import com.solnero.androidrecorder.module.record.fragment.AudioReviewFragment
import app.sdk.HarmonyChecker
import app.util.FileNameUtils
import app.srt.SrtFile
import app.subtitle4.SrtUtils
import security.digest.SubtitleTextUtil
import storage.AudioFileUtils
import ui.toast.ToastManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import java.io.File

/**
 * Each call builds new fragment instances, in this fixed order.
 */
private val fragmentsProvider: () -> List<BaseFragment> = {
        listOf(
            AudioReviewFragment.newInstance(),
        AISummaryFragment.newInstance(),
            AIPolishFragment.newInstance(),
        )
    }

class SearchTextWatcher(private val activity: AudioReviewActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // No action needed
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // No action needed
    }

    override fun afterTextChanged(s: Editable) {
        var result = s.toString()
        // Leading spaces and control characters are not allowed in the name
        if (s.length > activity.binding.includedTab.input.text.toString().trimStart { it <= ' ' }.length) {
            result = activity.binding.includedTab.input.text.toString().trimStart { it <= ' ' }
            activity.binding.includedTab.input.setText(result)
        }
        // A name with invalid file characters leaves currentName at the last accepted value, while
        // an empty name is still recorded.
        if (result.isEmpty() || !FileNameUtils.hasInvalidFileChars(result)) {
            activity.currentName = activity.binding.includedTab.input.text.toString()
        }
    }

}

private val illegalNameToast: (String) -> Unit = {
    ToastManager.showTextResource(R.string.record_error_illegal_name)
}


private class CopyAudioTask(
    private val item: FileExtItem
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return AudioFileUtils.copyToExclusiveFolder(File(item.filePath))
    }
}

private class CopyRecognizeTask(
    private val item: FileExtItem
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return AudioFileUtils.copyToExclusiveFolder(File(item.recognizeFilePath))
    }
}

private class RenameCopyTaskTarget(
    private val targetName: String?,
    private val file: File
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // A null target name returns false without touching the file.
        return if (targetName != null) {
            AudioFileUtils.renameInExclusiveFolder(file, File(targetName))
        } else false
    }
}

private class EditResultUpdateTask(
    private val activity: AudioReviewActivity,
    private val progress: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Subtitles are replaced and written back to the audio file only when an edit result is
        // present; otherwise the current subtitles are just re-joined and refreshed.
        if (activity.eventTracker.has(EditDetailResultCase::class.java)) {
            val edrc: EditDetailResultCase? = activity.eventTracker.get(EditDetailResultCase::class.java)
            edrc?.run {
                SubtitleTextUtil.replaceAll(activity.viewModel.subtitles, edrc.subtitles)
                // Multi-speaker files go through the escaped writer; all others use the plain SRT
                // writer.
                val isMultiSpeaker: Boolean = activity.viewModel.currentFileItem.isMultSpeakerSplit()
                if (isMultiSpeaker) {
                    SrtUtils.writeSubtitlesEscaped(activity.viewModel.subtitles, 1L, File(activity.viewModel.audioFilePath))
                } else {
                    SrtFile.write(activity.viewModel.subtitles, 1L, File(activity.viewModel.audioFilePath))
                }
            }
        }
        activity.viewModel.updateSubtitles(SubtitleTextUtil.joinText(activity.viewModel.subtitles))
        activity.viewModel.setEditing(true)
        activity.viewModel.refreshText()
        activity.viewModel.refreshUi()
        // Recognition starts only when no recognized text exists yet, and the actions stay hidden
        // while it runs.
        if (activity.viewModel.recognizeText.isEmpty()) {
            activity.viewModel.setRecognizing(true)
            activity.viewModel.setActionsVisible(false)
            activity.viewModel.startRecognize()
        }
        // Progress is applied 200 ms after the refresh calls, never before them.
        delay(200)
        activity.viewModel.setProgress(progress.toFloat())
    }
}

private class RenameCopyTask(
    private val sourcePath: String,
    private val targetPath: String
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return AudioFileUtils.renameInExclusiveFolder(
            File(sourcePath), File(targetPath)
        )
    }
}

private class SubscribeRecognizeResult(
    private val item: FileExtItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        // The copies run only on HarmonyOS. They run concurrently, and awaitAll rethrows the first
        // failure from either copy.
        if (HarmonyChecker.isHarmonyOs()) {
            val tasks = listOf(
                scope.async { CopyAudioTask(item).invoke(this) },
                scope.async { CopyRecognizeTask(item).invoke(this) },
            )
            tasks.awaitAll()
        }
    }
}
