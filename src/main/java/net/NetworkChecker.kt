package net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.prefs3.AppContext

/**
 * Whether the device has a network that reaches the internet, asked of the system's
 * ConnectivityManager through the given context, or the application's without one.
 */
object NetworkChecker {
    @JvmStatic
    @JvmOverloads
    fun isConnected(context: Context? = null): Boolean {
        val ctx = context ?: AppContext.context
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return cm.activeNetworkInfo?.isConnected == true
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
