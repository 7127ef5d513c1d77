package com.solnero.androidrecorder.filesystem

import android.view.View
import android.view.ViewTreeObserver
import com.welbevel.utilslib.utils.x_2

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
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        manager.viewBinding.root.post {
            applyLayoutSizeAndRestore(manager, restore)
        }
    }

    private fun applyLayoutSizeAndRestore(manager: SimInterpretationFSManager, restore: Boolean) {
        val calculateFloatHeight = manager.computedMaxRows
        // The uncapped count is saved whether or not restore is set.
        if (x_2.d()) {
            SimInterpretationPrefs.simMaxLinesHorizontal = calculateFloatHeight
        } else SimInterpretationPrefs.simMaxLinesVertical = calculateFloatHeight

        if (restore) {
            // Uses the smaller of computed rows and lastLayoutRows: computed 6 with last 4 gives
            // 4.
            if (calculateFloatHeight < manager.lastLayoutRows) {
                manager.setRowCountForBinding(manager.viewBinding, calculateFloatHeight)
            } else {
                manager.setRowCountForBinding(manager.viewBinding, manager.lastLayoutRows)
            }

            // The float size is updated only when restoring.
            manager.updateFloatSize()
        }
    }

}
