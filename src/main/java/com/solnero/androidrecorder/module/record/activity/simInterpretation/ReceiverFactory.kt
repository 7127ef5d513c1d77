/*
 * Factory lambda returning a fresh NotificationStatusBarReceiver instance each time it is invoked.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

import com.pridaria.audio.core.NotificationStatusBarReceiver

internal val notificationReceiverFactory: () -> NotificationStatusBarReceiver = { NotificationStatusBarReceiver() }
