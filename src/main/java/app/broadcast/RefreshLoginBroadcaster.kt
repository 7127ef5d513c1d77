/*
 * sendRefreshLoginStatus logs its source and registers a RefreshLoginStatusUseCase(1) on the
 * shared UseCaseRegistry instead of broadcasting. sendPayStatus sends a local in-process
 * broadcast.
 */
package app.broadcast

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.UseCaseRegistry
import app.prefs3.AppContext
import app.util.Logger
import com.solnero.androidrecorder.data.usecase.request.RefreshLoginStatusUseCase

object RefreshLoginBroadcaster {

    @JvmStatic
    fun sendRefreshLoginStatus(source: String) {
        Logger.e("", " sendRefreshLoginStatusBroadcast$source")
        UseCaseRegistry.getInstance().registerUseCase(RefreshLoginStatusUseCase(1))
    }

    fun sendPayStatus() {
        val context: Context = AppContext.context
        val handingPayStatus = Intent("com.hundun.record.action.pay.status")
        LocalBroadcastManager.getInstance(context.applicationContext)
            .sendBroadcast(handingPayStatus)
    }
}
