package com.solnero.androidrecorder.module.record.activity.translate

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.UseCaseRegistry
import app.prefs3.RecordUsageStore
import app.util.ClickThrottle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.buy.activity.PayLocalActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.record.activity.RecorderActivityTest.Companion.touch
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import kotlin.math.PI
import kotlin.math.sin

/**
 * Voice translate from the home tab: its entry opens the translate screen; the left speaker's button
 * records Robolectric's audio input (a 440 Hz tone), the backend stand-in recognizes it, and when the
 * button is pressed again the line is translated and listed with its translation; so are the same
 * speaker's next line and the right speaker's line.
 */
@RunWith(RobolectricTestRunner::class)
class TranslateActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // A new process starts with an empty use-case registry (see MainActivityTest).
        val registry = UseCaseRegistry.getInstance()
        UseCaseRegistry::class.java.getDeclaredField("classSubject").apply { isAccessible = true }
            .set(registry, PublishSubject.create<Any>())
        (UseCaseRegistry::class.java.getDeclaredField("useCases").apply { isAccessible = true }
            .get(registry) as MutableMap<*, *>).clear()
        ClickThrottle::class.java.getDeclaredField("lastPassTime").apply { isAccessible = true }.setLong(null, 0L)
        // and with no free translation used (the store keeps its count in memory between tests)
        RecordUsageStore::class.java.getDeclaredField("voiceTranslatorCount").apply { isAccessible = true }
            .setLong(RecordUsageStore.getInstance(), 0L)
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        var t = 0L
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInShortArray(a: ShortArray, off: Int, n: Int, blocking: Boolean): Int {
                    // as fast as a microphone gives it (16 kHz), so the recognizer keeps up
                    Thread.sleep(n / 16L)
                    for (i in 0 until n) a[off + i] = (8000 * sin(2 * PI * 440 * (t++) / 16000)).toInt().toShort()
                    return n
                }
            }
        }
    }

    private fun waitFor(ms: Long, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && !done()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aSpokenLineIsListedWithItsTranslation() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val home = main.supportFragmentManager.fragments.first { it.view?.findViewById<View>(R.id.cl_voice_translate) != null }
        touch(home.requireView().findViewById(R.id.cl_voice_translate))
        val open = shadowOf(main).nextStartedActivity
        assertEquals(TranslateActivity::class.java.name, open.component?.className)

        val screen = Robolectric.buildActivity(TranslateActivity::class.java, open).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.message_list)
        val before = list.adapter!!.itemCount
        // the left speaker talks two lines in a row, then the right one: a press starts recognition, a second press ends the line
        for ((index, side) in listOf(R.id.record_left, R.id.record_left, R.id.record_right).withIndex()) {
            val line = index + 1
            waitFor(600) // a user's pause between taps (the screen drops taps within 500 ms)
            touch(screen.findViewById(side))
            if (line == 3) {
                // the last free translation first asks for an upgrade; "cancel" and a new tap use it
                touch(ShadowDialog.getLatestDialog().findViewById(R.id.voice_translate_cancel))
                waitFor(600)
                touch(screen.findViewById(side))
            }
            waitFor(3000)
            waitFor(20000) { screen.findViewById<TextView>(R.id.translate_live_text).text.isNotBlank() }
            val live = screen.findViewById<TextView>(R.id.translate_live_text).text.toString()
            assertTrue("line $line: $live", live.isNotBlank())
            touch(screen.findViewById(side))
            waitFor(20000) {
                list.adapter!!.itemCount == before + line &&
                    list.findViewHolderForAdapterPosition(before + line - 1)?.itemView
                        ?.findViewById<TextView>(R.id.translate_item_result)?.text?.isNotEmpty() == true
            }
            assertEquals(before + line, list.adapter!!.itemCount)
            val row = list.findViewHolderForAdapterPosition(before + line - 1)!!.itemView
            val source = row.findViewById<TextView>(R.id.translate_item_source).text.toString()
            val translated = row.findViewById<TextView>(R.id.translate_item_result).text.toString()
            // the stand-in's translation: the recognized line marked with the target language
            assertTrue(source, source.isNotBlank())
            assertTrue(translated, translated.matches(Regex("\\[[a-z-]+] \\Q${source.trim()}\\E")))
        }
    }

    /** Rule: a user without VIP who has used the free translations is sent to the cashier, nothing is recorded. */
    @Test
    fun pastTheFreeTranslationsTheButtonOpensTheCashier() {
        val usage = RecordUsageStore.getInstance()
        while (usage.canTranslate()) usage.recordVoiceTranslation()
        val screen = Robolectric.buildActivity(TranslateActivity::class.java).setup().get()
        touch(screen.findViewById(R.id.record_left))
        waitFor(1000)
        assertEquals(PayLocalActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
        assertTrue(!screen.findViewById<View>(R.id.record_left).isSelected)
    }
}
