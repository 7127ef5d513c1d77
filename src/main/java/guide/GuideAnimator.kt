package guide

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/**
 * The beginner's hint that points at a control: the view bobs up and down until the user touches
 * the screen, then it goes away.
 */
class GuideAnimator {
    private var animator: ObjectAnimator? = null

    fun start(view: View) {
        stop(view)
        view.visibility = View.VISIBLE
        animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -12f * view.resources.displayMetrics.density, 0f).apply {
            duration = 1200L
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun stop(view: View) {
        animator?.cancel()
        animator = null
        view.translationY = 0f
        view.visibility = View.GONE
    }
}
