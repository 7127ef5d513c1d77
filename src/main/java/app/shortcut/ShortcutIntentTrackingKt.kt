/*
 * Logs a desktop-shortcut click only when the launch intent carries the AppShortcuts flag; a null
 * intent or an absent flag records nothing.
 */
package app.shortcut

import android.app.Activity
import android.content.Intent
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick

fun Activity.trackShortcutClick(intent: Intent?, buttonId: Int) {
    val safeIntent = intent ?: return
    if (safeIntent.getBooleanExtra("key.start.from.shortCut", false)) {
        trackHdEventButtonClick(this, R.string.Activity_desktop_shortcuts, buttonId)
    }
}
