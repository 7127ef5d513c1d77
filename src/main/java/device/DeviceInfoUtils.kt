package device

import android.os.Build

/**
 * Checks about the device and its Android version.
 */
object DeviceInfoUtils {
    /**
     * The per-app notification settings page (Settings.ACTION_APP_NOTIFICATION_SETTINGS) exists
     * from Android 8.0 on.
     */
    @JvmStatic
    fun canOpenNotificationSettings(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }
}
