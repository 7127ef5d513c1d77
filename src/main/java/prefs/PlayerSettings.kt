package prefs

import app.prefs3.AppSettings

/** The review player's saved settings (speed, repeat), kept in the app's preferences. */
class PlayerSettings private constructor() {

    private val preferences get() = AppSettings.getInstance().preferences

    fun getSpeed(): Float = preferences.getFloat("player_speed", 1f)

    fun isAutoRepeat(): Boolean = preferences.getBoolean("player_auto_repeat", false)

    companion object {
        private val instance = PlayerSettings()

        @JvmStatic
        fun getInstance(): PlayerSettings = instance
    }
}
