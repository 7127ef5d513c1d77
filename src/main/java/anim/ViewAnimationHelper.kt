package anim

import android.animation.ValueAnimator
import android.view.View

/** Animates a view's height; the teleprompter folds its edit panel away while the keyboard is up. */
object ViewAnimationHelper {
    private const val DURATION_MS = 200L

    /** Animates the view from its current height to heightDp (dp); 0 folds it away. */
    fun animateHeight(view: View, heightDp: Float) {
        val target = (heightDp * view.resources.displayMetrics.density + 0.5f).toInt()
        val animator = ValueAnimator.ofInt(view.height, target)
        animator.duration = DURATION_MS
        animator.addUpdateListener {
            val params = view.layoutParams ?: return@addUpdateListener
            params.height = it.animatedValue as Int
            view.layoutParams = params
        }
        animator.start()
    }
}
