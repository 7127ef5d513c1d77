/*
 * Applies each subtitle state to the float window's text view, but only while the window is
 * visible. An empty display cache shows a recognizing tip and any text hides it. Highlighted
 * states go through the manager's highlight path instead of setting plain text. After each update
 * the minimum height is rescheduled and the text scrolls to the bottom.
 */
package com.solnero.androidrecorder.filesystem

import android.view.View
import com.solnero.androidrecorder.R
import kotlinx.coroutines.flow.FlowCollector
import app.subtitle.span.SubtitleState

/**
 * Collector about subtitle state
 * Refreshes subtitle view, controls the function tip visibility and scrolls to bottom.
 */
internal class FuncTipCollector constructor(
    private val manager: RecordAndTranslatingFSManager,
) : FlowCollector<SubtitleState> {
    override suspend fun emit(value: SubtitleState) {
        manager.viewModel.run {
            // 如果悬浮窗不显示那么不接受字幕通知
            //  Ignores subtitle messages if the float window is not displayed
            if (!floatVisibleFlow.value) return
        }
        manager.getBinding().apply {
            val length = value.showCache.length
            if (length == 0) {
                if (clFuncTip.visibility != View.VISIBLE) clFuncTip.visibility = View.VISIBLE
                labelSize.text = manager.context.getString(R.string.recognizing_)
            } else if (clFuncTip.visibility == View.VISIBLE) {
                clFuncTip.visibility = View.GONE
            }
            if (value.light) {
                manager.applyHighlight(
                    value.start,
                    value.end,
                    value.showCache
                )
            } else {
                inputText.setText(value.showCache)
            }
            // Repeats the hide check after the text is set, so a nonempty state always ends with
            // the tip hidden.
            if (length != 0 && clFuncTip.visibility == View.VISIBLE) {
                clFuncTip.visibility = View.GONE
            }
            manager.scheduleMinHeight()
            manager.scrollToBottom()
        }
    }
}
