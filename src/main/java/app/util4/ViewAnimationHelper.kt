/*
 * Helpers that animate views: an endless pulse, show and hide animations loaded from resources,
 * and a height change driven through layout params. The show and hide helpers set visibility from
 * the animation listener, so the view becomes VISIBLE when the animation starts. It ends as GONE
 * or VISIBLE only when the end callback fires. Both log at error level.
 */
package app.util4

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import androidx.annotation.AnimRes
import app.util.Logger

/**
 * 动画相关
 */
object ViewAnimationHelper {


    fun createPulseAnimation(): Animation {
        // Scales between 100% and 95% around the view's bottom-right corner, the pivot being 1.0
        // of its own width and height.
        val scaleAnimation =
            ScaleAnimation(
                1.0f,
                0.95f,
                1.0f,
                0.95f,
                Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f
            ).apply {
                duration = 700
                // Runs forever, 700 ms shrinking then 700 ms growing, so the caller must cancel or
                // clear it to stop it.
                repeatCount = Animation.INFINITE
                repeatMode = Animation.REVERSE
            }

        return scaleAnimation
    }


    fun hideWithAnimation(
        targetView: View,
        context: Context,
        @AnimRes animationResource: Int
    ) {
        Logger.e("animation", "startHideAnimation")
        val animation = AnimationUtils.loadAnimation(context, animationResource)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // The view is made visible first, so a view that was GONE can be seen while it
                // animates out.
                targetView.visibility = View.VISIBLE
            }
            override fun onAnimationEnd(animation: Animation) {
                Logger.e("animation", "startHideAnimation onAnimationEnd")
                targetView.visibility = View.GONE
            }
            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        targetView.startAnimation(animation)
    }

    /**
     * Shows the view with a specified animation.
     *
     * @param targetView The view to show.
     * @param animationResource The resource ID of the animation.
     */
    fun showWithAnimation(
        targetView: View,
        context: Context,
        @AnimRes animationResource: Int
    ) {
        Logger.e("animation", "startShowAnimation")
        val animation = AnimationUtils.loadAnimation(context, animationResource)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                targetView.visibility = View.VISIBLE
            }
            override fun onAnimationEnd(animation: Animation) {
                Logger.e("animation", "startShowAnimation onAnimationEnd")
                // The view stays VISIBLE after the animation completes.
                targetView.visibility = View.VISIBLE
            }
            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        targetView.startAnimation(animation)
    }

    /** Animates the view from its current height to heightDp (dp); 0 folds it away (the teleprompter's edit panel). */
    fun animateHeight(view: View, heightDp: Float) {
        // Converts dp to px and rounds half up: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        val target = (heightDp * view.resources.displayMetrics.density + 0.5f).toInt()
        // Starts from the current laid-out height, which is 0 for a view that has not been
        // measured yet.
        val animator = ValueAnimator.ofInt(view.height, target)
        animator.duration = 200L
        animator.addUpdateListener {
            // Frames are skipped while the view has no layout params.
            val params = view.layoutParams ?: return@addUpdateListener
            params.height = it.animatedValue as Int
            // Reassigning the params is what triggers a relayout with the new height.
            view.layoutParams = params
        }
        animator.start()
    }
}
