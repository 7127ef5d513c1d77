/*
 * Flow collector that shows each emitted tip text in inputFieldOne and switches the function tip
 * panel and divider. It then refreshes the tip layout and schedules a scroll. Values emitted while
 * text updates are paused are dropped.
 */
package com.solnero.androidrecorder.filesystem

import android.text.SpannableStringBuilder
import android.view.View
import com.solnero.androidrecorder.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * 提示文本收集器
 *
 */
internal class TipTextCollector(private val manager: SimInterpretationFSManager) : FlowCollector<SpannableStringBuilder> {

    override suspend fun emit(value: SpannableStringBuilder) {
        updateTipText(value)
    }

    private suspend fun updateTipText(builder: SpannableStringBuilder) {
        if(manager.viewModel.isTextUpdatePaused()){
            return
        }
        val binding = manager.viewBinding
        // Empty text shows the function tip panel with the mic-ready label, and non-empty text
        // hides the panel. The visibility checks only write when the state actually changes.
        if (builder.isEmpty()) {
            if (binding.clFuncTip.visibility != View.VISIBLE) {
                binding.clFuncTip.visibility = View.VISIBLE
            }
            binding.labelFour.text = manager.context.getString(R.string.mic_ready)
            manager.viewBinding.dividerView.visibility =
                View.INVISIBLE
        } else {
            if (binding.clFuncTip.visibility == View.VISIBLE) {
                binding.clFuncTip.visibility = View.GONE
            }

        }
        manager.viewBinding.inputFieldOne.text = builder
        // The divider is visible only when languageType is 1, whatever the text. Because this runs
        // after the empty-text branch, its value is the one that remains.
        manager.viewBinding.dividerView.visibility = if (SimInterpretationPrefs.languageType == 1) {
            View.VISIBLE
        } else View.INVISIBLE
        if (builder.isNotEmpty() && manager.viewBinding.clFuncTip.visibility == View.VISIBLE) {
            manager.viewBinding.clFuncTip.visibility = View.GONE
        }
        // The layout is refreshed after the text and visibility changes, and the scroll is
        // scheduled last.
        manager.refreshTipLayout()
        manager.scheduleRogScroll()
    }


}
