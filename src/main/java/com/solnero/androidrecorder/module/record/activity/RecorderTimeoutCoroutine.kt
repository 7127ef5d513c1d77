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
    if (binding.layoutFloatHint.visibility == View.VISIBLE) {
        binding.layoutFloatHint.visibility = View.GONE
    }
    // Cancels saveJob only after the layout has been hidden.
    saveJob?.cancel()
}
