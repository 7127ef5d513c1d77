/*
 * Bottom-anchored, full-width version of BaseFragmentDialog. After the view is created it calls
 * the subclass's initViews, then slides the bound root up from below over 400 ms.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.databinding.ViewDataBinding

abstract class BottomMenu<T : ViewDataBinding>(layoutId: Int) : BaseFragmentDialog<T>(layoutId) {
    private fun startEnterAnimation(view: View) {
        // From Y 1f to 0f relative to itself: the view starts one full height of its own below its
        // final place and ends at its laid-out position.
        val animation =
            TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                1f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0f
            )
        animation.duration = 400
        // fillAfter keeps the view at the end position once the animation finishes.
        animation.fillAfter = true
        animation.isFillEnabled = true
        view.startAnimation(animation)
        animation.setAnimationListener(EmptyAnimationListener())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        startEnterAnimation(dataBinding.root)
    }


    override val gravity: Int
        get() = Gravity.BOTTOM

    override fun getWidthRatio(): Float {
        return 1f  //宽占满
    }


    //自定义需要展示的内容
    abstract fun initViews()

    /**
     * No-op listener; it reacts to no animation events.
     */
    internal class EmptyAnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    }
}
