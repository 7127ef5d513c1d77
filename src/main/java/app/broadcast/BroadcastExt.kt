/*
 * Sends local in-process broadcasts through the application context; sendContinueRecord sends one
 * with a fixed action and no extras.
 */
package app.broadcast

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

fun Context.sendBroadcastFromContext(intent: Intent) {
    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
}

fun Context.sendContinueRecord() {
    val intent = Intent("com.hundun.continue_record")
    sendBroadcastFromContext(intent)
}
