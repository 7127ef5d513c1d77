/*
 * Mirrors the voice tone slider into its label and reset button, and reports each finished drag to
 * click tracking.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.widget.SeekBar
import app.databinding.VoiceSetDialogBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class VoiceToneSeekListener(private val binding: VoiceSetDialogBinding) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        binding.tvVoiceToneValue.text = progress.toString()
        // Enabled only while progress differs from 5, the value the tone reset restores.
        binding.btnVoiceToneReset.isEnabled = progress != 5
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }
}
