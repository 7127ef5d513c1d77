/*
 * Sets up the shared AI result screen for summaries, with summary texts, the summary result field
 * and a prompt chosen by summary style. onViewCreated picks the first UI state once. A stored
 * summary gives SUMMARIZED and is rendered; otherwise the transcription flag chooses
 * TRANSCRIBING_AUDIO or UNSUMMARIZED. The base class reads the state flow, feature, rewrite mode,
 * task title and prompt through these overrides.
 */
package com.solnero.androidrecorder.module.record.fragment

import android.os.Bundle
import android.view.View
import aichat.RewriteMode
import com.solnero.androidrecorder.R
import dagger.hilt.android.AndroidEntryPoint
import app.subtitle.span.Feature
import kotlinx.coroutines.flow.MutableStateFlow

@AndroidEntryPoint
class AISummaryFragment : Hilt_AISummaryFragment() {
    /**
     * One flow instance for the fragment's life, starting at UNSUMMARIZED until onViewCreated sets
     * the real state.
     */
    private val state = MutableStateFlow(BaseAIFragment.UiState.UNSUMMARIZED)

    /**
     * A null result and an empty string both give true, so either one leads to TRANSCRIBING_AUDIO
     * or UNSUMMARIZED rather than SUMMARIZED.
     */
    private fun isResultEmpty() =
        viewModel.fileExtItem.aiSummaryResult?.isEmpty() != false

    override val aiType: Feature get() {
        return Feature.AI_SUMMARY
    }

    override val aIActionType2: RewriteMode get() {
        return RewriteMode.SUMMARY
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            tipText.setText(R.string.record_summary_tip)
            animationView.imageAssetsFolder = "images/one_click_summary_vip"
            animationView.setAnimation("one_click_summary_vip.json")

            titleText.setText(R.string.tab_summary)
            tvOneClickAiProcess.setText(R.string.bs_summary)

            actionButton.setText(R.string.replace_title)
            deleteText.setText(R.string.delete_all_summarize_content)
        }

        if (isResultEmpty()) {
            if (viewModel.transcribing.value) {
                uiStateFlow.value = BaseAIFragment.UiState.TRANSCRIBING_AUDIO
            } else {
                uiStateFlow.value = BaseAIFragment.UiState.UNSUMMARIZED
            }
        } else {
            // Set before the markdown is rendered and before onSummaryShown runs, so both happen
            // under the SUMMARIZED state.
            uiStateFlow.value = BaseAIFragment.UiState.SUMMARIZED
            binding.markdownView.setMarkdownText(
                "${viewModel.fileExtItem.aiSummaryResult}(AI生成)"
            )
            onSummaryShown()
        }
    }

    /**
     * Because this when is used as an expression it must cover every SummaryType, so adding a
     * style will not compile until a branch is added here.
     */
    override fun buildPrompt(summaryStyle: BaseAIFragment.SummaryType): String = when (summaryStyle) {
        BaseAIFragment.SummaryType.GENERAL_SUMMARY -> "请总结以下内容"
        BaseAIFragment.SummaryType.MEETING_MINUTES -> "请总结以下内容并生成会议纪要"
        BaseAIFragment.SummaryType.OUTLINE_SUMMARY -> "请总结以下内容并生成大纲提要"
    }

    override val uiStateFlow: MutableStateFlow<BaseAIFragment.UiState> get() = state
    override val taskTitle: String get() = "，并在最开始生成关键词，每个关键词需以#开头"
    companion object {
        fun newInstance(): AISummaryFragment {
            return AISummaryFragment()
        }
    }
}
