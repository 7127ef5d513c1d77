/*
 * Runs the action only if more than 600 ms have passed since the previous call.
 */
package app.util4

import android.os.SystemClock

internal class ClickDebouncer(private val action: () -> Unit) {
    private var lastClickTime = 0L

    fun debounce() {
        val currentTime = SystemClock.elapsedRealtime()
        val allowed = currentTime - lastClickTime > DEBOUNCE_INTERVAL
        // Every call restarts the window, even a blocked one, so taps at 1000, 1400 and 1900 ms
        // run the action only once.
        lastClickTime = currentTime
        if (allowed) {
            action()
        }
    }

    companion object {
        private const val DEBOUNCE_INTERVAL = 600L
    }
}
