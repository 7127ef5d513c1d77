/*
 * Feeds seek-bar drags to the fragment's timeSeekUtil. Progress updates go through during a drag,
 * then one final flush happens on release, which is also reported as a click for analytics.
 */
package com.solnero.androidrecorder.module.record.fragment

import android.widget.SeekBar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class SeekBarListener(private val fragment: AudioReviewFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress set from code, such as playback updates, is skipped.
        if (fromUser) {
            fragment.timeSeekUtil.updateProgress(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) { // 滑块点击时的操作
    }

    @SensorsDataInstrumented
    override fun onStopTrackingTouch(seekBar: SeekBar) { //停止滑动后的操作
        fragment.timeSeekUtil.flushProgress(seekBar.progress)
        // 埋点，拖动进度条
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }
}
