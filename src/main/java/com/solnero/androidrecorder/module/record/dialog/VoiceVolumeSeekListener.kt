/*
 * Mirrors the voice volume slider into its label and reset button, logs drag start and stop, and
 * reports each finished drag to click tracking.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.util.Log
import android.widget.SeekBar
import app.databinding.VoiceSetDialogBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class VoiceVolumeSeekListener(private val binding: VoiceSetDialogBinding) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        binding.tvVoiceVolumeValue.text = progress.toString()
        // 8 is the value the volume reset restores, so this button is enabled only away from 8,
        // unlike the 5 used for speed and tone.
        binding.btnVoiceVolumeReset.isEnabled = progress != 8
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        Log.d("VoiceSetDialog2", "onStartTrackingTouch: onStartTrackingTouch")
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        Log.d("VoiceSetDialog2", "onStartTrackingTouch: onStopTrackingTouch")
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }
}
