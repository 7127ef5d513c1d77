/*
 * Exposes profile flags and the player speed as properties backed directly by a private
 * preferences file. Each get reads the file, and each set writes it through apply, which doesn't
 * wait for disk. One instance is created lazily under synchronisation and reached through the
 * companion's instance. AppContext.application must be set before that first access.
 */
package app.prefs3

import android.content.Context
import android.content.SharedPreferences

/**
 * 配置类
 */
class ProfileSettings {

    companion object ProfileSettingsCompanion {
        private val instanceLazy = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ProfileSettings() }

        val instance: ProfileSettings get() = instanceLazy.value
    }

    private val prefsName = "profile_app_kt_name"
    private val prefs: SharedPreferences =
        AppContext.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    private val playerSpeedKey = "PlayerSpeed"
    private val playerLoopKey = "PlayerLoop"
    private val guideShownKey = "key.guide.showed"
    private val buyActivityKey = "key.to.BuyActivity"

    var isGuideShown: Boolean
        get() = prefs.getBoolean(guideShownKey, false)
        set(value) = prefs.edit().putBoolean(guideShownKey, value).apply()

    var isPlayerLoop: Boolean
        get() = prefs.getBoolean(playerLoopKey, false)
        set(value) = prefs.edit().putBoolean(playerLoopKey, value).apply()

    /**
     * Returns 2 until a value has been saved.
     */
    var playerSpeed: Int
        get() = prefs.getInt(playerSpeedKey, 2)
        set(value) = prefs.edit().putInt(playerSpeedKey, value).apply()

    var isBuyActivity: Boolean
        get() = prefs.getBoolean(buyActivityKey, false)
        set(value) = prefs.edit().putBoolean(buyActivityKey, value).apply()

}
