/*
 * Drives one AI text panel (summary or polish, chosen by the subclass) over a recording shared
 * through the activity's AudioReviewViewModel. A user action goes through startSummaryFlow, which
 * gates on VIP status, login or the cashier. startAiRequest then either makes sure a transcript
 * exists or builds the prompt and asks the view model to stream a result. Collectors in
 * collectFlows turn the view model's task state, streamed chunks and transcription events into
 * values of uiStateFlow, and updateUiState redraws the views from that one flow. regenerateState,
 * waitingForLogin, summaryTypeFlow and viewModel.textMap are shared between the click handlers and
 * these collectors. onViewCreated must create the dialogs before the listeners and collectors that
 * use them.
 */
package com.solnero.androidrecorder.module.record.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.auth.LoginType
import app.core.UseCaseRegistry
import app.databinding.AiFragmentBinding
import files.refresh
import app.lifecycle.launchRepeatOnLifecycle
import app.prefs3.UserSession
import app.recognize.getLanguageDisplayName
import app.recognize.showFileCashier
import com.blankj.utilcode.util.ClipboardUtils
import app.share3.ShareDispatcher
import app.subtitle.span.Feature
import app.tracking.resolveBuySourcePage
import app.tracking.showCashierForShare
import app.util.Logger
import app.util.MarkdownUtils
import app.util.SlideDirection
import app.util.ViewSwitchAnimator
import com.welbevel.utilslib.utils.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.solnero.androidrecorder.R
import aichat.RewriteMode
import com.solnero.androidrecorder.aichat.entity.AIChatError
import com.solnero.androidrecorder.aichat.entity.AIChatParams
import com.solnero.androidrecorder.aichat.entity.AIChatResult
import com.solnero.androidrecorder.aichat.entity.AIChatTaskState
import com.solnero.androidrecorder.data.enums.EntryPoint
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.function.db.utils.ext.getFileSource
import com.solnero.androidrecorder.function.db.utils.ext.isMultSpeakerSplit
import com.solnero.androidrecorder.function.db.utils.ext.isTranslateEmpty
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.record.activity.AudioReviewActivity
import com.solnero.androidrecorder.module.record.activity.AudioReviewViewModel
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.share.AIExportDocDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.subtitle4.SpeakerRepo
import security.digest.SubtitleTextUtil
import media.util.FileRWExtUtil
import dialog.dismissSafely
import dialog.showSafely
import ui.toast.ToastManager
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply the feature, the rewrite mode, the task title, the state flow and the prompt
 * builder. Every branch on aIActionType2 here covers both SUMMARY and POLISH, so one layout serves
 * both panels.
 */
abstract class BaseAIFragment : BaseFragment() {

    companion object {}

    /** 通用 UI 状态枚举（summary/polish 均适用）*/
    enum class UiState {
        /**
         * Rendered by updateUiState. POLITICALLY_RELATED and EXCEEDING_LIMIT share one branch
         * there, and updateExceptionView tells them apart by reading uiStateFlow again.
         */
        UNSUMMARIZED, TRANSCRIBING_AUDIO, SUMMARIZING, STOPPED, SUMMARIZED, CUSTOM_SUMMARY, MODIFICATION_REQUEST, POLITICALLY_RELATED, EXCEEDING_LIMIT
    }

    /**
     * REGENERATE is set by every regenerate or generate control. After a login it decides whether
     * the request resumes, and it is cleared on completion, on error and once a pending login is
     * handled.
     */
    enum class RegenerateState {NONE, REGENERATE}
    enum class SummaryType {GENERAL_SUMMARY, MEETING_MINUTES, OUTLINE_SUMMARY}

    private var _binding: AiFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; checkNotNull throws IllegalStateException
     * when it is read outside that window.
     */
    protected val binding get() = checkNotNull(_binding)

    /**
     * Assigned only in initDialogs from onViewCreated. Reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var regenerateDialog: OkCancelDialog
    private lateinit var stopGenerateDialog: OkCancelDialog
    private lateinit var aiExportDocDialog: AIExportDocDialog
    /**
     * This class never assigns these two. showAiResultDialog calls audioContentShareModel, so
     * whoever uses this fragment must set it before a share reaches that point.
     */
    lateinit var dialogHelper: DefaultTipDialog
    lateinit var audioContentShareModel: ShareDispatcher

    /**
     * Set to false when the UNSUMMARIZED view is drawn and to true by onSummaryShown.
     */
    private var hasSummary = false
    /**
     * Set only when a one-key recording needs a login first. The loginSuccessFlow collector
     * ignores every login event while this is false.
     */
    private var waitingForLogin: Boolean = false

    private val vipChecker: UserSession by lazy { UserSession.getInstance() }

    protected val loginHelper: UseCaseRegistry by lazy { UseCaseRegistry.getInstance() }

    /**
     * Scoped to the host activity, so sibling fragments see the same file item, text map and AI
     * flows.
     */
    protected val viewModel by activityViewModels<AudioReviewViewModel>()

    /**
     * Follows the style radio group and defaults to GENERAL_SUMMARY. Regenerate paths read its
     * current value, but the one-click button always passes GENERAL_SUMMARY.
     */
    private val summaryTypeFlow = MutableStateFlow(SummaryType.GENERAL_SUMMARY)
    private var regenerateState = RegenerateState.NONE

    protected abstract val aiType: Feature

    /** AI 操作类型：SUMMARY 或 POLISH */
    protected abstract val aIActionType2: RewriteMode

    /** 用于 Prompt 拼装里的任务标题部分 */
    protected abstract val taskTitle: String

    /** AI UI 状态流 */
    internal abstract val uiStateFlow: MutableStateFlow<UiState>

    /** 根据 summaryType 构建 Prompt */
    protected abstract fun buildPrompt(summaryType: SummaryType): String

    /**
     * Built lazily because getString needs an attached context. The localized task name is fixed
     * at the first use.
     */
    private val taskReporter: HdTaskReporter by lazy {
        val taskName = when (aIActionType2) {
            RewriteMode.SUMMARY -> getString(R.string.point_ai_summary)
            RewriteMode.POLISH -> getString(R.string.ai_spolish)
        }
        HdTaskReporter(taskName)
    }

    /**
     * Each access asks the view model for the flow keyed by this fragment's rewrite mode, so the
     * summary and polish panels track separate tasks.
     */
    private val taskStateFlow: StateFlow<AIChatTaskState>
        get() = viewModel.aiChatStateFlowOf(aIActionType2)
    private val aiResultFlow: SharedFlow<AIChatResult>
        get() = viewModel.aiChatResultFlowOf(aIActionType2)

    /**
     * Needs a context, so it runs from onViewCreated. The export dialog keeps the fileExtItem that
     * the view model holds at that moment.
     */
    private fun initDialogs() {
        regenerateDialog = OkCancelDialog(requireContext())
        stopGenerateDialog = OkCancelDialog(requireContext())
        aiExportDocDialog = AIExportDocDialog(requireContext(), viewModel.fileExtItem)
    }

