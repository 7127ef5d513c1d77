package com.solnero.androidrecorder.module.record.activity

import android.view.View
import kotlinx.coroutines.delay

/**
 * Recorder timeout handler
 */
internal suspend fun RecordAndTranslatingActivity.recorderTimeout() {
    // Hides the record layout after 3000 ms unless the activity is finishing by then.
    delay(3000L)
    if (isFinishing) {
        return
    }
    if (binding.recordLayout.visibility == View.VISIBLE) {
        binding.recordLayout.visibility = View.GONE
    }
    // Cancels timeoutJob only after the layout has been hidden.
    timeoutJob?.cancel()
}
