package com.solnero.androidrecorder.module.record.activity

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.welbevel.utilslib.utils.FileUtils
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.AnchorRepo
import com.solnero.androidrecorder.data.items.VoiceSetItem
import com.solnero.androidrecorder.feature.tanslate.ui.model.TranslateUM
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.view.dialog.TwoButtonDialog
import contract.Result
import java.io.File
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import language.detectLanguage
import app.prefs3.CalnoTroConfig
import app.sdk.HarmonyChecker
import storage.AudioFileUtils
import ui.toast.ToastManager

class CalnoTroActivity {

    /**
     * Observer that forwards each value to the wrapped function and reports that function as its
     * delegate.
     */
    class ObserverFunctionWrapper(private val function: (Any?) -> Unit) :
        Observer<Any?>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        /**
         * Two wrappers are equal when they wrap equal functions, so removing an observer built
         * from the same function matches; hashCode follows the same rule.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return functionDelegate == other.functionDelegate
            }
            return false
        }

        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }
    }

    inner class MediaDialogListener(val position: Int) :
        TwoButtonDialog.OnButtonClickListener {
        override fun onFirstButtonClick(v: Int) {
            mMediaPlayer.seekTo(0L)
            restartPlayback()
        }

        override fun onSecondButtonClick(v: Int) {
            applyDialogSelection(position)
        }
    }

    /**
     * Every call returns CalnoTroConfig.getInstance(); nothing is created here.
     */
    object TtsEngineFactory: Function0<CalnoTroConfig> {
        override fun invoke(): CalnoTroConfig {
            return CalnoTroConfig.getInstance()
        }
    }

    private suspend fun onClickCbPlayerCoroutine(isChecked: Boolean, inputText: String) {
        // Unchecking only hides and stops the player; tracking and text checks run only when
        // checked.
        if (!isChecked) {
            setPlayerVisible(false)
            stopPlayback()
            return
        }
        trackTask(R.string.ft_player_activate)
        val text = inputText.trim()
        // The text is trimmed first, so whitespace-only input counts as empty.
        if (TextUtils.isEmpty(text)) {
            ToastManager.show(getString(R.string.app_play_text_empty_tip))
            setPlayerVisible(false)
            return
        }
        var constraintText: String = text
        // Non-VIP users, or anyone whose audition is not finished, get a shortened preview once
        // charCount exceeds the audition limit.
        if (!isAuditionFinished() || !getUserInfo().isVip()) {
            if (charCount > getMaxAuditionLength()) {
                constraintText =
                    getClipboardMenu().getPreviewText(
                        constraintText,
                        binding.inputEdit.getMFileExtraList()
                    )
            }
        }
        LogUtils.i("text.legnth=" + constraintText.length + ", text=" + constraintText)
        val langCode = getDetectLangCode(constraintText)
        val config: VoiceSetItem =
            profileCalnoTroConfig.voiceSetItem
        val isSupport = AnchorRepo.isAnchorNoSupport(
            langCode,
            config.languageTag,
            config.classifyId
        )
        // True means the anchor cannot handle the detected language; the tip is shown and nothing
        // is converted or played.
        if (isSupport) {
            val message = AnchorRepo.getAnchorNoSupportTipMsg(
                this,
                config.languageTag,
                config.classifyId
            )
            val content = getString(R.string.change_anchor)
            showAnchorTip(message, content)
            return
        }
        // When the text is not allowed or a conversion is already running, the existing audio is
        // played instead.
        if (getTtsFloatingHelper().isTextAllowed(constraintText)
            && !getClipboardMenu().isConverting()
        ) {
            // The pending flag is set and playback stopped before the audio config and text are
            // replaced.
            setAuditionPending(true)
            stopPlayback()
            getTtsFloatingHelper().setAudioConfig(
                profileCalnoTroConfig.backgroundSetItem,
                profileCalnoTroConfig.voiceSetItem,
                profileCalnoTroConfig.audioFormat
            )
            getTtsFloatingHelper().setText(constraintText)
            val fileName = getCalnoTroViewModel().buildFileName(constraintText)
            getClipboardMenu().setExtraList(binding.inputEdit.getMFileExtraList())
            val taggedFileName = getClipboardMenu().wrapWithBackgroundMusic(
                getClipboardMenu().applyExtraTags(
                    fileName
                )
            )
            if (isQuickTtsAllowed(config, taggedFileName)) {
                getClipboardMenu().startConvert(taggedFileName, binding.inputEdit.getMFileExtraList(), langCode)
            } else {
                getClipboardMenu().requestAddTask(fileName, binding.inputEdit.getMFileExtraList(), 0)
            }
        } else {
            setPlayerVisible(true)
            startPlayback()
        }
    }

    private fun processExistingFileCoroutine(srcFile: File, destFile: File): Boolean {
        return FileUtils.copyFile(srcFile, destFile)
    }

    private suspend fun convertAndSaveCoroutine(text: String) {
        stopPlayback()
        val destFile = getFileFullPath()
        val srcFile = getClipboardMenu().getCachePath(getClipboardMenu().text)
        val srcFilePath = File(srcFile)
        val dstFilePath = File(destFile)
        // Valid cached audio for this text is copied to the destination; otherwise the output path
        // is set before the task is queued.
        if (isTextValid(srcFile, text)) {
            processExistingFile(srcFilePath, dstFilePath, destFile)
        } else {
            getClipboardMenu().setOutputFilePath(destFile)
            getClipboardMenu().requestAddTask(
                text,
                binding.inputEdit.getMFileExtraList(),
                1
            )
        }
    }

    private suspend fun langCodeDetectCoroutine(text: String): String {
        val viewModel = getSpeakerViewModel()
        val result = viewModel.translate(text)
        // Success data is cast to TranslateUM; on failure, language detection falls back to
        // detectLanguage.
        return if (result is Result.Success) {
            viewModel.loaded = false
            (result.data as TranslateUM).langCodeDetect
        } else {
            detectLanguage(text)
        }
    }

    /**
     * 保存音频
     */
    private suspend fun saveAudioCoroutine(srcFull: String, dstFull: String) {
        // Only on HarmonyOS. Both copies run concurrently; if one throws, coroutineScope cancels
        // the other and rethrows.
        if (HarmonyChecker.isHarmonyOs()) {
            coroutineScope {
                listOf(
                    async { AudioFileUtils.copyToExclusiveFolder(File(srcFull)) },
                    async { AudioFileUtils.copyToExclusiveFolder(File(dstFull)) }
                ).awaitAll()
            }
        }
    }
}
