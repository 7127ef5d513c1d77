/*
 * One-shot global layout listener that runs after the first layout pass. It moves the float window
 * horizontally by the given position and vertically to the top the manager computes.
 */
package com.solnero.androidrecorder.filesystem

import android.view.View
import android.view.ViewTreeObserver
import com.yhao.floatwindow.FloatWindow

class LayoutPositionListener(
    private val view: View,
    private val manager: SimInterpretationFSManager,
    private val position: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removing itself first means later layout passes do not move the window again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Posting to the root runs the update after the current layout pass instead of inside it.
        manager.getOrCreateBinding().root.post {
            updateFloatWindowLayout(manager, position)
        }
    }

    private fun updateFloatWindowLayout(manager: SimInterpretationFSManager, position: Int) {
        val calculateFloatHeight = manager.computeFloatTop()
        val floatWindowManager = FloatWindow.get()

        // If FloatWindow.get() returns null, both the X and Y updates are skipped.
        floatWindowManager?.updateX(position, 0.04f)
        floatWindowManager?.updateY(calculateFloatHeight)
    }
}
