/*
 * Replays a Lottie animation after a pause each time it finishes, posting the replay on a
 * main-thread Handler; release undoes the listeners, the playback and any queued replay.
 */
package app.subtitle4

import android.animation.Animator
import android.os.Handler
import android.os.Looper

import com.airbnb.lottie.LottieAnimationView

class LoopAnimator(private val animationView: LottieAnimationView) {

    private val handler = Handler(Looper.getMainLooper())

    fun stopAnimation() {
        animationView.cancelAnimation()
    }

    fun release() {
        // Listeners go first, so no end callback can queue a replay during the cancel; clearing
        // the Handler then drops replays already waiting.
        animationView.removeAllAnimatorListeners()
        animationView.cancelAnimation()
        animationView.clearAnimation()
        handler.removeCallbacksAndMessages(null) // 释放时清除所有回调
    }

    /**
     * 播放动画并在完成后延迟一段时间后再次播放
     * @param delay 延迟时间（毫秒）
     */
    fun loopAfterDelay(delay: Long = 2000L) {
        // Each call adds another listener, so calling this twice posts two replays per end.
        animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // 动画结束后等待 delay 毫秒再重新播放
                handler.postDelayed({
                    animationView.playAnimation()
                }, delay)
            }
        })
        animationView.playAnimation() // 开始播放动画
    }

}
