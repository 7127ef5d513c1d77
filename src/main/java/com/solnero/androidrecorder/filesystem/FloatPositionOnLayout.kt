/*
 * Positions the float window once, after the first global layout pass of the watched view.
 */
package com.solnero.androidrecorder.filesystem

import android.view.View
import android.view.ViewTreeObserver
import com.yhao.floatwindow.FloatWindow

/**
 * 设置悬浮窗初始化位置
 * Sets the float window position once the view has been laid out
 */
class FloatPositionOnLayout internal constructor(
    private val view: View,
    private val manager: RecordAndTranslatingFSManager,
    private val yPosition: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first keeps later layout passes from moving the window again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(
            this
        )
        // Posting to the root runs the update after the current layout pass completes.
        manager.getBinding().root.post {
            val position = manager.getFloatOffset()
            FloatWindow.get()?.apply {
                updateX(yPosition, 0.04f)
                updateY(position)
            }
        }
    }
}
