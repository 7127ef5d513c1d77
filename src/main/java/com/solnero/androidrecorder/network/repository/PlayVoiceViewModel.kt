/*
 * Plays and pauses IPlayable rows of a RecyclerView, remembering the active adapter, position and
 * item so they can be reset later. playOrPause cancels any earlier job and pauses the previous
 * item. It then marks the new item loading and fetches a voice URL through HttpRepository when the
 * item has none, passing that URL to the shared Mp3Player. The player's state callback writes into
 * currentPlayAble and refreshes its row, so the three current* fields must change together.
 */
package com.solnero.androidrecorder.network.repository

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import app.error.AppException
import com.solnero.androidrecorder.module.record.activity.BaseViewModel2
import com.solnero.androidrecorder.module.record.activity.FilterMode
import com.solnero.androidrecorder.network.repository.net.HttpRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class PlayVoiceViewModel(private val mHttpRepository: HttpRepository) : BaseViewModel2() {
    internal var currentAdapter: RecyclerView.Adapter<*>? = null
    internal var currentPlayAble: IPlayable? = null
    private var mJob: Job? = null

    /**
     * A value of -1 means no row is active.
     */
    internal var currentPosition: Int = -1

    fun onCreate() {}

    fun onDestroy() {
        mJob?.cancel("")
        mMp3Player.release()
    }

    suspend fun text2voice(
        text: String?,
        yuse: String?,
        speed: String?
    ): String? {
        return mHttpRepository.texttoaudio(text.orEmpty(), yuse.orEmpty(), speed.orEmpty())
    }

    /**
     * Clears the selection without notifying the adapter, so the old row keeps its last shown
     * state.
     */
    fun pauseAndClearBlock() {
        mJob?.cancel("")
        mMp3Player.pause()
        currentAdapter = null
        currentPlayAble = null
        currentPosition = -1
    }


    fun playOrPause(
        playAble: IPlayable,
        adapter: RecyclerView.Adapter<*>,
        position: Int
    ) {
        // On failure the active item falls back to STATE_PAUSE and its row is refreshed with the
        // item as payload. Every error code except 9006 also shows a toast.
        val handlerError = { e: AppException ->
            e.printStackTrace()
            currentPlayAble?.let {
                it.setState(PlayState.STATE_PAUSE)
                currentAdapter?.notifyItemChanged(currentPosition, currentPlayAble)
            }
            if (e.getCode() != 9006) {
                toast("音频获取失败")
            }
        }
        // Only one fetch runs at a time, because a new tap cancels the job still running.
        mJob?.cancel("")
        mJob = launch {
            val result = call {
                // Tapping the same item again skips the switch, while a different item pauses the
                // old one first.
                if (currentPlayAble != playAble) {

                    currentPlayAble?.let {
                        //如果两次播放的不是同一个富文本，则把上一个的状态修改
                        mMp3Player.pause()
                        it.setState(PlayState.STATE_PAUSE)
                        currentAdapter?.notifyItemChanged(currentPosition, currentPlayAble)
                    }

                    currentAdapter = adapter
                    currentPosition = position
                    currentPlayAble = playAble

                    //Loading状态
                    currentPlayAble?.let {
                        it.setState(PlayState.STATE_LOADING)
                        currentAdapter?.notifyItemChanged(currentPosition, currentPlayAble)
                    }
                }
                val voices = playAble.getVoices()
                var voiceUrl: String? = playAble.getPlay()
                if (TextUtils.isEmpty(voiceUrl)) {
                    // The fetch sends the fixed TEXT with the item's voices and supplier.
                    // setVoiceUrl stores the result, so a later getPlay can skip the network, and
                    // items with null voices are never fetched.
                    if (voices != null) {//如果text2Voice未获取为空，则获取音频并缓存音频URL
                        val voiceSupplier = playAble.getVoiceSupplier()
                        voiceUrl = text2voice(TEXT, voices, voiceSupplier)
                        playAble.setVoiceUrl(voiceUrl)
                    }
                }
                // A null or empty URL, whether fetched or not, returns the item to paused instead
                // of playing.
                if (TextUtils.isEmpty(voiceUrl)) {//获取失败
                    currentPlayAble?.let {
                        it.setState(PlayState.STATE_PAUSE)
                        currentAdapter?.notifyItemChanged(currentPosition, currentPlayAble)
                    }
                } else {//播放
                    mMp3Player.playVoice(voiceUrl!!)
                }
            }
            // Non-AppException errors are wrapped so that handlerError always receives an
            // AppException.
            result.onFailure { handlerError(it as? AppException ?: AppException(it)) }
        }
    }


    /**
     * Built on first use, and onDestroy's release also builds it. Each player state is copied into
     * the active item, whose row is refreshed without a payload.
     */
    internal val mMp3Player: Mp3Player by lazy {
        Mp3Player { state ->
            currentPlayAble?.let {
                it.setState(state)
                currentAdapter?.notifyItemChanged(currentPosition)
            }
        }
    }


    companion object {
        const val TEXT = "制作教程：\\n\n" +
                "    1、点此输入文字\\n\n" +
                "        &#160;&#160;（可以导入文档、输入/粘贴文字，或从文本模板选择）\\n\n" +
                "    2、调整转语音设置\\n\n" +
                "        &#160;&#160;（在下方切换主播、背景音乐，调整播放设置等）\\n\n" +
                "    3、试听及保存音频"
    }
}
