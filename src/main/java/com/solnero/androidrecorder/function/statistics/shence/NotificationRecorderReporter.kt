/*
 * Maps a notification state code (0, 1 or 2) to string resource ids, one set for the reported
 * station name and one for the recorder text, and reports notification button clicks with them.
 * Any other code falls back to the resources for code 0.
 */
package com.solnero.androidrecorder.function.statistics.shence

import android.content.Context
import com.solnero.androidrecorder.R

fun Context.trackNotificationButtonClick(stas: Int, index: Int) {
    trackHdEventButtonClick(
        this,
        R.string.notification_event,
        getNotificationStationAName(stas),
        index
    )
}

fun Context.getNotificationStationAName(stas: Int): Int {
    return when (stas) {
        0 -> R.string.index_recording_tab_tab
        1 -> R.string.index_recording_tab_recording_finished_tab
        2 -> R.string.index_recording_tab_recording_exception_tab
        else -> R.string.index_recording_tab_tab
    }
}

fun Context.getNotificationStationRecorderName(stas: Int): Int {
    return when (stas) {
        0 -> R.string.recording_in_background
        1 -> R.string.recording_completed_in_background
        2 -> R.string.failed_to_record_in_background
        else -> R.string.recording_in_background
    }
}
