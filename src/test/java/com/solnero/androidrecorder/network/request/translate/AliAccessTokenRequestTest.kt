/*
 * Requests a speech token through AliAccessTokenRequest and runs the main looper until the
 * callback fills either the bean or the error, for up to 10 seconds. The token must be 32
 * characters long and expire later than now, counted in seconds. It must also equal the token
 * ServerClock holds afterwards, which shows the request kept it.
 */
package com.solnero.androidrecorder.network.request.translate

import android.os.Looper
import app.config.ServerClock
import com.solnero.androidrecorder.network.beans.translate.AliAccessTokenBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The speech token the live screens fetch before recognizing is issued by the stub server and kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AliAccessTokenRequestTest {
    /** The app's context holder, which a plain Application (no app start) leaves empty. */
    @Before
    fun appContext() {
        // Set before each test, because requests made during the test read the application from
        // this holder.
        app.prefs3.AppContext.application = androidx.test.core.app.ApplicationProvider.getApplicationContext()
    }

    @Test
    fun theTokenIsFetchedAndKept() {
        var bean: AliAccessTokenBean? = null
        var error: String? = null
        val callback = object : AliAccessTokenRequest.AliAccessTokenCallback {
            override fun onAliAccessTokenReqSuccess(tokenBean: AliAccessTokenBean) { bean = tokenBean }
            override fun onAliAccessTokenReqError(errorMsg: String) { error = errorMsg }
        }
        AliAccessTokenRequest(callback).requestToken()
        val end = System.currentTimeMillis() + 10_000
        // Stops on a token, an error or the deadline; sleeping before each idle gives the network
        // thread time to post its callback.
        while (bean == null && error == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNull(error)
        assertEquals(32, bean!!.tasktoken!!.length)
        // expiretime is in seconds, so the current milliseconds are divided by 1000 for the
        // comparison.
        assertTrue(bean!!.expiretime > System.currentTimeMillis() / 1000)
        assertEquals(bean!!.tasktoken, ServerClock.getInstance().token)
    }
}
