/*
 * Base class that gives subclasses an application Context from AppContext and an isReady check
 * that reports whether the network is available.
 */
package app.config2

import android.content.Context
import app.net.NetworkUtils
import app.prefs3.AppContext

/**
 * 基类
 */
abstract class BaseModel {
    @JvmField
    protected var context: Context = AppContext.context
    var enabled: Boolean = false

    protected fun isReady(): Boolean {
        return NetworkUtils.isNetworkAvailable()
    }
}
