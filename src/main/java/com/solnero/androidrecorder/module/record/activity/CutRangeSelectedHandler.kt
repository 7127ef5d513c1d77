/*
 * Handles a playback speed chosen by index on the cut page. It pauses playback and records whether
 * it was running, and marks the toolbar item selected for any index other than the normal one. It
 * then applies the speed, and on the main thread recomputes the track duration and refreshes the
 * scope view and controls. Playback resumes only if it had been running.
 */
package com.solnero.androidrecorder.module.record.activity

import androidx.lifecycle.lifecycleScope
import audio2.PlaybackSpeed
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.audio2.TimeConverter

internal class CutRangeSelectedHandler(
    private val wasPlaying: Ref.BooleanRef,
    private val activity: AudioEditorActivity
) : Function1<Int, Unit> {

    override fun invoke(range: Int) {
        // Cleared first so that a value left from an earlier call cannot trigger a resume when
        // nothing was playing.
        wasPlaying.element = false
        if (AudioEditorActivity.getAudioPlayer(activity).isPlaying()) {
            wasPlaying.element = true
            AudioEditorActivity.getAudioPlayer(activity).pause()
        }
        AudioEditorActivity.getToolbarSelection(activity).isSelected = range != PlaybackSpeed.NORMAL_INDEX
        trackHdEventButtonClick(R.string.hd_audio_cut_page, R.string.hd_audio_cut_speed)
        activity.lifecycleScope.launch {
            async {
                // The speed change is awaited, so the duration below is read only after the new
                // speed has been set.
                AudioEditorActivity.setSpeed(activity, PlaybackSpeed.fromIndex(AudioEditorActivity.getAudioPlayer(activity), range))
            }.await()
            activity.lifecycleScope.launch(Dispatchers.Main) {
                AudioEditorActivity.setTotalDuration(activity, TimeConverter.floatSecondsToMillis(AudioEditorActivity.getAudioPlayer(activity).getRawDuration()))
                AudioEditorActivity.getBinding(activity).scopeView.setDuration(AudioEditorActivity.getTotalDuration(activity))
                // Seeking is turned off while the unselected left and right ranges are restored on
                // the scope view, then turned back on.
                AudioEditorActivity.setSeekEnabled(activity, false)
                AudioEditorActivity.getBinding(activity).scopeView.setProgressLeftUnSelect(AudioEditorActivity.getLeftProgress(activity))
                AudioEditorActivity.getBinding(activity).scopeView.setProgressRightUnSelect(AudioEditorActivity.getRightProgress(activity))
                AudioEditorActivity.setSeekEnabled(activity, true)
                AudioEditorActivity.refreshProgressUi(activity)
                AudioEditorActivity.refreshButtons(activity)
                if (wasPlaying.element) {
                    AudioEditorActivity.setJumping(activity, false)
                    AudioEditorActivity.getAudioPlayer(activity).start()
                }
            }
        }
    }
}
