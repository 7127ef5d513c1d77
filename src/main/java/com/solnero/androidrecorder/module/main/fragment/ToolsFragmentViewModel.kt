/*
 * Holds the tools screen's handling of tool taps and of the downloadable native library. A tap
 * goes through onToolClick, which first registers a ToolsFragmentClick use case with the
 * UseCaseRegistry and then sends a statistics event chosen by the click type. Native library
 * downloads are started through SoLibRepo, and refreshSo only detaches that repository's task
 * listener. The Context is read only to resolve string resources and to record tasks for
 * statistics.
 */
package com.solnero.androidrecorder.module.main.fragment

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnToolsFragmentClick
import com.solnero.androidrecorder.data.usecase.ToolsFragmentClick
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import app.core.UseCaseRegistry
import app.prefs3.AbTestManager
import media.MediaOperation
import media.SoLibRepo

class ToolsFragmentViewModel(
    _context: Context,
    private val transientDataProvider: UseCaseRegistry,
    private val dynamicSoRepo: SoLibRepo
) : BaseViewModel() {

    /**
     * Lazy wrapper around the constructor argument. The first access returns that same Context, so
     * the ViewModel holds a reference to it for its whole lifetime.
     */
    private val context: Context by lazy { _context }

    /**
     * Starts a native library download through the repository. A call with no arguments passes
     * force = true, no MediaOperation and no listener; what force changes is decided by SoLibRepo.
     */
    fun loadDynamicSo(
        force: Boolean = true,
        mediaOperation: MediaOperation? = null,
        listener: SoLibRepo.DownloadListener? = null
    ) {
        dynamicSoRepo.startDownload(force, mediaOperation, listener)
    }

    /**
     * Sends a button click event with three arguments: the tool section label, the A/B test group,
     * and the text of the given string resource. orEmpty() turns a null group into an empty
     * string, so the call always receives a non-null value.
     */
    private fun trackButtonClick(testGroup: String?, hdName: Int) {
        trackHdEventButtonClick(
            context.getString(R.string.statistic_tool), testGroup.orEmpty(),
            context.getString(hdName)
        )
    }

    /**
     * Maps each click type to one statistics call. The recorder prompt, image, voice changer,
     * interpretation and dubbing tools send a button click tagged with the test group. The
     * editing, conversion, translation and speech tools record a task instead. Types that are not
     * listed reach the else branch and send nothing. For example, ImgToText sends the tool label,
     * the group name and the image to text string, while AudioCut only records the cut task.
     */
    private fun trackFeatureClick(context: Context, click: EnToolsFragmentClick) {
        // Read before the when, but only the trackButtonClick branches use it.
        val testGroup = AbTestManager.instance.getCachedTestGroup().name
        when (click) {
            EnToolsFragmentClick.RecorderPrompt ->
                // 录音提示音
                trackButtonClick(
                    testGroup,
                    R.string.tools_click_recorder_prompt
                )

            // This branch and the other trackTask branches use the Context parameter rather than
            // the lazy field, and they never pass testGroup.
            EnToolsFragmentClick.Recorder ->

                // 录音机
                context.trackTask(
                    R.string.tools_task_recorder
                )

            EnToolsFragmentClick.ImgToAudio ->

                // 图转音
                trackButtonClick(
                    testGroup,
                    R.string.tools_click_image_to_audio
                )

            EnToolsFragmentClick.ImgToText ->

                // 图转文
                trackButtonClick(
                    testGroup,
                    R.string.tools_click_image_to_text
                )

            EnToolsFragmentClick.VoiceChangerRecorder ->
                // 声音变音器
                trackButtonClick(
                    testGroup,
                    R.string.tools_click_voice_changer
                )

            EnToolsFragmentClick.SimultaneousInterpretation ->
                // 同声传译
                trackButtonClick(
                    testGroup,
                    R.string.tools_click_simultaneous_interpretation
                )

            EnToolsFragmentClick.Dubbing ->
                // AI配音
                trackButtonClick(
                    testGroup,
                    R.string.tools_click_ai_dubbing
                )

            EnToolsFragmentClick.AudioChangeVoice ->

                // 变声
                context.trackTask(
                    R.string.tools_task_change_voice
                )

            EnToolsFragmentClick.AudioCut ->

                // 裁剪
                context.trackTask(
                    R.string.tools_task_cut
                )

            EnToolsFragmentClick.AudioConversion ->

                // 格式转换
                context.trackTask(
                    R.string.tools_task_convert
                )

            EnToolsFragmentClick.CallaVioApm ->

                // Apm
                context.trackTask(
                    R.string.tools_task_apm
                )

            EnToolsFragmentClick.CallaVioHumanVoice ->

                // 人声
                context.trackTask(
                    R.string.tools_task_vocal
                )

            EnToolsFragmentClick.AudioMerge ->

                // 拼接
                context.trackTask(
                    R.string.tools_task_merge
                )

            EnToolsFragmentClick.VideoToAudio ->

                // 视频转音频
                context.trackTask(
                    R.string.tools_task_video_to_audio
                )

            EnToolsFragmentClick.VideoToText ->

                // 视频转文字
                context.trackTask(
                    R.string.tools_task_video_to_text
                )

            EnToolsFragmentClick.AudioMixing ->

                // 混音
                context.trackTask(
                    R.string.tools_task_mix
                )

            EnToolsFragmentClick.AudioSplit ->

                // 拆分
                context.trackTask(
                    R.string.tools_task_split
                )

            EnToolsFragmentClick.ImportExternalAudio ->

                // 导入外部音频
                context.trackTask(
                    R.string.tools_task_import_audio
                )

            EnToolsFragmentClick.RecordAndTranslating ->

                // 边录边译
                context.trackTask(
                    R.string.tools_task_record_translate
                )

            EnToolsFragmentClick.CalnoTro ->

                // 文字转语音
                context.trackTask(
                    R.string.tools_task_text_to_speech
                )

            EnToolsFragmentClick.VoiceTranslate ->

                // 语音翻译
                context.trackTask(
                    R.string.tools_task_voice_translate
                )

            EnToolsFragmentClick.MultSpeakers ->

                // 多人转文
                context.trackTask(
                    R.string.tools_task_multi_speaker
                )

            else -> {}
        }
    }

    /**
     * Entry point for a tool tap. Registration happens first, so an exception thrown during
     * tracking leaves the use case already registered.
     */
    fun onToolClick(click: EnToolsFragmentClick) {
        transientDataProvider.registerUseCase(ToolsFragmentClick(click))
        trackFeatureClick(context, click)
    }

    /**
     * Only detaches the repository's task listener; it starts no download and clears no downloaded
     * data.
     */
    fun refreshSo() {
        dynamicSoRepo.removeTaskListener()
    }
}
