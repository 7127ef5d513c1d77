/*
 * One-shot global layout listener that moves the float window vertically, after layout, to the top
 * the manager computes for the given LineMode.
 */
package com.solnero.androidrecorder.filesystem

import android.view.View
import android.view.ViewTreeObserver
import com.yhao.floatwindow.FloatWindow

/**
 * 布局类型布局变化监听器
 *
 */

class LayoutTypeListener(
    private val view: View,
    private val manager: SimInterpretationFSManager,
    private val type: LineMode
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The post runs after the current layout pass. If FloatWindow.get() returns null, the move
        // is skipped.
        manager.getOrCreateBinding().root.post {
            applyTypeLayout(manager, type)
        }
    }

    private fun applyTypeLayout(manager: SimInterpretationFSManager, type: LineMode) {
        val height = manager.computeFloatTop(type)
        FloatWindow.get()?.updateY(height)
    }

}
