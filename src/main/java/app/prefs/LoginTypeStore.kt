/*
 * Keeps the last login type in SPUtils under one key, stored as the enum constant's name. Reading
 * maps a missing value, or a name no constant matches, to NEVER_LOGGED_IN.
 */
package app.prefs

import com.blankj.utilcode.util.SPUtils
import app.account.LoginType

class LoginTypeStore(
    private val spUtils: SPUtils
) {
    companion object {
        private const val KEY_LAST_LOGIN_TYPE = "last_login_type"
    }

    var loginType: LoginType
        get() {
        val type = spUtils.getString(KEY_LAST_LOGIN_TYPE, "NEVER_LOGGED_IN") ?: "NEVER_LOGGED_IN"
        // valueOf throws IllegalArgumentException for an unknown name, and that case is caught
        // below.
        return try {
            LoginType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            LoginType.NEVER_LOGGED_IN
        }
    }
        set(loginType) {
        spUtils.put(KEY_LAST_LOGIN_TYPE, loginType.name)
    }
}
