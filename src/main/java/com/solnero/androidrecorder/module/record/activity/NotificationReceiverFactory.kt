/*
 * Supplies a new NotificationStatusBarReceiver on each call, as a no-argument function object.
 */
package com.solnero.androidrecorder.module.record.activity

import com.pridaria.audio.core.NotificationStatusBarReceiver

/**
 * Factory for creating NotificationStatusBarReceiver
 */
internal object NotificationReceiverFactory : () -> NotificationStatusBarReceiver {
    /**
     * No instance is cached.
     */
    override fun invoke(): NotificationStatusBarReceiver {
        return NotificationStatusBarReceiver()
    }
}
