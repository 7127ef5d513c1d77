package com.solnero.androidrecorder.module.record.activity.recorder

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.UseCaseRegistry
import app.prefs3.RecorderSettings
import app.util.ClickThrottle
import audio2.AudioPlayer
import com.alvaza.models.MusicFilterType
import com.pridaria.audio.core.RecSdkService
import com.solnero.androidrecorder.Apart
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialog
import com.solnero.androidrecorder.module.main.fragment.ToolOpenAction
import com.solnero.androidrecorder.module.record.activity.RecorderActivityTest
import com.solnero.androidrecorder.module.record.activity.RecorderActivityTest.Companion.touch
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import kotlin.math.PI
import kotlin.math.sin

/**
 * Voice-changer recording, opened from the main screen by its action (ToolOpenAction ->
 * gotoVoiceChangerRecorderActivity, which the tools tab's row runs): record Robolectric's audio input (a 440 Hz tone), pick an
 * effect in the effect dialog while recording, save, and find the file listed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn, so an overlap shows (one mode for the class: the app's native library loads once a JVM)
class VoiceChangerRecorderActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private var service: ServiceController<RecSdkService>? = null

    @Before
    fun setUp() {
        // A new process starts with an empty use-case registry (see MainActivityTest).
        val registry = UseCaseRegistry.getInstance()
        UseCaseRegistry::class.java.getDeclaredField("classSubject").apply { isAccessible = true }
            .set(registry, PublishSubject.create<Any>())
        (UseCaseRegistry::class.java.getDeclaredField("useCases").apply { isAccessible = true }
            .get(registry) as MutableMap<*, *>).clear()
        ClickThrottle::class.java.getDeclaredField("lastPassTime").apply { isAccessible = true }.setLong(null, 0L)
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        var t = 0L
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInShortArray(a: ShortArray, off: Int, n: Int, blocking: Boolean): Int {
                    for (i in 0 until n) a[off + i] = (8000 * sin(2 * PI * 440 * (t++) / 16000)).toInt().toShort()
                    return n
                }
            }
        }
    }

    private val started = System.currentTimeMillis() - 1000

    @After
    fun tearDown() {
        RecorderActivityTest.endRecording(service, started)
    }

    /** Hands the intents the screen started to the recording service, as Android would. */
    private fun deliver() {
        while (true) {
            val intent: Intent = shadowOf(app).nextStartedService ?: break
            if (intent.component?.className != RecSdkService::class.java.name) continue
            val c = service ?: Robolectric.buildService(RecSdkService::class.java, intent).create().also { service = it }
            c.withIntent(intent).startCommand(0, 1)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(ms: Long, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && !done()) {
            Thread.sleep(20)
            deliver()
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun recordsWithAnEffectChosenWhileRecordingAndSavesAListedFile() {
        RecorderSettings().setSoundEffect(MusicFilterType.MUSIC_FILTER_NORMAL)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ToolOpenAction(main)
        val open = shadowOf(main).nextStartedActivity
        assertEquals(VoiceChangerRecorderActivity::class.java.name, open.component?.className)
        val recorder = Robolectric.buildActivity(VoiceChangerRecorderActivity::class.java, open).setup().get()

        touch(recorder.findViewById(R.id.record_button))
        deliver()
        waitFor(10000) { recorder.viewModel.getRecordTimeMs() >= 1000 }
        assertTrue(recorder.viewModel.getRecordTimeMs() >= 1000)
        // the non-member limit and the time left read apart from the VIP button
        val limit = recorder.findViewById<TextView>(R.id.count_text)
        assertEquals(app.getString(R.string.str_non_member_limit), limit.text.toString())
        Apart.assertTextsApart(limit, recorder.findViewById(R.id.remaining_text), recorder.findViewById(R.id.btn_join_vip))

        // the effect entry opens the effect dialog; a tap on "Man" and confirm switch the effect
        touch(recorder.findViewById(R.id.options_layout))
        val list = recorder.selectRecordEffectDialog.requireView().findViewById<RecyclerView>(R.id.effect_list)
        touch(list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.effect_view))
        touch(recorder.selectRecordEffectDialog.requireView().findViewById(R.id.confirm_text))
        deliver()
        assertEquals(MusicFilterType.MUSIC_FILTER_BOY, RecorderSettings().getSoundEffect())
        assertEquals(recorder.selectRecordEffectDialog.loadSelectedEffect().text, recorder.findViewById<TextView>(R.id.bottom_text).text.toString())
        waitFor(800)

        // save: the recording is written under its name and listed, and the main screen opens on it
        touch(recorder.findViewById(R.id.subtitle_text))
        deliver()
        waitFor(30000) { recorder.isFinishing }
        val back = shadowOf(recorder).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component?.className)
        val saved = File((back.getSerializableExtra("key.data") as AudioReviewArgItem).filePath)
        assertTrue(saved.exists() && saved.length() > 0)
        assertTrue(saved.name.startsWith(recorder.viewModel.getFileName()))
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(saved.absolutePath))
        saved.delete()
    }

    /** The main frequency of an audio file: zero crossings of its 16 kHz mono samples, decoded by ffmpeg. */
    private fun frequency(file: File): Double {
        val p = ProcessBuilder("ffmpeg", "-v", "error", "-i", file.absolutePath, "-f", "s16le", "-ac", "1", "-ar", "16000", "-").start()
        val b = p.inputStream.readBytes()
        p.waitFor()
        val s = ShortArray(b.size / 2) { ((b[2 * it + 1].toInt() shl 8) or (b[2 * it].toInt() and 0xff)).toShort() }
        val crossings = (1 until s.size).count { (s[it - 1] < 0) != (s[it] < 0) }
        return crossings / 2.0 / (s.size / 16000.0)
    }

    @Test
    fun anEffectPickedBeforeRecordingIsPreviewedAndRecorded() {
        RecorderSettings().setSoundEffect(MusicFilterType.MUSIC_FILTER_NORMAL)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the tools tab's "Voice changer recorder" row opens the recorder
        touch(main.findViewById(R.id.nav3))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        touch(main.findViewById(R.id.tool_voice_changer_recorder))
        val open = shadowOf(main).nextStartedActivity
        assertEquals(VoiceChangerRecorderActivity::class.java.name, open.component?.className)
        val recorder = Robolectric.buildActivity(VoiceChangerRecorderActivity::class.java, open).setup().get()

        // before recording, a tap on "Woman" in the effect dialog plays its sample, and confirm keeps it
        touch(recorder.findViewById(R.id.options_layout))
        val dialog = recorder.selectRecordEffectDialog
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.effect_list)
        val woman = list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(R.id.effect_view)
        assertEquals("Woman", woman.text.toString())
        touch(woman)
        val player = SelectRecordEffectDialog::class.java.getDeclaredField("player").apply { isAccessible = true }.get(dialog) as AudioPlayer
        assertTrue(player.isPlaying())
        touch(dialog.requireView().findViewById(R.id.confirm_text))
        assertEquals(MusicFilterType.MUSIC_FILTER_GIRL, RecorderSettings().getSoundEffect())

        touch(recorder.findViewById(R.id.record_button))
        deliver()
        waitFor(1500)
        touch(recorder.findViewById(R.id.subtitle_text))
        deliver()
        waitFor(30000) { recorder.isFinishing }
        val saved = File((shadowOf(recorder).nextStartedActivity.getSerializableExtra("key.data") as AudioReviewArgItem).filePath)
        // the 440 Hz input is saved with the girl's voice: a fifth higher
        assertEquals(660.0, frequency(saved), 40.0)
        saved.delete()
    }
}
