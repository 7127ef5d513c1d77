/*
 * Wraps one AudioPlayer to expose playback control, seeking and progress to a screen, plus two
 * LiveData fields that some methods post positions to. Position and duration are read from the
 * player on every access, never cached.
 */
package com.solnero.androidrecorder.module.record.activity

import androidx.lifecycle.MutableLiveData
import audio2.AudioPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlayerModel {
    private val player = AudioPlayer()
    val positionLive = MutableLiveData(0f)
    val currentPosition: Float
        get() = player.getCurrentPosition()
    val durationLive = MutableLiveData(0f)
    val duration
        get() = player.getDuration()
    val progressPercent: Int
        get() {
            return calcProgress(currentPosition)
        }

    /**
     * Gives the position as a whole percent of the duration, truncated; a duration of zero or less
     * gives 0. For example, a position of 45 in a duration of 180 gives 25.
     */
    fun calcProgress(position: Float): Int {
        val duration = duration
        return if (duration > 0) (position * 100f / duration).toInt() else 0
    }

    /**
     * Launches on the caller's scope and returns the Job without waiting for loading.
     */
    fun loadAudio(scope: CoroutineScope, path: String, mixFactor: Int) = scope.launch {
        player.run {
            setAudioSource(path)
            setMixFactor(mixFactor)
        }
    }

    val isPlaying: Boolean
        get() = player.isPlaying()

    fun pause() {
        player.pause()
    }

    fun play(path: String) {
        // The position is read before reset so the new source resumes from the same point, not the
        // start.
        if (player.isPlaying()) {
            val position = currentPosition
            player.reset()
            player.setAudioSource(path)
            player.startAt(position)
        } else {
            player.setAudioSource(path)
            player.start()
        }

    }

    fun rewind(): Float {
        // Steps back 10, clamped at 0, so a position of 4 becomes 0.
        val position = (currentPosition - 10f).coerceAtLeast(0f)
        updatePosition(position)
        return position

    }

    fun fastForward(): Float {
        val position = (currentPosition + 10f).coerceAtMost(duration)
        updatePosition(position)
        return position
    }

    fun seekToPercent(percent: Float) {
        val currentPosition = currentPosition
        val duration = duration
        val position = duration * percent / 100f
        // Only seeks when the whole-unit part changes; for example, 50 percent of 61 is 30.5, so
        // there is no seek from 30.2.
        if (currentPosition.toLong() != position.toLong()) {
            updatePosition(position)
        }
    }

    fun updatePosition(position: Float) {
        player.seekTo(position)
        durationLive.postValue(position)
    }

    fun setSpeed(speed: Float) {
        player.setSpeed(speed)
    }

    fun setMuted(muted: Boolean) {
        player.setAutoRepeat(muted)
    }

    fun postPosition(position: Float) {
        durationLive.postValue(position)
    }

    fun setAudioStream(stream: Int) {
        player.setMixFactor(stream)
    }

    fun start() {
        if (!player.isPlaying()) {
            player.start()
        }
        positionLive.postValue(duration)
    }

    fun stop() {
        player.reset()
    }
}
