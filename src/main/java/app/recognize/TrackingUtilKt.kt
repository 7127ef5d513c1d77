/*
 * Sends image-flow button analytics, first turning a tab id into the page resource that each event
 * is filed under.
 */
package app.recognize

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.feature.ocr.presentation.ImageCropActivity
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClickAll

fun trackButtonEvent(context: Context, tabId: Int, eventId: Int, buttonId: Int) {
    trackHdEventButtonClick(context, resolveEventId(tabId), eventId, buttonId)
}

fun trackCropButtonEvent(
    activity: ImageCropActivity,
    tabId: Int,
    eventId: Int,
    cropTypeId: Int,
    cropModeId: Int,
    cropSubmitId: Int,
) {
    activity.trackHdEventButtonClickAll(resolveEventId(tabId), eventId, cropTypeId, cropModeId, cropSubmitId)
}

/**
 * Tab ids 10114 and 10115 select s_image_photo_album and s_image_take_photo; any other id, zero or
 * unknown, falls back to s_image_card.
 */
private fun resolveEventId(tabId: Int): Int {
    return when (tabId) {
        10114 -> R.string.s_image_photo_album
        10115 -> R.string.s_image_take_photo
        else -> R.string.s_image_card
    }
}
