/*
 * Wraps a MediaPlayer to play one url at a time and reports each state change through the callback
 * it is given. A new url emits LOADING, rebuilds the player and prepares it asynchronously, then
 * onPrepared starts playback and emits PLAYING. Repeating the current url toggles playback
 * instead. release drops both the player and the url, so the next call loads the url afresh.
 */
package com.solnero.androidrecorder.network.repository

import android.media.MediaPlayer

/**
 * @desc mp3格式播放器，基于MediaPlayer的封装
 */
class Mp3Player(private val block: (state: PlayState) -> Unit) : MediaPlayer.OnErrorListener,
    MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener {

    private var mMediaPlayer: MediaPlayer? = null
    private var mCurrentUrl: String? = null
    /**
     * Set only by onPrepared and cleared by initPlayer, and playOrPause restarts playback only
     * when it is true.
     */
    private var mPrepared = false

    private var mVoiceProgress = VoiceProgress(0, 0)


    private fun initPlayer() {
        mMediaPlayer?.run { release() }
        mMediaPlayer = MediaPlayer()
        mPrepared = false
        mMediaPlayer?.setOnErrorListener(this)
        mMediaPlayer?.setOnBufferingUpdateListener(this)
        mMediaPlayer?.setOnCompletionListener(this)
        mMediaPlayer?.setOnPreparedListener(this)
    }

    private fun playOrPause() {
        if (mMediaPlayer?.isPlaying == true) {
            // Releasing clears mCurrentUrl, so a later playVoice with this url reloads it rather
            // than resuming.
            release()
            block(PlayState.STATE_PAUSE)
        } else if (mPrepared) {
            mMediaPlayer?.start()
            block(PlayState.STATE_PLAYING)
        }
    }

    fun getVoiceProgress(): VoiceProgress {
        // With no player both values read 0, and the same VoiceProgress object is changed and
        // returned on each call.
        mVoiceProgress.progress = mMediaPlayer?.currentPosition ?: 0
        mVoiceProgress.duration = mMediaPlayer?.duration ?: 0
        return mVoiceProgress
    }

    fun isPlaying(): Boolean {
        return mMediaPlayer?.isPlaying == true
    }

    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {

    }

    override fun onCompletion(mp: MediaPlayer?) {
        block(PlayState.STATE_COMPLETE)
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        block(PlayState.STATE_PAUSE)
        // Returning false makes MediaPlayer also call onCompletion, so COMPLETE follows this
        // PAUSE.
        return false
    }

    override fun onPrepared(mp: MediaPlayer?) {
        mPrepared = true
        mp?.start()
        block(PlayState.STATE_PLAYING)
    }

    fun pause() {
        if (mMediaPlayer?.isPlaying == true) {
            mMediaPlayer?.run {
                pause()
                block(PlayState.STATE_PAUSE)
            }
        }
    }

    fun playVoice(url: String) {
        if (mCurrentUrl == url) {
            playOrPause()
        } else {
            block(PlayState.STATE_LOADING)
            mCurrentUrl = url
            initPlayer()
            mMediaPlayer?.run {
                setDataSource(url)
                prepareAsync()
            }
        }
    }

    fun release() {
        mCurrentUrl = null
        mMediaPlayer?.run { release() }
        mMediaPlayer = null
    }

    /**
     * Does nothing when no player exists, such as after release.
     */
    fun seekProgress(positionMs: Int) {
        mMediaPlayer?.run {
            seekTo(positionMs)
        }
    }

    fun stop() {
        if (mMediaPlayer?.isPlaying == true) {
            mMediaPlayer?.run {
                stop()
                block(PlayState.STATE_COMPLETE)
            }

        }
    }


}
