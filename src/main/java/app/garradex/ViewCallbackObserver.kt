/*
 * Lets a lifecycle observer receive forwarded view callbacks; each method has a do-nothing
 * default.
 */
package app.garradex

import androidx.lifecycle.LifecycleObserver

interface ViewCallbackObserver : LifecycleObserver {
    fun onActivityResult(result: ActivityResult) {}
    fun onKeyDown(event: KeyDownResult) {}
    /**
     * Default true, so hasUnhandledBackPress passes over observers that keep it.
     */
    fun onBackPressed(): Boolean { return true }
}
