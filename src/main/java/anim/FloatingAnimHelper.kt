/*
 * Runs a view animation on the tip view and sets its visibility around it. Each call first clears
 * any running animation, so show and hide can follow each other quickly.
 */
package anim

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.animation.AnimationSet

/** Floats a tip view in (fade and rise) and out (fade), leaving it VISIBLE or GONE. */
class FloatingAnimHelper(private val durationMs: Long = 300L) {

    fun show(view: View) {
        view.clearAnimation()
        view.visibility = View.VISIBLE
        // true makes the fade and the rise share one interpolator, and the duration set next
        // applies to both.
        val set = AnimationSet(true)
        set.addAnimation(AlphaAnimation(0f, 1f))
        // Starts half the view's height below its place and rises to it; a view not yet laid out
        // has height 0, so it only fades in.
        set.addAnimation(TranslateAnimation(0f, 0f, view.height / 2f, 0f))
        set.duration = durationMs
        view.startAnimation(set)
    }

    fun hide(view: View) {
        view.clearAnimation()
        val fade = AlphaAnimation(1f, 0f)
        fade.duration = durationMs
        fade.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {}
        })
        view.startAnimation(fade)
        view.visibility = View.GONE
    }
}
