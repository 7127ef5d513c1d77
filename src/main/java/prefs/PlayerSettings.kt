package prefs

import app.prefs3.ProfileSettings

/** The review player's saved settings (speed, repeat), as the player-settings dialog stores them (ProfileSettings). */
class PlayerSettings private constructor() {

    /** The speed of the dialog's stop [index] (0.5x, 0.75x, 1x, 1.25x, 1.5x, 2x); by default the stored stop. */
    fun getSpeed(index: Int = ProfileSettings.instance.playerSpeed): Float =
        floatArrayOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f).getOrElse(index) { 1f }

    fun isAutoRepeat(): Boolean = ProfileSettings.instance.isPlayerLoop

    companion object {
        private val instance = PlayerSettings()

        @JvmStatic
        fun getInstance(): PlayerSettings = instance
    }
}
