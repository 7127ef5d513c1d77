package app.config2

import android.content.Context
import app.net.NetworkState
import app.prefs3.AppContext

/**
 * 基类
 */
abstract class BaseModel {
    /**
     * Taken once, when the instance is built.
     */
    protected var context: Context = AppContext.getContext()
    var enabled: Boolean = false

    protected fun isReady(): Boolean {
        return NetworkState.isReady()
    }
}
