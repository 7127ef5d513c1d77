/*
 * One-shot global layout listener that computes how many rows fit once layout settles. It stores
 * that count per orientation and applies it to the binding, capped at manager.maxRows.
 */
package com.solnero.androidrecorder.filesystem

import android.view.View
import android.view.ViewTreeObserver
import com.blankj.utilcode.util.ScreenUtils

/**
 * 布局尺寸变化监听器
 *
 */

class LayoutSizeListener(
    private val view: View,
    private val manager: SimInterpretationFSManager
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregisters before posting, so repeated layout passes do not reapply the row count.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        manager.getOrCreateBinding().root.post {
            applyLayoutSize(manager)
        }
    }

    private fun applyLayoutSize(manager: SimInterpretationFSManager) {
        val computedHeight = manager.computeMaxRows()
        // The uncapped row count is saved to the horizontal or vertical pref, chosen by ScreenUtils.isLandscape().
        if (ScreenUtils.isLandscape()) {
            DisplayConfig.simMaxLinesHorizontal = computedHeight
        } else DisplayConfig.simMaxLinesVertical = computedHeight

        // Caps the applied count at maxRows while the saved preference keeps the full value. For
        // example, computed 9 with maxRows 5 applies 5, and computed 3 applies 3.
        val adjustedHeight = if (computedHeight >= manager.maxRows) manager.maxRows else computedHeight

        manager.applyRowCount(manager.getOrCreateBinding(), adjustedHeight)
    }
}
