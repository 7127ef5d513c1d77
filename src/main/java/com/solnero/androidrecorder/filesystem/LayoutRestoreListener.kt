/*
 * One-shot global layout listener that recomputes the maximum row count after layout and saves it
 * to the landscape or portrait setting. When restore is set, it also reapplies the row count and
 * animates the float window resize.
 */
package com.solnero.androidrecorder.filesystem

import android.view.View
import android.view.ViewTreeObserver
import com.blankj.utilcode.util.ScreenUtils

/**
 * 布局恢复布局变化监听器
 *
 */

class LayoutRestoreListener(
    private val view: View,
    private val manager: SimInterpretationFSManager,
    private val restore: Boolean
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregistered before posting, so only the first layout pass triggers the work.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        manager.getOrCreateBinding().root.post {
            applyLayoutSizeAndRestore(manager, restore)
        }
    }

    private fun applyLayoutSizeAndRestore(manager: SimInterpretationFSManager, restore: Boolean) {
        val calculateFloatHeight = manager.computeMaxRows()
        if (ScreenUtils.isLandscape()) {
            DisplayConfig.simMaxLinesHorizontal = calculateFloatHeight
        } else DisplayConfig.simMaxLinesVertical = calculateFloatHeight

        // Restore caps the previous row count at the new maximum. With lastLayoutRows 6 and room
        // for 4, it applies 4; with room for 8, it keeps 6. The resize animation runs in both
        // cases.
        if (restore) {
            if (calculateFloatHeight < manager.lastLayoutRows) {
                manager.applyRowCount(manager.getOrCreateBinding(), calculateFloatHeight)
            } else {
                manager.applyRowCount(manager.getOrCreateBinding(), manager.lastLayoutRows)
            }

            manager.animateFloatResize()
        }
    }

}
