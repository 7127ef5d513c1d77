/*
 * Turns the system screen-off broadcast into the app's own screen-off broadcast via
 * BroadcastSender, after reporting each receive to the analytics SDK's push tracking helper.
 */
package com.solnero.androidrecorder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.broadcast.BroadcastSender
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class ScreenOffReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (intent.action == Intent.ACTION_SCREEN_OFF) {
            BroadcastSender.sendScreenOff()
        }
    }
}
