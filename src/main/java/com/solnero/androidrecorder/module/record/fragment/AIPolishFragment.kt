/*
 * Sets up the shared AI result screen for polishing. It puts the polish texts and animation on the
 * inherited binding and picks the first UI state from the stored polish result and the
 * transcription flag. It also supplies the prompt, feature and rewrite mode that the base class
 * asks for. The state lives in one private flow, exposed through uiStateFlow.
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
class AIPolishFragment : Hilt_AIPolishFragment() {
    /**
     * Kept in a field so every read of uiStateFlow returns this same flow; if the getter built a
     * new flow each time, the values set in onViewCreated would be lost.
     */
    private val state = MutableStateFlow(BaseAIFragment.UiState.UNSUMMARIZED)

    /**
     * Null and empty both count as empty: for null, null?.isEmpty() gives null, and null != false
     * is true.
     */
    private fun isResultEmpty() =
        viewModel.fileExtItem.aiPolishResult?.isEmpty() != false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            tipText.setText(R.string.record_polish_tip)
            animationView.imageAssetsFolder = "images/one_click_polishing_vip"
            animationView.setAnimation("one_click_polishing_vip.json")

            titleText.setText(R.string.tab_polish)
            tvOneClickAiProcess.setText(R.string.polish_begin_polish)

            actionButton.setText(R.string.keep_origin_text)
            deleteText.setText(R.string.delete_all_polished_content)
        }

        // The transcription flag is read once here, so the chosen state reflects its value only at
        // view creation.
        if (isResultEmpty()) {
            if (viewModel.transcribing.value) {
                uiStateFlow.value = BaseAIFragment.UiState.TRANSCRIBING_AUDIO
            } else {
                uiStateFlow.value = BaseAIFragment.UiState.UNSUMMARIZED
            }
        } else {
            uiStateFlow.value = BaseAIFragment.UiState.SUMMARIZED
            // Renders the stored result with a fixed suffix, and only then calls onSummaryShown,
            // so that call sees the text already set.
            binding.markdownView.setMarkdownText(
                "${viewModel.fileExtItem.aiPolishResult}(AI生成)"
            )
            onSummaryShown()
        }
    }

    override val uiStateFlow: MutableStateFlow<BaseAIFragment.UiState> get() = state
    override val taskTitle: String get() = "，请直接输出结果"
    /**
     * The style argument is ignored, so polishing always uses the same fixed prompt.
     */
    override fun buildPrompt(summaryStyle: BaseAIFragment.SummaryType): String {
        return "请润色以下内容"
    }

    override val aiType: Feature get() {
        return Feature.AI_POLISH
    }

    override val aIActionType2: RewriteMode get() {
        return RewriteMode.POLISH
    }

    companion object {
        fun newInstance(): AIPolishFragment {
            return AIPolishFragment()
        }
    }
}
