package device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * The id the app's server knows this device by: the Android id, or a new random UUID where the
 * Android id is not available (AppSettings stores it under "randomUUID" and asks only once).
 */
object ResolutionUtil {

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) {
            return androidId
        }
        return UUID.randomUUID().toString()
    }

    /** The screen size in pixels, "width*height", for the device information the privacy pages list. */
    @JvmStatic
    fun getScreenResolution(context: Context): String {
        val metrics = context.resources.displayMetrics
        return "${metrics.widthPixels}*${metrics.heightPixels}"
    }
}
