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

/**
 * Records tool clicks as use cases, sends click statistics, and passes dynamic library downloads
 * on to SoLibRepo.
 */
class ToolsFragmentViewModel(
    _context: Context,
    private val transientDataProvider: UseCaseRegistry,
    private val dynamicSoRepo: SoLibRepo
) : BaseViewModel() {

    private val context: Context by lazy { _context }

    /**
     * The defaults force a download with no operation and no listener. All three values go to the
     * repo unchanged.
     */
    fun loadDynamicSo(
        force: Boolean = true,
        mediaOperation: MediaOperation? = null,
        listener: SoLibRepo.DownloadListener? = null
    ) {
        dynamicSoRepo.startDownload(force, mediaOperation, listener)
    }

    /**
     * The category is always the statistic_tool string. hdName must be a string resource id, and
     * testGroup may be null.
     */
    private fun trackButtonClick(testGroup: String?, hdName: Int) {
        trackHdEventButtonClick(
            context.getString(R.string.statistic_tool), testGroup,
            context.getString(hdName)
        )
    }

    /**
     * This context parameter hides the property. onToolClick passes the property in, so both refer
     * to the same object.
     */
    private fun trackFeatureClick(context: Context, click: EnToolsFragmentClick) {
        // The test group is read from the cache on every click, even for branches that call
        // trackTask and never use it.
        val testGroup = AbTestManager.get().getCachedTestGroup().name
        // Some clicks send a button event tagged with the test group, and others send a task
        // event. Values not listed here send nothing.
        when (click) {
            EnToolsFragmentClick.RecorderPrompt ->
                // 录音提示音
                trackButtonClick(
                    testGroup,
                    R.string.功能_首页_工具_录音提示音
                )

            EnToolsFragmentClick.Recorder ->

                // 录音机
                trackTask(
                    context,
                    R.string.录音机
                )

            EnToolsFragmentClick.ImgToAudio ->

                // 图转音
                trackButtonClick(
                    testGroup,
                    R.string.功能_首页_工具_图转音
                )

            EnToolsFragmentClick.ImgToText ->

                // 图转文
                trackButtonClick(
                    testGroup,
                    R.string.功能_首页_工具_图转文
                )

            EnToolsFragmentClick.VoiceChangerRecorder ->
                // 声音变音器
                trackButtonClick(
                    testGroup,
                    R.string.功能_首页_工具_声音变音器
                )

            EnToolsFragmentClick.SimultaneousInterpretation ->
                // 同声传译
                trackButtonClick(
                    testGroup,
                    R.string.功能_首页_工具_同声传译
                )

            EnToolsFragmentClick.Dubbing ->
                // AI配音
                trackButtonClick(
                    testGroup,
                    R.string.功能_首页_工具_AI配音
                )

            EnToolsFragmentClick.AudioChangeVoice ->

                // 变声
                trackTask(
                    context,
                    R.string.变声
                )

            EnToolsFragmentClick.AudioCut ->

                // 裁剪
                trackTask(
                    context,
                    R.string.裁剪
                )

            EnToolsFragmentClick.AudioConversion ->

                // 格式转换
                trackTask(
                    context,
                    R.string.格式转换
                )

            EnToolsFragmentClick.CallaVioApm ->

                // Apm
                trackTask(
                    context,
                    R.string.Apm
                )

            EnToolsFragmentClick.CallaVioHumanVoice ->

                // 人声
                trackTask(
                    context,
                    R.string.人声
                )

            EnToolsFragmentClick.AudioMerge ->

                // 拼接
                trackTask(
                    context,
                    R.string.拼接
                )

            EnToolsFragmentClick.VideoToAudio ->

                // 视频转音频
                trackTask(
                    context,
                    R.string.视频转音频
                )

            EnToolsFragmentClick.VideoToText ->

                // 视频转文字
                trackTask(
                    context,
                    R.string.视频转文字
                )

            EnToolsFragmentClick.AudioMixing ->

                // 混音
                trackTask(
                    context,
                    R.string.混音
                )

            EnToolsFragmentClick.AudioSplit ->

                // 拆分
                trackTask(
                    context,
                    R.string.拆分
                )

            EnToolsFragmentClick.ImportExternalAudio ->

                // 导入外部音频
                trackTask(
                    context,
                    R.string.导入外部音频
                )

            EnToolsFragmentClick.RecordAndTranslating ->

                // 边录边译
                trackTask(
                    context,
                    R.string.边录边译
                )

            EnToolsFragmentClick.CalnoTro ->

                // 文字转语音
                trackTask(
                    context,
                    R.string.文字转语音
                )

            EnToolsFragmentClick.VoiceTranslate ->

                // 语音翻译
                trackTask(
                    context,
                    R.string.语音翻译
                )

            EnToolsFragmentClick.MultSpeakers ->

                // 多人转文
                trackTask(
                    context,
                    R.string.多人转文
                )

            else -> {}
        }
    }

    /**
     * The use case is registered before tracking, so registration happens even for clicks the when
     * block does not track.
     */
    fun onToolClick(click: EnToolsFragmentClick) {
        transientDataProvider.registerUseCase(ToolsFragmentClick(click))
        trackFeatureClick(context, click)
    }

    /**
     * This only removes the task listener. It does not cancel or restart the download.
     */
    fun refreshSo() {
        dynamicSoRepo.removeTaskListener()
    }
}
