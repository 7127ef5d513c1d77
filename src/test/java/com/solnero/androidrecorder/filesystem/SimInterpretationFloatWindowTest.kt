package com.solnero.androidrecorder.filesystem

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.config.ServerClock
import app.core.UseCaseRegistry
import app.prefs3.SettingsPrefs
import app.util.ClickThrottle
import com.pridaria.audio.core.RecSdkService
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.fragment.MainFragment
import com.solnero.androidrecorder.module.record.activity.simInterpretation.SimultaneousInterpretationActivity
import com.solnero.androidrecorder.network.beans.translate.AliAccessTokenBean
import com.solnero.androidrecorder.network.request.translate.AliAccessTokenRequest
import com.yhao.floatwindow.FloatWindow
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowSettings
import kotlin.math.PI
import kotlin.math.sin

/**
 * Simultaneous interpretation with the floating subtitles switched on (overlay permission held): the
 * screen opens its floating window, which shows what is recognized while interpreting.
 */
@RunWith(RobolectricTestRunner::class)
class SimInterpretationFloatWindowTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private var service: ServiceController<RecSdkService>? = null

    @Before
    fun setUp() {
        val registry = UseCaseRegistry.getInstance()
        UseCaseRegistry::class.java.getDeclaredField("classSubject").apply { isAccessible = true }
            .set(registry, PublishSubject.create<Any>())
        (UseCaseRegistry::class.java.getDeclaredField("useCases").apply { isAccessible = true }
            .get(registry) as MutableMap<*, *>).clear()
        ClickThrottle::class.java.getDeclaredField("lastPassTime").apply { isAccessible = true }.setLong(null, 0L)
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        ShadowSettings.setCanDrawOverlays(true)
        SettingsPrefs.setFloatingSubtitles(app, true)
        var t = 0L
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInShortArray(a: ShortArray, off: Int, n: Int, blocking: Boolean): Int {
                    for (i in 0 until n) {
                        val s = t++ % 67200
                        a[off + i] = if (s < 19200) (8000 * sin(2 * PI * 440 * s / 16000)).toInt().toShort() else 0
                    }
                    return n
                }
            }
        }
    }

    @After
    fun tearDown() {
        service?.destroy()
        FloatWindow.destroy()
        SettingsPrefs.setFloatingSubtitles(app, false)
    }

    private fun deliver() {
        while (true) {
            val intent: Intent = shadowOf(app).nextStartedService ?: break
            if (intent.component?.className != RecSdkService::class.java.name) continue
            val c = service ?: Robolectric.buildService(RecSdkService::class.java, intent).create().also { service = it }
            c.withIntent(intent).startCommand(0, 1)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(ms: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && !done()) {
            Thread.sleep(20)
            deliver()
        }
    }

    @Test
    fun theFloatingSubtitlesShowWhatIsRecognized() {
        AliAccessTokenRequest(object : AliAccessTokenRequest.AliAccessTokenCallback {
            override fun onAliAccessTokenReqSuccess(item: AliAccessTokenBean?) {}
            override fun onAliAccessTokenReqError(message: String?) {}
        }).requestToken()
        waitFor(10_000) { !ServerClock.getInstance().token.isNullOrEmpty() }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navigateToTab(1)
        main.navigateToTab(0)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val home = main.supportFragmentManager.fragments.first { it is MainFragment } as Fragment
        assertTrue(home.requireView().findViewById<View>(R.id.cl_simultaneous_interpretation).performClick())
        shadowOf(Looper.getMainLooper()).idle()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(SimultaneousInterpretationActivity::class.java.name, open.component?.className)
        val screen = Robolectric.buildActivity(SimultaneousInterpretationActivity::class.java, open).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val window = FloatWindow.get()
        assertTrue(window != null && window.isShowing)

        screen.getBinding().playIcon.performClick()
        deliver()
        val floatText = window!!.view.findViewById<EditText>(R.id.rtView)
        waitFor(20_000) { floatText.text.contains("Sentence 1:") }
        assertTrue(floatText.text.toString(), floatText.text.startsWith("Sentence 1:"))
        screen.finish()
    }
}
