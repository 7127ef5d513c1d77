package device

import android.content.Context
import android.os.Build

/**
 * Device facts read once at start-up (after the privacy policy is agreed) and kept for the
 * reports that need them: maker, model, Android version and screen size in pixels.
 */
object DeviceHelper {

    var brand: String = ""
        private set
    var model: String = ""
        private set
    var osVersion: String = ""
        private set
    var screenWidth: Int = 0
        private set
    var screenHeight: Int = 0
        private set

    @JvmStatic
    fun init(context: Context) {
        brand = Build.BRAND ?: ""
        model = Build.MODEL ?: ""
        osVersion = Build.VERSION.RELEASE ?: ""
        val metrics = context.resources.displayMetrics
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
    }
}
