package app.anim

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

/** Draws attention to a label or guide view: a gentle repeating pulse, stopped by [View.clearAnimation]. */
object ViewAnimHelper {
    @JvmStatic
    fun animate(view: View) {
        val pulse = ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        pulse.duration = 600
        pulse.repeatCount = Animation.INFINITE
        pulse.repeatMode = Animation.REVERSE
        view.startAnimation(pulse)
    }
}
