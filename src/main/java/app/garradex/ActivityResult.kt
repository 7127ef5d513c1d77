/*
 * Holds an activity result's request code, result code and optional Intent as one value.
 */
package app.garradex

import android.content.Intent

data class ActivityResult(
    var requestCode: Int,
    var resultCode: Int,
    var data: Intent?
)
