/*
 * Flow collector that shows each emitted subtitle text in inputFieldTwo. It then refreshes the
 * subtitle layout and schedules a scroll through the manager.
 */
package com.solnero.androidrecorder.filesystem

import android.text.SpannableStringBuilder
import kotlinx.coroutines.flow.FlowCollector

/**
 * 字幕文本收集器
 *
 */
internal class SubtitleTextCollector(private val manager: SimInterpretationFSManager) :
    FlowCollector<SpannableStringBuilder> {

    override suspend fun emit(value: SpannableStringBuilder) {
        updateSubtitle(value)
    }

    private suspend fun updateSubtitle(builder: SpannableStringBuilder) {
        // While text updates are paused, emitted values are dropped rather than queued, so the
        // view keeps the last text it showed.
        if(manager.viewModel.isTextUpdatePaused()){
            return
        }
        manager.viewBinding.inputFieldTwo.text = builder
        manager.refreshSubtitleLayout()
        manager.scheduleTranScroll()
    }

}
