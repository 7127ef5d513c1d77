package app.net

import android.content.Context
import android.net.ConnectivityManager
import app.prefs3.AppContext

/**
 * Whether the device has a connected network, asked of the system's ConnectivityManager.
 */
object NetworkUtils {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val manager = AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
