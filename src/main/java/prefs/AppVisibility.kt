package prefs

import android.content.Context
import app.prefs3.AppSettings

/** Whether playback may go on with the screen off or the app in the background (settings; off by default). */
object AppVisibility {
    fun isScreenOffPlayAllowed(context: Context): Boolean =
        AppSettings.getInstance().preferences.getBoolean("play_screen_off", false)

    fun isBackgroundPlayAllowed(context: Context): Boolean =
        AppSettings.getInstance().preferences.getBoolean("play_background", false)
}
