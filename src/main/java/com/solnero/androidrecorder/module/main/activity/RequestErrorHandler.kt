/*
 * Logs a failed request's error at debug level under MainActivity's log tag and takes no other
 * action.
 */
package com.solnero.androidrecorder.module.main.activity

import kotlin.jvm.internal.Lambda
import app.util.Logger

internal class RequestErrorHandler(
    private val activity: MainActivity,
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) = Logger.debug(activity.logTag, "onError $e")
}