    private fun isAiInProgress(): Boolean = taskStateFlow.value.state == AIChatTaskState.State.IN_PROGRESS

    /**
     * Runs on IO because it reads result files. For an SRT result the subtitles are rebuilt,
     * sorted by speaker only when the file is split by speaker, and their joined text becomes the
     * recognized text. Any other result file is read as plain text. After that it returns to the
     * main thread and re-enters startSummaryFlow with the current style.
     */
    private fun loadAudio2SrtResult(isMultSpeakerSplit: Boolean) {
        lifecycleScope.launch(Dispatchers.IO) {
            if (viewModel.isSrtFile) {
                val speakerDetailId = viewModel.fileExtItem.id
                val speakerDetails = if (isMultSpeakerSplit) {
                    SpeakerRepo.collectSubtitles(speakerDetailId, viewModel.resultFilePath, sortBySpeaker = true)
                } else {
                    // A transcript without speakers is read from the SRT as it is (no speaker tables).
                    SpeakerRepo.collectSubtitles(speakerDetailId, viewModel.resultFilePath, sortBySpeaker = false, saveSpeakerNum = false)
                }
                // The shared subtitle list is replaced in place before it is joined, so the
                // recognized text matches the list other readers see.
                SubtitleTextUtil.replaceAll(viewModel.subtitles, speakerDetails)
                viewModel.updateRecognizeText(SubtitleTextUtil.joinText(viewModel.subtitles))
            } else {
                viewModel.updateRecognizeText(FileRWExtUtil.readText(viewModel.resultFilePath))
            }
            // startSummaryFlow touches views and may show the cashier, so it must run on the main
            // thread.
            withContext(Dispatchers.Main) {
                startSummaryFlow(summaryTypeFlow.value)
            }
        }
    }

    /**
     * The list holds one size, so the loop body runs exactly once. TextView.setTextSize(float)
     * treats the value as sp, so 14 gives 14sp on all three style buttons.
     */
    private fun setSummaryTextSize(textSize: Int) {
        val sizeList = listOf(textSize)
        binding.apply {
            sizeList.forEach { size ->
                rbGeneralSummary.setTextSize(size.toFloat())
                rbMeetingMinutes.setTextSize(size.toFloat())
                rbOutlineSummary.setTextSize(size.toFloat())
            }
        }
    }

    /**
     * Gates a share. A non-VIP user whose file source is not 1 gets the share dialog only when a
     * recognized file path exists and the refreshed audioLength is at most 60. Every other non-VIP
     * case opens the cashier. VIP or source-1 users share whenever the path exists and otherwise
     * get nothing.
     */
    private fun handleShareMenu(shareType: EnShareMenuType, fileExtItem: FileExtItem, mode: Int) {
        val sharedPath = fileExtItem.recognizeFilePath
        val userIsVip = vipChecker.isVip()
        val isSpeaker = viewModel.fileExtItem.getFileSource() == 1
        val hasSharedPath = !TextUtils.isEmpty(sharedPath)

        if (!userIsVip && !isSpeaker) {
            if (hasSharedPath) {
                // Refreshed before the length check so the comparison uses the item's current
                // values.
                fileExtItem.refresh()
                // TimeUnit.MINUTES.toSeconds(1) is 60. For example, audioLength 45 shares
                // directly, while 90 goes to gotoBuyActivity.
                if (fileExtItem.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                    showAiResultDialog(fileExtItem, mode)
                } else {
                    gotoBuyActivity(shareType, fileExtItem)
                }
            } else {
                gotoBuyActivity(shareType, fileExtItem)
            }
        } else {
            if (hasSharedPath) {
                showAiResultDialog(fileExtItem, mode)
            }
        }
    }

    /**
     * Share work runs only after the camera permission set is granted. ShareMenuHandler receives
     * the share type, this fragment and the item, and calls back into one of the mode helpers
     * below.
     */
    private fun checkShareAccess(
        fileExtItem: FileExtItem,
        shareType: EnShareMenuType,
    ) {
        mainFragment.requestPermissionsGrantedOnly(
            requireActivity(),
            // Word uses mode 2, PDF mode 6, and recognized text mode 7 through handleShareWithCheck.
            ShareMenuHandler(shareType, this, fileExtItem),
            PermissionCheckModel.cameraPermissions,
        )
    }

    /**
     * Mode 6 goes through handleShareMenu's VIP and length gate.
     */
    internal fun shareWithMode6(
        shareType: EnShareMenuType,
        fileExtItem: FileExtItem,
    ) {
        handleShareMenu(shareType, fileExtItem, 6)
    }

    /**
     * Uses the same gate as handleShareMenu with mode fixed at 7. It tests the path with
     * isNotEmpty instead of TextUtils.isEmpty.
     */
    internal fun handleShareWithCheck(shareType: EnShareMenuType, fileExtItem: FileExtItem) {
        val hasSharedPath = fileExtItem.recognizeFilePath.isNotEmpty()
        val userIsVip = vipChecker.isVip()
        val isScanDevice = viewModel.fileExtItem.getFileSource() == 1

        if (!userIsVip && !isScanDevice) {
            if (hasSharedPath) {
                fileExtItem.refresh()
                if (fileExtItem.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                    showAiResultDialog(fileExtItem, 7)
                } else {
                    gotoBuyActivity(shareType, fileExtItem)
                }
            } else {
                gotoBuyActivity(shareType, fileExtItem)
            }
        } else {
            if (hasSharedPath) {
                showAiResultDialog(fileExtItem, 7)
            }
        }
    }

    /**
     * Mode 2 goes through handleShareMenu's VIP and length gate.
     */
    internal fun shareWithMode2(
        shareType: EnShareMenuType,
        fileExtItem: FileExtItem,
    ) {
        handleShareMenu(shareType, fileExtItem, 2)
    }

    /**
     * Shares the stored result for this mode, not the text on screen. The markdown is rendered to
     * a Spanned and flattened with toString, and scene 3 is used for summary, 4 for polish.
     * Nothing is shared when the fragment is detached or when isTranslateEmpty() is false.
     */
    private fun showAiResultDialog(fileExtItem: FileExtItem, mode: Int) {
        val shareContent: String
        val shareScene: Int
        val result = when (aIActionType2) {
            RewriteMode.SUMMARY -> fileExtItem.aiSummaryResult
            RewriteMode.POLISH -> fileExtItem.aiPolishResult
        }
        shareContent = MarkdownUtils.toMarkdownSpanned(requireContext(), result).toString()
        shareScene = when (aIActionType2) {
            RewriteMode.SUMMARY -> 3
            RewriteMode.POLISH -> 4
        }
        activity?.let {
            if (fileExtItem.isTranslateEmpty()) {
                audioContentShareModel.shareAiText(
                    it, fileExtItem, mode, shareScene, shareContent, R.string.aichat_caption_share, true
                )
            }
        }
    }

