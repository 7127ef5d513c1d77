package device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import app.prefs3.AppSettings

/**
 * The id the app's server knows this device by: the Android id, or the app's own install UUID
 * where the Android id is not available.
 */
object DeviceIdHelper {

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) {
            return androidId
        }
        return AppSettings.getInstance().uuid ?: ""
    }
}
