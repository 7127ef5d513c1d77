/*
 * A no-argument factory that creates a new NotificationStatusBarReceiver on each invocation.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

import com.pridaria.audio.core.NotificationStatusBarReceiver

internal object ReceiverFactory: () -> NotificationStatusBarReceiver {
    override fun invoke(): NotificationStatusBarReceiver {
        return NotificationStatusBarReceiver()
    }
}
