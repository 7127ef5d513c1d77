package com.welbevel.utilslib.utils

import android.app.Activity

/**
 * Subscribes screens to the app's activity pauses and destroys: the tracker is registered on the
 * application of the first activity that subscribes.
 */
object AppStatusHelper {

    private val tracker = AppStatusTracker()
    private var registered = false

    @JvmStatic
    fun addCallback(callback: AppStatusTracker.Callback) {
        if (!registered && callback is Activity) {
            callback.application.registerActivityLifecycleCallbacks(tracker)
            registered = true
        }
        tracker.callbacks.addIfAbsent(callback)
    }

    @JvmStatic
    fun removeCallback(callback: AppStatusTracker.Callback) {
        tracker.callbacks.remove(callback)
    }
}
