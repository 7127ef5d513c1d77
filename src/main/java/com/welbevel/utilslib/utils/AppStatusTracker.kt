package com.welbevel.utilslib.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Passes the pause and destroy of every activity of the app on to its callbacks
 * (AppStatusHelper keeps the one instance).
 */
class AppStatusTracker : Application.ActivityLifecycleCallbacks {

    /** Told when any activity of the app pauses or is destroyed. */
    interface Callback {
        fun onActivityPaused(activity: Activity?)
        fun onActivityDestroyed(activity: Activity?)
    }

    internal val callbacks = CopyOnWriteArrayList<Callback>()

    override fun onActivityPaused(activity: Activity) = callbacks.forEach { it.onActivityPaused(activity) }

    override fun onActivityDestroyed(activity: Activity) = callbacks.forEach { it.onActivityDestroyed(activity) }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
