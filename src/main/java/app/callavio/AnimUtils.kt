/*
 * Builds a one-shot wobble animator that scales a view and swings its rotation, plays a Lottie
 * resource once from the start, and shows or hides label and guide views based on a boolean flag
 * in AppSettings keyed by the view's String tag. Labels and guides use the flag in opposite ways:
 * a label shows only while its flag is unset and hiding it sets the flag, while a guide shows only
 * while its flag is set and hiding it clears the flag. showLabel, hideLabel, showGuide and
 * hideGuide all require the tag to be a non-null String.
 */
package app.callavio

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import app.anim.ViewAnimHelper
import app.prefs3.AppSettings
import app.util.Logger
import com.airbnb.lottie.LottieAnimationView

/**
 * 工具引导动画工具类 —— 管理功能标签（Label）和引导（Guide）视图的显示/隐藏。
 * 所有 view 的 [View.getTag] 应为可用作 [AppSettings] 键的字符串。
 */
class AnimUtils {

    /**
     * 动画工厂 —— 提供常用视图动画的构建。
     */
    companion object AnimFactory {
        /**
         * 创建摇晃动画 ObjectAnimator，由缩放关键帧 + 摇摆动画组成。
         *
         * @param v 目标 View
         * @param scale1  0.25 处的缩放值
         * @param scale2  0.5 ~ 0.75 处的缩放值
         * @param angle   摇摆最大角度（度）
         * @param duration 总动画时长（毫秒）
         */
        fun createWobbleAnimator(
            v: View?,
            scale1: Float?,
            scale2: Float?,
            angle: Float?,
            duration: Long?
        ): ObjectAnimator {
            // The resting scale is 1, and both scale tracks start and end there, so the view
            // returns to its normal size.
            val y1 = 1f
            // This is the rotation amplitude: the rotation track swings between -angle and +angle
            // degrees.
            val halfheight = angle
            val anim_1 = Keyframe.ofFloat(0f, y1)
            // scale1, scale2, angle and duration must all be non-null, because `!!` throws
            // NullPointerException on null.
            val anim_25 = Keyframe.ofFloat(0.25f, scale1!!)
            val anim_5 = Keyframe.ofFloat(0.5f, scale2!!)
            // scale2 is held from fraction 0.5 to 0.75, so the view pauses at that size before
            // shrinking back to 1.
            val anim_75 = Keyframe.ofFloat(0.75f, scale2)
            val anim_endLevel = Keyframe.ofFloat(1f, y1)
            val pvhXScale = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X, anim_1, anim_25, anim_5, anim_75, anim_endLevel
            )
            // The Y track repeats the X keyframes, so the view scales uniformly.
            val pvhYScale = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0f, y1), Keyframe.ofFloat(0.25f, scale1),
                Keyframe.ofFloat(0.5f, scale2), Keyframe.ofFloat(0.75f, scale2),
                Keyframe.ofFloat(1f, y1)
            )
            val anim_1_2 = Keyframe.ofFloat(0f, 0f)
            // With angle 10 the rotation goes 0 → -10 → +10 → -10 → +10 → 0 at fractions 0, 0.2,
            // 0.4, 0.6, 0.8 and 1.
            val anim_25_2 = Keyframe.ofFloat(0.2f, -halfheight!!)
            val anim_5_2 = Keyframe.ofFloat(0.4f, halfheight)
            val anim_75_2 = Keyframe.ofFloat(0.6f, -halfheight)
            val anim_endLevel_2 = Keyframe.ofFloat(0.8f, halfheight)
            val anim_endLevel_22 = Keyframe.ofFloat(1f, 0f)
            val pvhAngle = PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                anim_1_2, anim_25_2, anim_5_2, anim_75_2, anim_endLevel_2, anim_endLevel_22
            )
            // All three tracks share one animator and one duration. The animator is only returned,
            // so the caller must start it.
            val animator = ObjectAnimator.ofPropertyValuesHolder(v, pvhXScale, pvhYScale, pvhAngle)
            animator.setDuration(duration!!)
            return animator
        }

        /**
         * A single shared instance lets playLottieOnce remove and then re-add the same object.
         */
        private val emptyAnimatorListener = EmptyAnimatorListener()

        /**
         * 使用 Lottie 从头播放一次动画。
         */
        fun playLottieOnce(lottieAnimationView: LottieAnimationView, resId: Int) {
            lottieAnimationView.setAnimation(resId)
            // Progress is reset to 0 so the animation replays from the start even after an earlier
            // play. A repeat count of 0 plays it exactly once.
            lottieAnimationView.setProgress(0.0f)
            lottieAnimationView.setRepeatCount(0)
            lottieAnimationView.playAnimation()
            // Removing the listener before adding it keeps repeated calls from registering the
            // shared listener more than once.
            lottieAnimationView.removeAnimatorListener(emptyAnimatorListener)
            lottieAnimationView.addAnimatorListener(emptyAnimatorListener)
        }

        /**
         * 空实现的动画监听器。
         */
        class EmptyAnimatorListener : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        }

    }
    /**
         * 当 [AppSettings] 中对应 flag 未设置时显示功能标签并播放动画。
         */
    fun showLabel(view: View) {
        // Throws if the tag is null or not a String.
        val tag = view.tag as String
        val config = AppSettings.getInstance()
        // A set flag means the label was already dismissed through hideLabel, so it stays hidden.
        if (config.getFlag(tag)) {
            return
        }
        Logger.e("ToolsAnimUtil", "showLabelNew $tag")
        view.visibility = View.VISIBLE
        ViewAnimHelper.animate(view)
    }

    /**
         * 隐藏功能标签 —— 设置 [AppSettings] flag，设为 INVISIBLE 并 clearAnimation。
         */
    fun hideLabel(labelLayout: View?) {
        if (labelLayout == null) {
            return
        }
        val config = AppSettings.getInstance()
        val tag = labelLayout.tag as String
        // Setting the flag makes every later showLabel call for this tag return early.
        config.setBooleanFlag(tag)
        // INVISIBLE keeps the view's layout space, unlike GONE.
        labelLayout.visibility = View.INVISIBLE
        labelLayout.clearAnimation()
    }

    /**
         * 当 [AppSettings] flag 为真时显示引导视图并播放动画。
         */
    fun showGuide(imageView1: View) {
        val tag = imageView1.tag as String
        val config = AppSettings.getInstance()
        // This is the opposite of showLabel: the guide appears only while the flag is set.
        if (config.getFlag(tag)) {
            Logger.e("ToolsAnimUtil", "showGuideAnim $tag")
            imageView1.visibility = View.VISIBLE
            ViewAnimHelper.animate(imageView1)
        }
    }

    /**
         * 隐藏引导视图 —— 清除 [AppSettings] flag，clearAnimation 并设为 INVISIBLE。
         */
    fun hideGuide(iconIv: View?) {
        if (iconIv == null) {
            return
        }
        val config = AppSettings.getInstance()
        val tag = iconIv.tag as String
        // Clearing the flag stops later showGuide calls for this tag from showing the view.
        config.clearBooleanFlag(tag)
        iconIv.clearAnimation()
        iconIv.visibility = View.INVISIBLE
    }
}
