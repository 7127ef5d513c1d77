package com.solnero.androidrecorder.module.record.activity.recorderPrompt

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.core.UseCaseRegistry
import app.prefs3.RecorderSettings
import app.util.ClickThrottle
import com.pridaria.audio.core.RecSdkService
import com.solnero.androidrecorder.Apart
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.fragment.ToolsFragment
import com.solnero.androidrecorder.module.record.activity.RecorderActivityTest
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
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.PI
import kotlin.math.sin

/**
 * The teleprompter from the tools tab: its entry opens the prompt screen, the text to read is typed,
 * a touch on the record button records Robolectric's audio input and the stop button saves the
 * recording with the text as its transcript.
 */
@RunWith(RobolectricTestRunner::class)
class RecorderPromptActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private var service: ServiceController<RecSdkService>? = null

    @Before
    fun setUp() {
        // A new process starts with an empty use-case registry and no tap let through yet.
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

    /** The main screen's tools tab, its teleprompter entry tapped: the prompt screen it opens. */
    private fun openFromToolsTab(): RecorderPromptActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        RecorderActivityTest.touch(main.findViewById(R.id.nav3))
        // a user taps a while after the start (the tools tab lets one tap through a second)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val tools = main.supportFragmentManager.fragments.first { it is ToolsFragment } as Fragment
        RecorderActivityTest.touch(tools.requireView().findViewById(R.id.tool_recorder_prompt))
        val open = shadowOf(main).nextStartedActivity
        assertEquals(RecorderPromptActivity::class.java.name, open.component?.className)
        return Robolectric.buildActivity(RecorderPromptActivity::class.java, open).setup().get()
    }

    @Test
    fun recordWhileReadingSavesTheRecordingWithItsText() {
        val prompt = openFromToolsTab()
        prompt.findViewById<EditText>(R.id.edit_text).setText("Good morning, this is the prompt text.")
        val name = prompt.viewModel.filePath
        val target = storage.getMusicFile(name, prompt.recorderSettings.getOutputFormat())
        target.delete()
        RecorderActivityTest.touch(prompt.findViewById(R.id.touch_view))
        deliver()
        waitFor(10000) { prompt.viewModel.elapsedMs >= 1000 }
        assertTrue(prompt.viewModel.elapsedMs >= 1000)

        // the stop button saves: the recording, its transcript (the prompt text) and its row
        RecorderActivityTest.touch(prompt.findViewById(R.id.label_title))
        deliver()
        waitFor(30000) { prompt.isFinishing }
        assertTrue(target.exists() && target.length() > 0)
        val item = FileExtItemDbUtil.queryItemDataByFilePath(target.absolutePath)
        assertNotNull(item)
        assertTrue(File(item!!.recognizeFilePath).readText().contains("Good morning, this is the prompt text."))
        // its wave and mark files are written into the audiotrack folders the storage permission opened
        assertTrue(File(item.audioInfoItem.wgPath).exists() && File(item.audioInfoItem.tagPath).exists())
        // then the main screen is opened on the new recording
        val back = shadowOf(prompt).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component?.className)
        assertEquals(target.absolutePath, (back.getSerializableExtra("key.data") as AudioReviewArgItem).filePath)
        target.delete()
    }

    @Test
    fun withTheWavOutputFormatTheRecordingIsWav() {
        RecorderSettings().setOutputFormat(AudioFormat.WAV)
        val prompt = openFromToolsTab()
        prompt.findViewById<EditText>(R.id.edit_text).setText("Good morning.")
        val target = storage.getMusicFile(prompt.viewModel.filePath, AudioFormat.WAV)
        target.delete()
        RecorderActivityTest.touch(prompt.findViewById(R.id.touch_view))
        deliver()
        waitFor(1500)
        RecorderActivityTest.touch(prompt.findViewById(R.id.label_title))
        deliver()
        waitFor(30000) { prompt.isFinishing }
        assertEquals("RIFF", String(target.readBytes().copyOf(4)))
        target.delete()
    }

    @Test
    fun theSettingsEntryOpensTheTeleprompterSettings() {
        val prompt = openFromToolsTab()
        RecorderActivityTest.touch(prompt.findViewById(R.id.layout_right))
        val open = shadowOf(prompt).nextStartedActivity
        assertEquals(PrompterSetActivity::class.java.name, open.component?.className)
        val settings = Robolectric.buildActivity(PrompterSetActivity::class.java, open).setup().get()
        // the delay row: a readable - and + beside the value, each tap changes it by a second
        val row = PrompterSetActivity::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(settings) as app.databinding.PrompterSetBinding
        Apart.assertTextsApart(row.resetText, row.previewText, row.doneText, row.confirmText)
        val delay = row.previewText.text.toString().removeSuffix("s").toInt()
        RecorderActivityTest.touch(row.resetText)
        assertEquals("${delay - 1}s", row.previewText.text.toString())
        RecorderActivityTest.touch(row.doneText)
        assertEquals("${delay}s", row.previewText.text.toString())
    }

    /** Fault guarded: a release near the speed bar's left end matched no tick and kept the stale level 10. */
    @Test
    fun releasingAtTheSpeedBarsLeftEndSavesSpeedZero() {
        val prompt = openFromToolsTab()
        RecorderActivityTest.touch(prompt.findViewById(R.id.layout_right))
        val settings = Robolectric.buildActivity(PrompterSetActivity::class.java, shadowOf(prompt).nextStartedActivity).setup().get()
        val bar = settings.findViewById<android.view.View>(R.id.fsvScrollSpeed)
        bar.requestRectangleOnScreen(android.graphics.Rect(0, 0, bar.width, bar.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        val at = IntArray(2).also { bar.getLocationInWindow(it) }
        val (x, y) = at[0] + 1f to at[1] + bar.height / 2f
        val now = android.os.SystemClock.uptimeMillis()
        bar.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        bar.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // the speed the teleprompter reads back is level 0 (scrolling off)
        assertEquals(0, AutoScroller(app, android.widget.ScrollView(app)).scrollHeightPx)
    }

    /** The "Import file" tip shows its two buttons by name, and a touch on Cancel closes it. */
    @Test
    fun theImportTipShowsItsButtonsAndCancelClosesIt() {
        val prompt = openFromToolsTab()
        RecorderActivityTest.touch(prompt.findViewById(R.id.layout_bottom))
        val tip = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val left = tip.findViewById<android.widget.TextView>(R.id.tv_left)
        val right = tip.findViewById<android.widget.TextView>(R.id.tv_right)
        assertEquals(listOf("Cancel", "Import a document"), listOf(left.text.toString(), right.text.toString()))
        Apart.assertTextsApart(left, right)
        RecorderActivityTest.touch(left)
        assertTrue(!tip.isShowing)
    }

    /**
     * The tip's "Import a document" opens the system document picker; a cancelled pick leaves the
     * script as it was, and a picked docx puts its text into the script.
     */
    @Test
    fun importADocumentPutsItsTextIntoTheScript() {
        val prompt = openFromToolsTab()
        val script = prompt.findViewById<EditText>(R.id.edit_text)
        script.setText("")
        RecorderActivityTest.touch(prompt.findViewById(R.id.layout_bottom))
        RecorderActivityTest.touch(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_right))
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(prompt).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(prompt).receiveResult(pick.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", script.text.toString())

        val docx = File(app.filesDir, "talk.docx")
        ZipOutputStream(docx.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("word/document.xml"))
            zip.write(("<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>" +
                "<w:p><w:r><w:t>Welcome to the spring concert</w:t></w:r></w:p></w:body></w:document>").toByteArray())
        }
        shadowOf(prompt).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(docx)))
        for (i in 0 until 800) {
            if (script.text.isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25)) // the conversion polls with delay()
            Thread.sleep(25)
        }
        assertEquals("Welcome to the spring concert", script.text.toString().trim())
    }
}
