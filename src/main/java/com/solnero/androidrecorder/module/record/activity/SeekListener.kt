/*
 * Links seek bar drags to PlayVideoActivity: touch-down pauses playback, dragging moves the player
 * and elapsed label, and release resumes only if playback was running before the drag.
 */
package com.solnero.androidrecorder.module.record.activity

import android.util.Log
import android.widget.SeekBar
import util.time.TimeFormatUtils
import kotlin.jvm.internal.Ref

// progress holds the last position chosen by the user; isPlaying remembers whether playback ran before dragging
class SeekListener(private val progress: Ref.IntRef,private val activity: PlayVideoActivity,private val isPlaying: Ref.BooleanRef) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Skips progress set by the player's position callback, so those updates never seek back
        // into the player.
        if (fromUser) {
            this.progress.element = progress
            Log.e("MGC", "onProgressChanged=$progress")
            // Progress 2500 seeks the player to 2.5.
            activity.binding.playerView.seekTo(this.progress.element / 1000f)
            activity.binding.currentTimeText.text = TimeFormatUtils.formatRoundedTime(this.progress.element.toLong())
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        if (activity.binding.playerView.isPlaying) {
            isPlaying.element = true
            activity.pausePlayback()
        } else {
            isPlaying.element = false
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (isPlaying.element) {
            // Resumes through togglePlayback, which checks again that the file exists.
            activity.togglePlayback()
        }
    }
}
