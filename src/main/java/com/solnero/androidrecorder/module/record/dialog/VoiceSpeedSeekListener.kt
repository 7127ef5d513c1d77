/*
 * Mirrors the voice speed slider into the dialog's speed label and reset button, logs drag start
 * and stop, and reports each finished drag to click tracking.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.util.Log
import android.widget.SeekBar
import app.databinding.VoiceSetDialogBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class VoiceSpeedSeekListener(private val binding: VoiceSetDialogBinding) : SeekBar.OnSeekBarChangeListener {




    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        binding.tvVoiceSpeedValue.text = progress.toString()
        // 5 is the value the speed reset restores, so the button is enabled only away from it.
        binding.btnVoiceSpeedReset.isEnabled = progress != 5
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        Log.d("VoiceSetDialog2", "onStartTrackingTouch: onStartTrackingTouch")
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        Log.d("VoiceSetDialog2", "onStartTrackingTouch: onStopTrackingTouch")
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }
}
