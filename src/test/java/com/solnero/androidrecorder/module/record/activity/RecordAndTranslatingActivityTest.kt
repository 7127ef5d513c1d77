package com.solnero.androidrecorder.module.record.activity

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.background.BackgroundTaskManager
import app.config.ServerClock
import app.core.UseCaseRegistry
import app.prefs3.SettingsPrefs
import app.util.ClickThrottle
import com.pridaria.audio.core.RecSdkService
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.fragment.ToolsFragment
import com.solnero.androidrecorder.module.record.activity.RecorderActivityTest.Companion.touch
import com.solnero.androidrecorder.module.record.dialog.GoogleLanguageDialog
import com.solnero.androidrecorder.network.request.translate.AliAccessTokenRequest
import com.solnero.androidrecorder.network.beans.translate.AliAccessTokenBean
import com.yhao.floatwindow.FloatWindow
import io.reactivex.plugins.RxJavaPlugins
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import java.io.File
import kotlin.math.PI
import kotlin.math.sin

/**
 * Record & transcribe, opened from the tools tab's entry: Robolectric's audio input (English speech
 * from espeak-ng, or a tone in bursts with pauses) is recorded and streamed to the backend stand-in's
 * recognizer, whose sentences (pocketsphinx's words, or for a tone the stand-in's line) show in the
 * transcript; save writes the recording with its SRT and lists it. Switched on in the screen's settings
 * (overlay permission held), the floating subtitles show the live transcript too.
 */
