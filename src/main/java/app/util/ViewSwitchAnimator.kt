package app.util

import android.view.View

/** The way the outgoing view leaves and the incoming one enters. */
enum class SlideDirection { UP, DOWN }

/**
 * Switches one panel for another: the outgoing view slides out and fades, the incoming one slides
 * in from the other side; the callback runs when the switch has finished.
 */
object ViewSwitchAnimator {
    fun animateSwitch(
        fromView: View,
        toView: View,
        direction: SlideDirection,
        duration: Long = 300L,
        callback: (() -> Unit)? = null
    ) {
        val distance = (if (fromView.height > 0) fromView.height else toView.height).toFloat()
        val sign = if (direction == SlideDirection.UP) -1f else 1f
        toView.alpha = 0f
        toView.translationY = -sign * distance
        toView.visibility = View.VISIBLE
        fromView.animate().translationY(sign * distance).alpha(0f).setDuration(duration).withEndAction {
            fromView.visibility = View.GONE
            fromView.translationY = 0f
            fromView.alpha = 1f
        }.start()
        toView.animate().translationY(0f).alpha(1f).setDuration(duration).withEndAction {
            callback?.invoke()
        }.start()
    }
}
