/*
 * Shows a non-cancelable Lottie animation while an Mp3Player plays a URL. The dialog closes on the
 * stop button or when playback completes, and each dismissal releases the player and stops the
 * animation.
 */
package ui.dialog2

import com.solnero.androidrecorder.R
import android.content.Context
import android.util.Log
import app.databinding.LottieViewBinding
import app.util4.ViewUtil
import com.solnero.androidrecorder.network.repository.Mp3Player
import com.solnero.androidrecorder.network.repository.PlayState

/**
 * 语音预览播放
 */
class VoicePlayerDialog(context: Context, text: String? = null) :
    BindingDialog<LottieViewBinding>(
        context,
        R.layout.lottie_view,
        false
    ) {
    // 语音播放
    private val playerLazy by lazy { Mp3Player(PlayStateListener(this)) }
    /**
     * The player is created on first use, so dismissing before any play call creates it only to
     * release it.
     */
    private val player: Mp3Player get() = playerLazy
    init {
        // 停止按钮动画 dialog消失
        ViewUtil.clickWithTrigger(binding.btnStop) {
            dismiss()//销毁
            binding.animationView.cancelAnimation()//停止播放动画
        }
        text?.also {
            binding.tvTip.text = it  //播放动画上方文字
        }
    }
    /**
     * Runs from BindingDialog's dismiss listener, after any onDismiss lambda.
     */
    override fun onDismissed() {
        super.onDismissed()
        player.release()  //播放器内存释放
        binding.animationView.cancelAnimation()  //停止播放动画
    }
    /**
     * 开始播放
     */
    fun play(url: String) {
        show()  //显示
        player.playVoice(url)  //播放语音
        binding.animationView.playAnimation() //开始播放动画
    }
    //播放状态
    class PlayStateListener(private val outer: VoicePlayerDialog) : (PlayState) -> Unit {
        /**
         * Completion calls dismiss, which triggers onDismissed, so the player is released there.
         */
        override fun invoke(state: PlayState) {
            Log.d("TAG", "null() called with: state = $state")
            if (state == PlayState.STATE_COMPLETE) {
                outer.dismiss()  //销毁
                outer.binding.animationView.cancelAnimation() //停止动画
            }
        }
    }
}
