/*
 * After one layout pass, computes the maximum line count and stores it under the landscape or
 * portrait preference. It then applies the smaller of that count and the previous line count.
 */
package com.solnero.androidrecorder.filesystem

import android.view.View
import android.view.ViewTreeObserver
import com.blankj.utilcode.util.ScreenUtils

/**
 * Stores the measured height for the current orientation and applies it, capped at the maximum height
 */
class ScreenMetricsLayoutListener internal constructor(
    private val view: View,
    private val manager: RecordAndTranslatingFSManager,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(
            this
        )
        manager.getBinding().root.post {
            val height = manager.calcMaxLines()
            if (ScreenUtils.isLandscape()) {
                RecordTranslatePrefs.maxLinesHorizontal = height
            } else {
                RecordTranslatePrefs.maxLinesVertical = height
            }
            // Example: a computed maximum of 8 with a previous count of 5 applies 5, and a maximum
            // of 3 applies 3.
            val appliedHeight = if (height >= manager.previousLineCount) manager.previousLineCount else height
            manager.setLineCount(manager.getBinding(), appliedHeight)
        }
    }
}