@RunWith(RobolectricTestRunner::class)
class RecordAndTranslatingActivityTest {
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
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        ShadowSettings.setCanDrawOverlays(true)
        SettingsPrefs.setFloatingSubtitles(app, false)
        // one second of a loud tone, then one second of silence, over and over
        var t = 0L
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInShortArray(a: ShortArray, off: Int, n: Int, blocking: Boolean): Int {
                    for (i in 0 until n) {
                        val loud = (t / 16000) % 2 == 0L
                        a[off + i] = if (loud) (8000 * sin(2 * PI * 440 * t / 16000)).toInt().toShort() else 0
                        t++
                    }
                    return n
                }
            }
        }
    }

    private val started = System.currentTimeMillis() - 1000

    @After
    fun tearDown() {
        RecorderActivityTest.endRecording(service, started)
        FloatWindow.destroy()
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

    /** Opens the screen from the tools tab's entry, once the speech token is in. */
    private fun openScreen(): RecordAndTranslatingActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        touch(main.findViewById(R.id.nav3))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val tools = main.supportFragmentManager.fragments.first { it is ToolsFragment } as Fragment
        touch(tools.requireView().findViewById(R.id.record_and_translating_tv))
        val open = shadowOf(main).nextStartedActivity
        assertEquals(RecordAndTranslatingActivity::class.java.name, open.component?.className)
        // The entry asks the background task manager for the speech token; its subscription went
        // with the registry reset above, so the token comes through the same request directly.
        AliAccessTokenRequest(object : AliAccessTokenRequest.AliAccessTokenCallback {
            override fun onAliAccessTokenReqSuccess(item: AliAccessTokenBean?) {}
            override fun onAliAccessTokenReqError(message: String?) {}
        }).requestToken()
        waitFor(10000) { !ServerClock.getInstance().token.isNullOrEmpty() }
        assertTrue(!ServerClock.getInstance().token.isNullOrEmpty())

        return Robolectric.buildActivity(RecordAndTranslatingActivity::class.java, open).setup().get()
    }

    @Test
    fun theToolsEntryRecordsShowsTheRecognizedSentencesAndSavesAListedFile() {
        // espeak-ng's English as 16 kHz PCM, then 1.5 s of silence, over and over
        val wav = File.createTempFile("speech", ".wav")
        val raw = File.createTempFile("speech", ".raw")
        ProcessBuilder("espeak-ng", "-v", "en-us+m3", "-s", "120", "-w", wav.path, "Hello world.").start().waitFor()
        ProcessBuilder("ffmpeg", "-y", "-v", "error", "-i", wav.path, "-ac", "1", "-ar", "16000", "-f", "s16le", raw.path).start().waitFor()
        val speech = java.nio.ByteBuffer.wrap(raw.readBytes()).order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        val pcm = ShortArray(speech.remaining() + 24000).also { speech.get(it, 0, speech.remaining()) }
        var t = 0
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInShortArray(a: ShortArray, off: Int, n: Int, blocking: Boolean): Int {
                    for (i in 0 until n) a[off + i] = pcm[t++ % pcm.size]
                    return n
                }
            }
        }
        val screen = openScreen()
        touch(screen.findViewById(R.id.btn_record))
        deliver()
        val transcript = screen.findViewById<EditText>(R.id.et_recognize_result)
        // pocketsphinx's words, not the stand-in's line; a finished sentence ends with its stop and a space
        val words = Regex("[a-z' ]+(\\. [a-z' ]*)*")
        waitFor(30000) { transcript.text.matches(words) }
        val heard = transcript.text.toString()
        assertTrue(heard, heard.matches(words))

        touch(screen.findViewById(R.id.btn_save))
        deliver()
        waitFor(30000) { screen.isFinishing }
        val back = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component?.className)
        val saved = File((back.getSerializableExtra("key.data") as AudioReviewArgItem).filePath)
        assertTrue(saved.exists() && saved.length() > 0)
        assertTrue(saved.name.startsWith(screen.viewModel.fileBaseName))
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(saved.absolutePath))
        val srt = File(storage.AppFolders.getSrtFolder(), saved.nameWithoutExtension + saved.extension + ".srt")
        assertTrue(srt.readText(), srt.readText().contains(heard.split(" ")[0]) && !srt.readText().contains("seconds of speech"))
        saved.delete()
    }

    /**
     * With no speech token at the record touch, the app's background task manager fetches
     * one; collections while that request is out still let its answer start recognition.
     */
    @Test
    fun recognitionStartsWhenACollectionRunsWhileTheTokenIsRequested() {
        val screen = openScreen()
        ServerClock.getInstance().saveAliToken(null)
        // the app's manager hears this process's registry (the reset above dropped its subscription)
        val manager = (app as com.solnero.androidrecorder.AudioCovertApplication).appServiceProvider!!.get()
        BackgroundTaskManager::class.java.getDeclaredMethod("subscribeRefreshAliToken")
            .apply { isAccessible = true }.invoke(manager)
        // a collection before each piece of Rx work until the token is in: its answer comes after one
        RxJavaPlugins.setScheduleHandler { work -> Runnable { if (ServerClock.getInstance().token.isNullOrEmpty()) System.gc(); work.run() } }
        val transcript = screen.findViewById<EditText>(R.id.et_recognize_result)
        try {
            touch(screen.findViewById(R.id.btn_record))
            deliver()
            waitFor(20000) { transcript.text.contains("Sentence 1:") }
        } finally {
            RxJavaPlugins.setScheduleHandler(null)
        }
        assertTrue(transcript.text.toString(), transcript.text.contains("Sentence 1:"))
    }

    @Test
    fun switchedOnInTheSettingsTheFloatWindowShowsTheLiveText() {
        val screen = openScreen()

        // the screen's settings: floating subtitles on
        touch(screen.findViewById(R.id.btn_title_bar_right))
        val settingsIntent = shadowOf(screen).nextStartedActivity
        assertEquals(RecordSettingActivity::class.java.name, settingsIntent.component?.className)
        val settings = Robolectric.buildActivity(RecordSettingActivity::class.java, settingsIntent).setup().get()
        touch(settings.findViewById(R.id.secondCheckBox))
        val window = FloatWindow.get()
        assertTrue(window != null && window.isShowing)

        // recording on the screen: the window follows the transcript
        touch(screen.findViewById(R.id.btn_record))
        deliver()
        val floatText = window!!.view.findViewById<EditText>(R.id.inputText)
        waitFor(15000) { floatText.text.contains("Sentence 1") }
        assertTrue(floatText.text.toString(), floatText.text.contains("Sentence 1:") && floatText.text.contains("seconds of speech"))
    }

    @Test
    fun onTheGoogleChannelTheLanguageRowOpensTheGoogleLanguageDialog() {
        // the build's channel (manifest meta-data SENSORS_CHANNEL) is "google"
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo
        info.metaData = (info.metaData ?: android.os.Bundle()).apply { putString("SENSORS_CHANNEL", "google") }
        val screen = openScreen()
        touch(screen.findViewById(R.id.layout_language))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is GoogleLanguageDialog && dialog.isShowing)
        // it lists the general scene's languages with the current one picked, which the screen shows
        val list = dialog!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.language_recycler_view)
        assertEquals(1, list.adapter?.itemCount)
        assertEquals("General Chinese", screen.findViewById<TextView>(R.id.tv_language).text.toString())
        touch(dialog.findViewById(R.id.close_button))
        assertTrue(!dialog.isShowing)
    }
}