    /**
     * Suspends because keyword extraction runs through the view model. A summary stores keywords
     * and text, a polish stores only the text, and updateAIResult is called after the fields are
     * set so it sees the new values.
     */
    private suspend fun saveSummaryResult(str: String) {
        when (aIActionType2) {
            RewriteMode.SUMMARY -> {
                viewModel.fileExtItem.aiSummaryKeywords = viewModel.extractKeywords(str)
                viewModel.fileExtItem.aiSummaryResult = str
            }

            RewriteMode.POLISH -> {
                viewModel.fileExtItem.aiPolishResult = str
            }
        }
        viewModel.updateAIResult()
    }

    /**
     * Builds the request from the subclass prompt, an optional requirement wrapper, the task title
     * plus a colon, and the recognized text. The model name is chosen by the code-point length of
     * the whole assembled string: 9000 code points gives "32k", 10001 gives "128k". The only call
     * here passes the default isFirstRequest=true.
     */
    private fun startAIProcess(
        isFirstRequest: Boolean = true,
        summaryType: SummaryType = SummaryType.GENERAL_SUMMARY,
    ) {
        val prompt = buildPrompt(summaryType)
        // 额外要求：从 specificRequirements 读取
        val requirementPrefix = binding.etSpecificRequirements.text.let {
            if (it.isNullOrEmpty()) "" else "【，要求$it】"
        }
        val content = viewModel.recognizeText.value
        // Code points, not chars, are counted, so a character made of a surrogate pair counts once
        // toward the 10000 threshold.
        val characterCount = (prompt + requirementPrefix + taskTitle + "：" + content).codePointCount(
            0, (prompt + requirementPrefix + taskTitle + "：" + content).length
        )
        LogUtils.i("characterCount=" + characterCount)
        viewModel.getAIChatResult(
            aIActionType2, AIChatParams(
                promptPrefix = prompt + requirementPrefix,
                promptSuffix = taskTitle + "：",
                textFromAudio = content,
                model = if (characterCount > 10000) "128k" else "32k"
            ), isFirstRequest
        )

    }

    /**
     * Takes dp values and converts them to px. The content block gets only a top margin, the style
     * block gets side and bottom margins, and the options block gets side margins only.
     * CUSTOM_SUMMARY passes (0, 20, 30) and MODIFICATION_REQUEST passes (10, 15, 20).
     */
    private fun setSummaryLayoutMargins(marginStart: Float, marginBottom: Float, magicEditViewTopMargin: Float) {
        val iconMargin = SizeUtils.dp2px(marginStart)
        val changeFabHeight = SizeUtils.dp2px(marginBottom)
        val topMargin = SizeUtils.dp2px(magicEditViewTopMargin)

        // The edited params are assigned back so the view lays itself out again with the new
        // margins.
        var layoutParams = binding.clSummaryContent.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = topMargin
        binding.clSummaryContent.layoutParams = layoutParams

        layoutParams = binding.clSummaryStyle.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(iconMargin, 0, iconMargin, changeFabHeight)
        binding.clSummaryStyle.layoutParams = layoutParams

        layoutParams = binding.clSummaryOptions.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(iconMargin, 0, iconMargin, 0)
        binding.clSummaryOptions.layoutParams = layoutParams
    }

    /**
     * Single entry for starting AI work. VIP users go straight to startAiRequest. One-key
     * recordings need only a login. Everyone else sees the cashier, labelled for a first run or a
     * rerun.
     */
    private fun startSummaryFlow(summaryType: SummaryType) {
        //用户是vip
        when {
            vipChecker.isVip() -> {
                startAiRequest(summaryType)
            }
            // 一键录制文件：已登录直接处理，否则先登录
            viewModel.isOneKeyRecordFile -> {
                if (vipChecker.isLoggedIn()) {
                    startAiRequest(summaryType)
                } else {
                    // The login result comes back through loginSuccessFlow. There the request is
                    // resumed only if regenerateState is REGENERATE, so a first-run request that
                    // waited for login is not restarted automatically.
                    waitingForLogin = true
                    loginHelper.registerUseCase(OneKeyOperateUseCase(LoginType.OneKeyLogin, AudioReviewActivity::class.java.simpleName))
                }
            }
            // 其余情况弹出收银台
            else -> {
                // UNSUMMARIZED means no result yet, so the first-run label is used. Any other
                // state uses the rerun label.
                val aiTaskType = when (aIActionType2) {
                    RewriteMode.SUMMARY -> if (uiStateFlow.value == UiState.UNSUMMARIZED) {
                        R.string.bs_summary
                    } else {
                        R.string.bs_review
                    }

                    RewriteMode.POLISH -> if (uiStateFlow.value == UiState.UNSUMMARIZED) {
                        R.string.polish_begin_polish
                    } else {
                        R.string.polish_begin_polish_review
                    }
                }
                activity?.let {
                    it.showFileCashier(viewModel.buySource, aiTaskType)
                }
            }
        }
    }

    /**
     * With a recognized file path, it reports the task start and sends the prompt. Without one, it
     * asks the view model to transcribe for this feature. The audio2Srt collectors then handle the
     * outcome, and a success for this aiType comes back through loadAudio2SrtResult into
     * startSummaryFlow.
     */
    private fun startAiRequest(summaryType: SummaryType) {
        if ((viewModel.fileExtItem.recognizeFilePath.orEmpty()).isNotEmpty()) {
            // Falls back to an empty language name when the fragment has no context.
            val language = context?.getLanguageDisplayName(
                viewModel.recognizeLanguage
            ) ?: ""
            // This label goes only to the task reporter. A summary from UNSUMMARIZED reports
            // "<language>+<summary>", a rerun reports the chosen style instead, and a polish
            // reports only the language.
            val hdTaskAction = when (aIActionType2) {
                RewriteMode.SUMMARY -> {
                    when (uiStateFlow.value) {
                        UiState.UNSUMMARIZED -> {
                            language + "+" + getString(R.string.bs_summary)
                        }

                        else -> {
                            language + "+" + when (summaryTypeFlow.value) {
                                SummaryType.GENERAL_SUMMARY -> getString(R.string.activity_function_summary)
                                SummaryType.MEETING_MINUTES -> getString(R.string.activity_function_meeting_minutes)
                                SummaryType.OUTLINE_SUMMARY -> getString(R.string.activity_function_outline)
                            }
                        }
                    }
                }

                RewriteMode.POLISH -> {
                    language
                }
            }

            taskReporter.onTaskStart(
                hdTaskAction
            )
            startAIProcess(
                summaryType = summaryType
            )
        } else {
            viewModel.check4Audio2Text(aiType)
        }
    }

