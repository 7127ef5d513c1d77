/*
 * Handles each emitted seek percent by recording an analytics event and seeking the player model
 * to that percent.
 */
package com.solnero.androidrecorder.module.record.fragment

import androidx.lifecycle.Observer
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackTask

class ProgressTrackingObserver(private val fragment: AudioReviewFragment) : Observer<Number> {
    override fun onChanged(value: Number?) {
        // A null value throws here. Fractions are truncated, e.g. 42.7 becomes 42 before the seek.
        val percent = value!!.toInt()

        trackTask(R.string.us_007_04_01_09)
        fragment.viewModel.playerModel.seekToPercent(percent.toFloat())
    }
}
