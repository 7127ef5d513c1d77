package com.solnero.androidrecorder.filesystem

import android.view.View
import android.view.ViewTreeObserver
import com.yhao.floatwindow.FloatWindow

/**
 * Updates the float window position for the given type once the view has been laid out
 */
class FloatStatusOnLayout internal constructor(
    private val view: View,
    private val manager: RecordAndTranslatingFSManager,
    private val type: LineMode,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregistered before any work, so later layouts do not move the window again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(
            this
        )
        manager.getBinding().root.post {
            val position = manager.getFloatOffset(type)
            // Skipped when FloatWindow.get() returns null.
            FloatWindow.get()?.updateY(position)
        }
    }
}
