/*
 * Bottom-sheet variant of the data-binding dialog: it overrides the gravity and width hooks so the
 * window sits at the bottom and spans the full screen width. After the view is created it runs the
 * subclass's initViews and slides the root view up from below.
 */
package com.solnero.androidrecorder.module.base.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import androidx.databinding.ViewDataBinding

abstract class AbsFragmentBottomDialog<T : ViewDataBinding>(layoutId: Int) :
    AbsFragmentDialog<T>(layoutId) {

    /**
     * 开启进入时的动画
     */
    private fun startEnterAnimation(view: View) {
        // The relative-to-self Y values run from 1f to 0f, so the view starts one full own height
        // lower and ends in place; X stays at 0.
        val translateAnimation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF,
            0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            1f,
            TranslateAnimation.RELATIVE_TO_SELF,
            0f
        )
        translateAnimation.duration = 400
        // fillAfter keeps the final, in-place position once the 400 ms run finishes.
        translateAnimation.fillAfter = true
        translateAnimation.isFillEnabled = true
        view.startAnimation(translateAnimation)

        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {

            }

            override fun onAnimationStart(animation: Animation) {

            }

        })
    }

    abstract fun initViews()
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWidthRatio(): Float {
        return 1.0f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after onCreateView, so binding is already inflated when subclasses set up
        // their views.
        initViews()

        startEnterAnimation(binding.root)
    }
}
