package app.garradex

import androidx.lifecycle.q_2

interface ViewCallbackObserver : q_2 {
    fun onActivityResult(result: ActivityResult) {}
    fun onKeyDown(event: KeyDownResult) {}
    /**
     * Returning false makes hasUnhandledBackPress report true and stops it calling later
     * observers.
     */
    fun onBackPressed(): Boolean { return true }
}