    /**
     * Logs the file type, then opens the cashier with a source page derived from that type. It
     * returns silently when the fragment is detached.
     */
    private fun gotoBuyActivity(shareType: EnShareMenuType, fileExtItem: FileExtItem) {
        Logger.e(
            "BaseAIFragment", "gotoBuyActivity ${
                fileExtItem.fileType
            }"
        )
        val context = activity ?: return
        val sourcePage = resolveBuySourcePage(fileExtItem.fileType)
        showCashierForShare(context, shareType, fileExtItem.fileType, sourcePage)
    }

    /**
     * Always clears the progress views and the partial text and stops typing, even when error is
     * null. Only after that does it map the code. Codes 101221 and 101227 get their own exception
     * screens plus a tracking event, and every other code returns to UNSUMMARIZED.
     */
    private fun handleError(error: AIChatError?) {
        regenerateState = RegenerateState.NONE
        binding.clSummaryProcessIndicator.setVisibility(View.GONE)
        binding.clAiStopGenerate.setVisibility(View.GONE)
        binding.twvProcessResult.setText("") //清除前一次结果
        binding.twvProcessResult.stopTyping()
        // A failure without an error object leaves uiStateFlow unchanged after the views are
        // cleared.
        if (error == null) return
        when (error.code) {
            500 -> {
                // 内部错误
                LogUtils.log("内部错误： ${error.message}")
                uiStateFlow.value = UiState.UNSUMMARIZED
            }

            101005 -> {
                LogUtils.log("参数校验错误: ${error.message}")
                uiStateFlow.value = UiState.UNSUMMARIZED
            }

            101221 -> {
                LogUtils.log("文本检测错误: ${error.message}")
                val name = when (aIActionType2) {
                    RewriteMode.SUMMARY -> R.string.point_ai_summary
                    RewriteMode.POLISH -> R.string.ai_spolish
                }
                trackEventView(context, R.string.point_sensitive_text, name)
                uiStateFlow.value = UiState.POLITICALLY_RELATED
            }

            101227 -> {
                LogUtils.log("超过次数限制: ${error.message}")
                val name = when (aIActionType2) {
                    RewriteMode.SUMMARY -> R.string.point_ai_summary
                    RewriteMode.POLISH -> R.string.ai_spolish
                }
                trackEventView(context, R.string.point_exceeding_limit, name)
                uiStateFlow.value = UiState.EXCEEDING_LIMIT
            }

            else -> {
                LogUtils.log("其他错误: ${error.message}")
                uiStateFlow.value = UiState.UNSUMMARIZED
            }
        }
    }

    /**
     * Leaves the request editor by working the state out again. A running task gives SUMMARIZING
     * and a failed task gives UNSUMMARIZED. Any other task state gives SUMMARIZED only when a
     * stored result for this mode exists, for example COMPLETED with an empty aiPolishResult gives
     * UNSUMMARIZED.
     */
    private fun resetUiStateFromResult() {
        val status = taskStateFlow.value.state
        val text = when (aIActionType2) {
            RewriteMode.SUMMARY -> viewModel.fileExtItem.aiSummaryResult
            RewriteMode.POLISH -> viewModel.fileExtItem.aiPolishResult
        }
        uiStateFlow.value = when (status) {
            AIChatTaskState.State.IN_PROGRESS -> UiState.SUMMARIZING
            AIChatTaskState.State.FAILED -> UiState.UNSUMMARIZED
            else -> if (text.isNullOrEmpty()) UiState.UNSUMMARIZED else UiState.SUMMARIZED
        }
    }

    private fun updateInputHint() {
        val hint = when (aIActionType2) {
            RewriteMode.SUMMARY -> R.string.specific_request_hint
            RewriteMode.POLISH -> R.string.aichat_polish_input_hint
        }
        binding.etSpecificRequirements.setHint(hint)
    }

    /**
     * Runs once per view creation. Every listener writes to uiStateFlow or goes through
     * startSummaryFlow or showRegenerateDialog, never to views directly, except copy and clear.
     */
    private fun bindClickListeners() = binding.run {
        tvCustomSummary.setOnClickListener {
            val funcName = when (aIActionType2) {
                RewriteMode.SUMMARY -> R.string.point_new_summary
                RewriteMode.POLISH -> R.string.point_polish
            }
            trackHdEventButtonClick(R.string.point_attribute_audio_summary, R.string.point_value_button, funcName)
            uiStateFlow.value = UiState.CUSTOM_SUMMARY
        }
        // Always asks for GENERAL_SUMMARY and ignores the style radio group.
        clOneClickAiProcess.setOnClickListener {
            val func = when (aIActionType2) {
                RewriteMode.SUMMARY -> R.string.bs_summary
                RewriteMode.POLISH -> R.string.polish_begin_polish
            }
            trackHdEventButtonClick(R.string.point_attribute_audio_summary, R.string.point_value_button, func)
            startSummaryFlow(SummaryType.GENERAL_SUMMARY)
        }

        clRegenerate.setOnClickListener {
            regenerateState = RegenerateState.REGENERATE
            showRegenerateDialog()
        }

        // This button is visible only on the EXCEEDING_LIMIT screen (see updateExceptionView). It
        // shares the regenerate confirmation with clRegenerate.
        tvCommonExRegenerate.setOnClickListener {
            regenerateState = RegenerateState.REGENERATE
            val title = when (aIActionType2) {
                RewriteMode.SUMMARY -> R.string.point_ai_summary
                RewriteMode.POLISH -> R.string.ai_spolish
            }
            trackHdEventButtonClick(R.string.point_attribute_audio_summary, title, R.string.point_regenerate_summary)
            showRegenerateDialog()
        }
        // Copies what the result view currently shows. For a loaded summary that text comes from
        // onSummaryShown. The toast is shown even when the fragment is detached.
        clCopyText.setOnClickListener {
            val title = when (aIActionType2) {
                RewriteMode.SUMMARY -> R.string.point_ai_summary
                RewriteMode.POLISH -> R.string.ai_spolish
            }
            trackHdEventButtonClick(R.string.point_attribute_audio_summary, title, R.string.point_copy_summary)
            activity?.let {
                ClipboardUtils.copyText(twvProcessResult.text.toString())
            }
            ToastManager.showTextResourceAlt(R.string.copy_success)
        }

        clExportDocument.setOnClickListener {
            val title = when (aIActionType2) {
                RewriteMode.SUMMARY -> R.string.point_ai_summary
                RewriteMode.POLISH -> R.string.ai_spolish
            }
            trackHdEventButtonClick(R.string.point_attribute_audio_summary, title, R.string.point_export_summary)
            // The check is asynchronous. The dialog opens only when the callback reports a
            // connection.
            NetworkUtils.isAvailableAsync { isConnected ->
                if (isConnected) {
                    showShareSelectDialog(viewModel.fileExtItem)
                } else {
                    ToastManager.showTextResource(R.string.msg_net_disconnected)
                }
            }
        }

        clClearText.setOnClickListener { v: View ->
            etSpecificRequirements.text.clear()
        }

        // Closes the request editor and restores the state implied by the task and the stored
        // result.
        ivHideRequest.setOnClickListener { resetUiStateFromResult() }

        // Both branches mark REGENERATE so a login detour can resume. From CUSTOM_SUMMARY the
        // request starts at once with the current style. From the modification editor the user
        // must confirm first.
        tvAiGenerate.setOnClickListener {
            regenerateState = RegenerateState.REGENERATE
            val orifentation = uiStateFlow.value
            if (orifentation == UiState.CUSTOM_SUMMARY) {
                val event = when (etSpecificRequirements.text.isNullOrEmpty()) {
                    true -> R.string.point_attribute_no_requirement
                    false -> R.string.point_attribute_specific_requirement
                }
                val func = when (aIActionType2) {
                    RewriteMode.SUMMARY -> R.string.bs_review
                    RewriteMode.POLISH -> R.string.polish_begin_polish_review
                }

                val subTitleTypeNameRes = when (aIActionType2) {
                    RewriteMode.SUMMARY -> when (summaryTypeFlow.value) {
                        SummaryType.GENERAL_SUMMARY -> R.string.activity_function_summary
                        SummaryType.MEETING_MINUTES -> R.string.activity_function_meeting_minutes
                        SummaryType.OUTLINE_SUMMARY -> R.string.activity_function_outline
                    }

                    RewriteMode.POLISH -> {
                        R.string.point_value_button
                    }
                }
                trackHdEventButtonClick(activity, R.string.point_attribute_audio_summary, event, func, subTitleTypeNameRes)
                startSummaryFlow(summaryTypeFlow.value)
            } else {
                val event = when (etSpecificRequirements.text.isNullOrEmpty()) {
                    true -> R.string.point_attribute_no_requirement
                    false -> R.string.point_attribute_specific_requirement
                }
                val func = when (aIActionType2) {
                    RewriteMode.SUMMARY -> R.string.point_re_summary
                    RewriteMode.POLISH -> R.string.point_re_polish
                }

                val subTitleTypeNameRes = when (aIActionType2) {
                    RewriteMode.SUMMARY -> when (summaryTypeFlow.value) {
                        SummaryType.GENERAL_SUMMARY -> R.string.activity_function_summary
                        SummaryType.MEETING_MINUTES -> R.string.activity_function_meeting_minutes
                        SummaryType.OUTLINE_SUMMARY -> R.string.activity_function_outline
                    }

                    RewriteMode.POLISH -> {
                        R.string.point_value_button
                    }
                }
                trackHdEventButtonClick(activity, R.string.point_attribute_audio_summary, event, func, subTitleTypeNameRes)
                showRegenerateDialog()
            }
        }

        // The left button only dismisses. The right button asks the view model to stop, and the
        // STOPPED branch in collectFlows then saves and shows the partial text.
        clAiStopGenerate.setOnClickListener {
            stopGenerateDialog
                .setContent(getString(R.string.ai_stop_regenerate_hint))
                .setLeftBtnText(getString(R.string.continue_generating))
                .setRightBtnText(getString(R.string.stop_generating))
                .setCallback(object : OkCancelDialog.OkCancelCallback {
                    override fun onLeftClick() {}
                    override fun onRightClick() {
                        viewModel.stopAIChat(aIActionType2)
                    }
                })
                .showSafely()
        }

        ivArrowDown2Sr.setOnClickListener {
            uiStateFlow.value = UiState.MODIFICATION_REQUEST
        }

        // Works as a toggle: inside MODIFICATION_REQUEST a second tap restores the previous state,
        // otherwise it opens the editor.
        clModifyRequest.setOnClickListener {
            if (uiStateFlow.value == UiState.MODIFICATION_REQUEST) {
                resetUiStateFromResult()
            } else {
                val title = when (aIActionType2) {
                    RewriteMode.SUMMARY -> R.string.point_ai_summary
                    RewriteMode.POLISH -> R.string.ai_spolish
                }
                trackHdEventButtonClick(R.string.point_attribute_audio_summary, title, R.string.point_re_entered_summary)
                uiStateFlow.value = UiState.MODIFICATION_REQUEST
            }
        }

        // Unknown ids return early, so summaryTypeFlow keeps its previous value.
        rgSummaryStyle.setOnCheckedChangeListener { _, checkedId ->
            summaryTypeFlow.value = when (checkedId) {
                R.id.rb_general_summary -> SummaryType.GENERAL_SUMMARY
                R.id.rb_meeting_minutes -> SummaryType.MEETING_MINUTES
                R.id.rb_outline_summary -> SummaryType.OUTLINE_SUMMARY
                else -> return@setOnCheckedChangeListener
            }
        }

        // 输入内容变化时切换清除按钮的显示
        etSpecificRequirements.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                clClearText.setVisibility(if (s.isNullOrEmpty()) View.GONE else View.VISIBLE)
            }
        })
    }

    /**
     * Confirming rereads summaryTypeFlow when tapped, so a style picked after the dialog opened is
     * still used.
     */
    private fun showRegenerateDialog() {
        regenerateDialog
            .setContent(getString(R.string.ai_regenerate_hint))
            .setLeftBtnText(getString(R.string.cancel))
            .setRightBtnText(getString(R.string.regenerate))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                override fun onLeftClick() {}
                override fun onRightClick() {
                    val title = when (aIActionType2) {
                        RewriteMode.SUMMARY -> R.string.point_ai_summary
                        RewriteMode.POLISH -> R.string.ai_spolish
                    }
                    trackHdEventButtonClick(R.string.point_attribute_audio_summary, title, R.string.point_regenerate)
                    startSummaryFlow(summaryTypeFlow.value)
                }
            })
            .showSafely()
    }

    //导出文档
    private fun showShareSelectDialog(fileExtItem: FileExtItem) {
        Logger.e("BaseAIFragment", "showShareSelectDialog " + fileExtItem)
        if (isHostAvailable()) {
            aiExportDocDialog.setCallback { shareType ->
                Logger.e("BaseAIFragment", "onClickShareToItem $shareType")
                checkShareAccess(fileExtItem, shareType)
                if (shareType != EnShareMenuType.ShareLink) {
                    aiExportDocDialog.dismissSafely()
                }
            }
            aiExportDocDialog.showSafely()
        }
    }

    /**
     * Redraws the whole panel for one state. Several helpers read uiStateFlow.value instead of the
     * argument, so they assume that the flow still holds uiState while this runs.
     */
    private fun updateUiState(uiState: UiState) = binding.run {
        when (uiState) {
            UiState.UNSUMMARIZED -> {
                ivArrowDown2Sr.setVisibility(View.GONE)
                clRoot.setBackgroundResource(R.drawable.summary_bg)
                clAiStopGenerate.setVisibility(View.GONE)
                hasSummary = false
                updateNoDataView(true)
                updateSpecificRequirementsView(false)
                updateProcessResultView(false)
                updateExceptionView(false)
            }

            // The result text is cleared so that updateProcessResultView, run before this, and any
            // later redraw see an empty result and keep the loader visible.
            UiState.TRANSCRIBING_AUDIO -> {
                updateNoDataView(false)
                updateSpecificRequirementsView(false)
                updateProcessResultView(true)
                clRoot.setBackgroundResource(R.drawable.summary_bg)
                twvProcessResult.setText("")
                ivArrowDown2Sr.setVisibility(View.GONE)
                clSummaryProcessIndicator.setVisibility(View.VISIBLE)
                tvProcessStatus.setText(getString(R.string.generating_audio_content))
                updateRegenerateButton(false)
                updateCopyExportButtons(false)
                updateExceptionView(false)
            }

            UiState.SUMMARIZING -> {
                updateNoDataView(false)
                updateSpecificRequirementsView(false)
                updateProcessResultView(true)
                // Cleared because streamed chunks rebuild the text from viewModel.textMap.
                twvProcessResult.setText("")
                ivArrowDown2Sr.setVisibility(View.VISIBLE)
                clRoot.setBackgroundResource(R.drawable.summary_bg)

                val title = when (aIActionType2) {
                    RewriteMode.SUMMARY -> getString(R.string.ai_summarizing)
                    RewriteMode.POLISH -> getString(R.string.ai_polishing)
                }
                tvProcessStatus.setText(title)
                clAiStopGenerate.setVisibility(View.VISIBLE)
                updateRegenerateButton(false)
                updateCopyExportButtons(false)
                updateExceptionView(false)
            }

            // Only copy and export are refreshed here, enabled when some text was produced. The
            // rest of the stopped layout is set by the STOPPED task branch in collectFlows.
            UiState.STOPPED -> {
                val contentValid = if (twvProcessResult.text.length > 0) true else false
                updateButtonState(clCopyText, ivCopyText, tvCopyText, contentValid, R.drawable.ic_copy_48_active, R.drawable.ic_copy_48)
                updateButtonState(clExportDocument, ivExportDocument, tvExportDocument, contentValid, R.drawable.ic_export_48_active, R.drawable.ic_export_48)
            }

            UiState.SUMMARIZED -> {
                clRoot.setBackgroundResource(R.drawable.summary_bg)
                ivArrowDown2Sr.setVisibility(View.VISIBLE)
                clAiStopGenerate.setVisibility(View.GONE)

                updateNoDataView(false)
                updateSpecificRequirementsView(false)
                updateProcessResultView(true)
                updateRegenerateButton(true)
                updateCopyExportButtons(true)
                updateExceptionView(false)
            }

            // Fresh custom request: the input has no border, the style picker appears only for
            // summaries, and the result panel is hidden.
            UiState.CUSTOM_SUMMARY -> {
                clRoot.setBackgroundResource(R.color.back1)

                ivArrowDown2Sr.setVisibility(View.GONE)
                clClearText.setVisibility(if (etSpecificRequirements.text.isNullOrEmpty()) View.GONE else View.VISIBLE)
                vDivider.setVisibility(View.VISIBLE)

                tvAiGenerate.isEnabled = true
                clSrInput.background = null
                clSrInput.setPadding(0, SizeUtils.dp2px(10f), 0, 0)
                clSummaryStyle.setVisibility(if (aIActionType2 == RewriteMode.SUMMARY) View.VISIBLE else View.GONE)
                ivHideRequest.setVisibility(View.GONE)
                val new = when (aIActionType2) {
                    RewriteMode.SUMMARY -> R.string.new_summary
                    RewriteMode.POLISH -> R.string.new_polish
                }
                tvAiGenerate.setText(new)
                updateInputHint()

                updateNoDataView(false)
                updateSpecificRequirementsView(true)
                setSummaryLayoutMargins(0f, 20f, 30f)
                setSummaryTextSize(14)
                updateProcessResultView(false)
                updateExceptionView(false)
            }

            // Editing a request on top of an existing result, so the result stays visible beneath
            // the editor.
            UiState.MODIFICATION_REQUEST -> {
                clRoot.setBackgroundResource(R.drawable.summary_bg)
                ivArrowDown2Sr.setVisibility(View.GONE)
                clClearText.setVisibility(if (etSpecificRequirements.text.isNullOrEmpty()) View.GONE else View.VISIBLE)
                vDivider.setVisibility(View.INVISIBLE)

                clSummaryStyle.setVisibility(if (aIActionType2 == RewriteMode.SUMMARY) View.VISIBLE else View.GONE)

                clSrInput.setBackgroundResource(R.drawable.shape_corner10_stroke1_warm_grey)
                ivHideRequest.setVisibility(View.VISIBLE)
                tvAiGenerate.isEnabled = true
                tvAiGenerate.setText(R.string.regenerate)
                vDividorSrSummary.setVisibility(View.VISIBLE)
                clSrInput.setPadding(SizeUtils.dp2px(10f), SizeUtils.dp2px(10f), SizeUtils.dp2px(10f), SizeUtils.dp2px(10f))
                updateInputHint()

                updateNoDataView(false)
                updateSpecificRequirementsView(true)
                setSummaryLayoutMargins(10f, 15f, 20f)
                setSummaryTextSize(12)

                updateProcessResultView(true)
                updateExceptionView(false)
                updateRegenerateButton(true)
                // Copy, export and regenerate stay disabled while a task is still streaming.
                updateCopyExportButtons(!isAiInProgress())
            }

            // Both states show the shared exception view, and updateExceptionView picks the
            // picture and message.
            UiState.POLITICALLY_RELATED, UiState.EXCEEDING_LIMIT -> {
                updateNoDataView(false)
                updateSpecificRequirementsView(false)
                updateProcessResultView(false)
                updateExceptionView(true)
            }
        }
    }

    /** A stored result is on show: the result panel holds it, for copy and export. */
    protected fun onSummaryShown() {
        hasSummary = true
        binding.twvProcessResult.text = binding.markdownView.text
    }

    /**
     * The no-VIP tip and the one-click button style follow VIP status. For VIP users the top image
     * depends on the mode, and for others one image is used for both modes.
     */
    private fun updateVipTip() {
        binding.tvNoVipTip.apply {
            setVisibility(if (!UserSession.getInstance().isVip()) View.VISIBLE else View.GONE)
        }

        when {
            vipChecker.isVip() -> {
                binding.apply {
                    tvOneClickAiProcess.setVisibility(View.VISIBLE)
                    lavVipOneClickAiProcess.setVisibility(View.GONE)
                    when (aIActionType2) {
                        RewriteMode.SUMMARY -> ivTopIcon.setImageResource(R.drawable.vip_expired_pic)
                        RewriteMode.POLISH -> ivTopIcon.setImageResource(R.drawable.center_no_data_icon)

                    }
                }
            }

            else -> {
                binding.apply {
                    ivTopIcon.setImageResource(R.drawable.align_vip_cardimg)
                    tvOneClickAiProcess.setVisibility(View.GONE)
                    lavVipOneClickAiProcess.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * Dims a button by colour and icon and sets its clickability. The disabled colour uses
     * Color.parseColor's #AARRGGBB form: the same RGB with an alpha byte of 4D. A later
     * setOnClickListener on the same view makes it clickable again.
     */
    private fun updateButtonState(
        layout: ConstraintLayout,
        icon: ImageView,
        title: TextView,
        isEnabled: Boolean,
        enabledRes: Int,
        disabledRes: Int
    ) {
        val colorStr = if (isEnabled) "#0E1B2E" else "#4D0E1B2E"
        val color = Color.parseColor(colorStr)
        val resId = if (isEnabled) enabledRes else disabledRes

        layout.setClickable(isEnabled)
        title.setTextColor(color)
        icon.setImageResource(resId)
    }

    /**
     * Also toggles regenerate, so the three result actions are always enabled or disabled
     * together.
     */
    private fun updateCopyExportButtons(isEnabled: Boolean) = binding.run {
        val buttonConfigs = listOf(
            ButtonConfig(clRegenerate, ivRegenerate, tvRegenerate, R.drawable.ic_regeneration_48_active, R.drawable.ic_regenerating_48),
            ButtonConfig(clCopyText, ivCopyText, tvCopyText, R.drawable.ic_copy_48_active, R.drawable.ic_copy_48),
            ButtonConfig(clExportDocument, ivExportDocument, tvExportDocument, R.drawable.ic_export_48_active, R.drawable.ic_export_48)
        )
        buttonConfigs.forEach { config ->
            updateButtonState(
                config.container, config.icon, config.label, isEnabled, config.enabledIconRes, config.disabledIconRes
            )
        }
    }

    /**
     * The label depends on uiStateFlow before isEnabled. Inside MODIFICATION_REQUEST it always
     * offers cancel, while elsewhere isEnabled picks the active or dimmed modify icon.
     */
    private fun updateRegenerateButton(isEnabled: Boolean) = binding.run {
        val color = Color.parseColor(if (isEnabled) "#0E1B2E" else "#4D0E1B2E")
        tvModifyRequest.setTextColor(color)

        val (textRes, iconRes) = when {
            uiStateFlow.value == UiState.MODIFICATION_REQUEST -> Pair(R.string.cancel_modification, R.drawable.ic_cancel_48)
            isEnabled -> Pair(R.string.modification_request, R.drawable.ic_modify_48_active)
            else -> Pair(R.string.modification_request, R.drawable.ic_modify_48)
        }

        tvModifyRequest.setText(textRes)
        ivModifyRequest.setImageResource(iconRes)
        clModifyRequest.setClickable(isEnabled)
    }

    /**
     * The retry button is shown only for EXCEEDING_LIMIT. For states other than the two exception
     * states the picture and message are left as they were.
     */
    private fun updateExceptionView(show: Boolean) = binding.run {
        clCommonException.run { setVisibility(if (show) View.VISIBLE else View.GONE) }
        tvCommonExRegenerate.run { setVisibility(if (show && uiStateFlow.value == UiState.EXCEEDING_LIMIT) View.VISIBLE else View.GONE) }

        when (uiStateFlow.value) {
            UiState.POLITICALLY_RELATED -> {
                ivCommonException.setImageResource(R.drawable.text_check_error)
                tvCommonExTip.setText(R.string.sensitive_tips)
            }

            UiState.EXCEEDING_LIMIT -> {
                ivCommonException.setImageResource(R.drawable.exceeding_limit_illustrations)
                tvCommonExTip.setText(R.string.aichat_exceeding_limit)
            }

            else -> Unit
        }
    }

    /**
     * Hiding the editor also hides the divider between editor and result. Showing it leaves that
     * divider to the caller.
     */
    private fun updateSpecificRequirementsView(show: Boolean) = binding.run {
        if (!show) {
            vDividorSrSummary.setVisibility(View.GONE)
        }
        clSpecificRequirements.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    /**
     * The spinner rows show only while the result is empty. For example, SUMMARIZING with no text
     * shows both indicators, the first chunk hides them on the next redraw, and TRANSCRIBING_AUDIO
     * never shows the progress bar.
     */
    private fun updateProcessResultView(show: Boolean) = binding.run {
        clAiProcessResult.setVisibility(if (show) View.VISIBLE else View.GONE)
        if (!show) {
            vDividorSrSummary.setVisibility(View.GONE)
        }

        val state = uiStateFlow.value
        val loadingVisible = show && (state == UiState.SUMMARIZING || state == UiState.TRANSCRIBING_AUDIO)
        clSummaryProcessIndicator.setVisibility(if (loadingVisible && twvProcessResult.text.length == 0) View.VISIBLE else View.GONE)
        pbProgressIndicator.setVisibility(if (show && state == UiState.SUMMARIZING && twvProcessResult.text.length == 0) View.VISIBLE else View.GONE)
    }

    /**
     * The VIP tip is refreshed only when the no-data view becomes visible.
     */
    private fun updateNoDataView(show: Boolean) = binding.run {
        clNoData.setVisibility(if (show) View.VISIBLE else View.GONE)

        if (show) {
            updateVipTip()
        }
    }

    /**
     * Each collector runs while the view's lifecycle is at least CREATED. Together they are the
     * only route from view model events into uiStateFlow, apart from the click handlers.
     */
    private fun collectFlows() {
        launchRepeatOnLifecycle(
            flow = viewModel.loginSuccessFlow.distinctUntilChanged(), state = Lifecycle.State.CREATED
        ) {
            // Login events that this fragment did not start are ignored. Without a successful
            // login the flag stays set for the next event.
            if (!waitingForLogin) return@launchRepeatOnLifecycle
            if (uiStateFlow.value == UiState.UNSUMMARIZED) {
                updateUiState(uiStateFlow.value)
            }
            if (vipChecker.isLoggedIn()) {
                when (regenerateState) {
                    RegenerateState.NONE -> Unit
                    RegenerateState.REGENERATE -> startAiRequest(
                        summaryTypeFlow.value
                    )
                }
                waitingForLogin = false
                regenerateState = RegenerateState.NONE
            }
        }

        // A refresh redraws only the empty state, for example to update the VIP tip after a
        // purchase.
        launchRepeatOnLifecycle(
            flow = viewModel.uiRefreshFlow, state = Lifecycle.State.CREATED
        ) {
            when (it) {
                true -> {
                    if (uiStateFlow.value == UiState.UNSUMMARIZED) {
                        updateUiState(uiStateFlow.value)
                    }
                }

                false -> Unit
            }
        }

        launchRepeatOnLifecycle(
            flow = uiStateFlow, state = Lifecycle.State.CREATED
        ) {
            updateUiState(it)
        }

        // Streams chunks into the view. Each chunk is appended under its segment id, then all
        // segments are joined in textMap's iteration order. For example, "Hel" then "lo" for
        // segment 0 gives "Hello". Error chunks are skipped here because failures arrive through
        // taskStateFlow.
        launchRepeatOnLifecycle(
            flow = aiResultFlow, state = Lifecycle.State.CREATED
        ) {
            if (it.isError || it.error != null) return@launchRepeatOnLifecycle
            val result = it.message?.data
            val isSegmentEnded = it.isSegmentEnded()
            val isAllEnd = it.isAllEnded
            val segment = result?.output ?: ""
            val index = it.segmentId
            viewModel.textMap[index] = (viewModel.textMap[index] ?: "") + segment
            val text = viewModel.textMap.values.joinToString("")
            // The chunk with index 0 hides the loading row even before the state is redrawn.
            if (result != null && result.index == 0) {
                binding.clSummaryProcessIndicator.setVisibility(View.GONE)
            }
            // The final chunk stops the typing animation and sets the complete markdown with a
            // fixed suffix. Earlier chunks animate the rendered text so far.
            when (isAllEnd) {
                true -> {
                    binding.twvProcessResult.stopTyping()
                    binding.twvProcessResult.setMarkdownText(text + "(AI生成)")
                }

                false -> {
                    binding.twvProcessResult.startTyping(
                        MarkdownUtils.toMarkdownSpanned(requireContext(), text), false
                    )
                }
            }
            scrollToBottom()
        }

        // Maps task states to UI states and reports start results to the task reporter, but only
        // when the reporter has a task name.
        launchRepeatOnLifecycle(
            flow = taskStateFlow, state = Lifecycle.State.CREATED
        ) {
            when (it.state) {
                AIChatTaskState.State.IN_PROGRESS -> {
                    LogUtils.v("uiStatus=" + uiStateFlow.value)
                    // From the empty view, the switch is animated and SummarizingState is handed
                    // over as callback. From any other state the flow switches directly.
                    if (uiStateFlow.value == UiState.UNSUMMARIZED) {
                        ViewSwitchAnimator.animateSwitch(
                            binding.clNoData, binding.clAiProcessResult, SlideDirection.UP,
                            callback = SummarizingState(this@BaseAIFragment)
                        )
                    } else {
                        uiStateFlow.value = UiState.SUMMARIZING
                    }
                }

                AIChatTaskState.State.COMPLETED -> {
                    uiStateFlow.value = UiState.SUMMARIZED
                    regenerateState = RegenerateState.NONE

                    if (taskReporter.hdTaskName.isNotEmpty()) {
                        taskReporter.onTaskComplete()
                    }
                }

                AIChatTaskState.State.FAILED -> {
                    if (taskReporter.hdTaskName.isNotEmpty()) {
                        taskReporter.onTaskFail()
                    }
                    handleError(it.error)
                }

                // Saves whatever text streamed before the stop, without the suffix added on
                // completion, and re-enables the modify and regenerate controls. A later copy or
                // share then sees that partial text.
                AIChatTaskState.State.STOPPED -> {
                    if (taskReporter.hdTaskName.isNotEmpty()) {
                        taskReporter.onTaskCancel()
                    }

                    uiStateFlow.value = UiState.STOPPED
                    val text = viewModel.textMap.values.joinToString("")

                    binding.clSummaryProcessIndicator.setVisibility(View.GONE)
                    binding.clAiStopGenerate.setVisibility(View.GONE)
                    binding.twvProcessResult.stopTyping()
                    binding.twvProcessResult.setMarkdownText(text)
                    // 保存已生成的部分结果
                    saveSummaryResult(text)
                    updateRegenerateButton(true)
                    updateButtonState(
                        binding.clRegenerate, binding.ivRegenerate, binding.tvRegenerate,
                        true, R.drawable.ic_regeneration_48_active, R.drawable.ic_regenerating_48
                    )
                }
                else -> Unit
            }
        }

        // Same pattern as IN_PROGRESS, animated from the empty view with TranscribingState as
        // callback.
        launchRepeatOnLifecycle(
            flow = viewModel.audio2SrtStart, state = Lifecycle.State.CREATED
        ) {
            if (uiStateFlow.value == UiState.UNSUMMARIZED) {
                ViewSwitchAnimator.animateSwitch(
                    binding.clNoData,
                    binding.clAiProcessResult,
                    SlideDirection.UP,
                    callback = TranscribingState(this@BaseAIFragment)
                )
            } else {
                uiStateFlow.value = UiState.TRANSCRIBING_AUDIO
            }
        }

        launchRepeatOnLifecycle(
            flow = viewModel.audio2SrtSuccess, state = Lifecycle.State.CREATED
        ) {
            // A transcription finished for another feature sends this panel back to UNSUMMARIZED
            // instead of starting its own request.
            if (aiType == it) {
                loadAudio2SrtResult(
                    viewModel.fileExtItem.isMultSpeakerSplit()
                )
            } else {
                uiStateFlow.value = UiState.UNSUMMARIZED
            }

        }
        // A failed or cancelled transcription returns the panel to the empty state.
        launchRepeatOnLifecycle(
            flow = viewModel.audio2SrtFailure, state = Lifecycle.State.CREATED
        ) {
            uiStateFlow.value = UiState.UNSUMMARIZED
        }

        launchRepeatOnLifecycle(
            flow = viewModel.audio2TextCancel, state = Lifecycle.State.CREATED
        ) {
            uiStateFlow.value = UiState.UNSUMMARIZED
        }
    }

    /**
     * Delayed 100 ms so the scroll runs after the new text has been laid out. The binding is read
     * when this is called, and the view captured in the lambda is used later.
     */
    fun scrollToBottom() {
        binding.apply {
            svContent.postDelayed({
                svContent.fullScroll(View.FOCUS_DOWN)
            }, 100)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = AiFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Dropping the binding means any later binding access throws until the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The order matters: the dialogs must exist before the listeners and collectors that use them,
     * and the collectors must be active before the auto-start below triggers transcription events.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDialogs()
        bindClickListeners()
        collectFlows()


        val intent = viewModel.mAudioReviewArgItem
        val entryPoint = intent.entryPoint
        val isFirst = intent.isFirstEnter()

        // Starts transcription automatically only on the first entry from an AI audio or video
        // summary entry point, and only in the AI summary panel.
        if ((entryPoint == EntryPoint.AI_AUDIO_SUMMARY || entryPoint == EntryPoint.AI_VIDEO_SUMMARY) && isFirst && aiType == Feature.AI_SUMMARY) {
            viewModel.check4Audio2Text(aiType)
        }

    }

    /** 内部数据类 */
    private data class ButtonConfig(
        val container: ConstraintLayout,
        val icon: ImageView,
        val label: TextView,
        val enabledIconRes: Int,
        val disabledIconRes: Int
    )
}
