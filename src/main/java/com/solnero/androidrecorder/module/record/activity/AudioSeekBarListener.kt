/*
 * Keeps a seek bar and the waveform scope view in step while the user drags. Touch start pauses
 * playback and records whether it was running, each move turns the bar's 0 to 100 progress into a
 * time in the selection and moves the scope's play marker, and release seeks the player to that
 * marker and resumes only if it had been playing. The ratio and the flag sit in Ref holders, so
 * other code holding the same Refs sees these values.
 */
package com.solnero.androidrecorder.module.record.activity

import android.widget.SeekBar
import kotlin.jvm.internal.Ref
import util.time.TimeFormatUtils
import app.audio2.TimeConverter

class AudioSeekBarListener(
    private val ratio: Ref.FloatRef,
    private val activity: AudioEditorActivity,
    private val wasPlaying: Ref.BooleanRef
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seek: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Progress is read as a percentage: 25 gives ratio 0.25, so a selected duration of
            // 8000 ms shows 2000 ms.
            ratio.element = progress.toFloat() / 100.0f
            val time = AudioEditorActivity.getSelectedDurationValue(activity) * ratio.element
            val binding = AudioEditorActivity.getBinding(activity)
            binding.labelEleven.text = TimeFormatUtils.formatRoundedTime(time.toLong())
            if (binding.loopCheck.isChecked) {
                if (time < AudioEditorActivity.getSelectStart(activity)) {
                    binding.scopeView.setPlayProgress(time / AudioEditorActivity.getTotalDuration(activity))
                } else {
                    val offset = time - AudioEditorActivity.getSelectStart(activity) + AudioEditorActivity.getSelectEnd(activity)
                    binding.scopeView.setPlayProgress(offset / AudioEditorActivity.getTotalDuration(activity))
                }
            } else {
                // Without looping, the marker is offset from the selection start: start 1000 ms,
                // time 2000 ms and total 20000 ms give 0.15.
                binding.scopeView.setPlayProgress(
                    (AudioEditorActivity.getSelectStart(activity) + time) / AudioEditorActivity.getTotalDuration(activity)
                )
            }
        }
    }

    override fun onStartTrackingTouch(seek: SeekBar?) {
        if (AudioEditorActivity.getAudioPlayer(activity).isPlaying()) {
            wasPlaying.element = true
            AudioEditorActivity.triggerPausePlayback(activity)
        } else {
            wasPlaying.element = false
        }
    }

    override fun onStopTrackingTouch(seek: SeekBar?) {
        val audioPlayer = AudioEditorActivity.getAudioPlayer(activity)
        val binding = AudioEditorActivity.getBinding(activity)
        // The marker fraction is turned back into milliseconds of the whole track, scaled by the
        // playback speed, then converted to seconds for the player.
        audioPlayer.seekTo(TimeConverter.floatMillisToSeconds(binding.scopeView.playProgress * AudioEditorActivity.getTotalDuration(activity) * AudioEditorActivity.getSpeed(activity)))
        if (wasPlaying.element) {
            AudioEditorActivity.triggerTogglePlayback(activity)
        }
    }
}
