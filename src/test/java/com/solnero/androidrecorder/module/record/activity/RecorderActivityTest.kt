package com.solnero.androidrecorder.module.record.activity

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.core.UseCaseRegistry
import app.keyboard.KeyboardHeightWatcher
import app.prefs3.RecorderSettings
import app.prefs3.SettingsPrefs
import app.recorder.RecSdkManager2
import app.util.ClickThrottle
import com.pridaria.audio.core.RecSdkService
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.dialog.AudioSourceDialog
import com.solnero.androidrecorder.module.main.fragment.ToolsFragment
import com.solnero.androidrecorder.notification.NPDescPopup
import com.solnero.androidrecorder.view.TouchView
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import java.io.File
import kotlin.math.PI
import kotlin.math.sin

/**
 * Recording from the tools tab: its recorder entry opens the record screen, a touch on the record
 * button records Robolectric's audio input (a 440 Hz tone), and saving writes the file and lists it.
 */
@RunWith(RobolectricTestRunner::class)
class RecorderActivityTest {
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
        // and with no tap let through yet (each test's clock starts again)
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

    @After
    fun tearDown() {
        service?.destroy()
    }

    /** Hands the intents the screen started to the recording service, as Android would. */
    private fun deliver() {
        while (true) {
            val intent: Intent = shadowOf(app).nextStartedService ?: break
            if (intent.component?.className != RecSdkService::class.java.name) continue
            // a service that stopped itself is destroyed, and the next intent creates a new one
            if (service?.let { shadowOf(it.get()).isStoppedBySelf } == true) service!!.destroy().also { service = null }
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

    companion object {
        /**
         * A tap as a finger gives it: the view scrolled into sight as a user would, then down and up at
         * its centre, handed to its window (a hidden, 0-wide, off-screen or covered view misses it).
         */
        fun touch(view: View) {
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            shadowOf(Looper.getMainLooper()).idle()
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val x = at[0] + view.width / 2f
            val y = at[1] + view.height / 2f
            val seen = Rect()
            assertTrue("shown on screen", view.isShown && view.getGlobalVisibleRect(seen) && seen.contains(x.toInt(), y.toInt()))
            val now = SystemClock.uptimeMillis()
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }

        /**
         * Ends a test's recording and leaves the device as found: the recording stops and its thread writes
         * the file from its own PCM (taken from under it, the recording fails, and that failure reaches the
         * next test's screen); then the app's PCM copy, which the next start would recover, goes.
         */
        fun endRecording(service: ServiceController<*>?, since: Long) {
            service?.destroy()
            val folder = java.io.File(storage.AppFolders.getPcmFolder())
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end && !folder.listFiles { f -> f.name.endsWith(".rec.pcm") && f.lastModified() >= since }.isNullOrEmpty()) Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            folder.listFiles { f -> f.extension == "pcm" && f.lastModified() >= since }?.forEach { it.delete() }
        }
    }

    /** The main screen's tools tab, its Recorder entry tapped: the record screen it opens. */
    private fun openFromToolsTab(): Pair<MainActivity, RecorderActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        touch(main.findViewById(R.id.nav3))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val tools = main.supportFragmentManager.fragments.first { it is ToolsFragment } as Fragment
        touch(tools.requireView().findViewById(R.id.tool_recorder))
        val recorder = Robolectric.buildActivity(RecorderActivity::class.java, shadowOf(main).nextStartedActivity!!).setup().get()
        return main to recorder
    }

    @Test
    fun recordFromTheToolsTabSavesAListedFile() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        touch(main.findViewById(R.id.nav3))
        // a user taps a while after the start (the tools tab lets one tap through a second)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val tools = main.supportFragmentManager.fragments.first { it is ToolsFragment } as Fragment
        touch(tools.requireView().findViewById(R.id.tool_recorder))
        val open = shadowOf(main).nextStartedActivity
        assertEquals(RecorderActivity::class.java.name, open.component?.className)

        val recorder = Robolectric.buildActivity(RecorderActivity::class.java, open).setup().get()
        // external storage is the host's /Download here and outlives the test: start as a new device
        val target = storage.getMusicFile("Harbour notes 7", AudioFormat.MP3)
        target.delete()
        val touchView = recorder.findViewById<TouchView>(R.id.touch_view)
        touch(touchView)
        deliver()
        waitFor(10000) { recorder.viewModel.getElapsedMillis() >= 1000 }
        assertTrue(recorder.viewModel.getElapsedMillis() >= 1000)
        // a second touch pauses: the time stands still
        touch(touchView)
        deliver()
        waitFor(500)
        val paused = recorder.viewModel.getElapsedMillis()
        waitFor(1000)
        assertEquals(paused, recorder.viewModel.getElapsedMillis())
        // the name typed while recording is the file's name
        recorder.findViewById<EditText>(R.id.title_bar_text).setText("Harbour notes 7")
        keyboardCloses(recorder)

        // the save entry (title text) stops the recorder; the file is written and listed
        touch(recorder.findViewById(R.id.title_text))
        deliver()
        waitFor(30000) { recorder.isFinishing }
        assertTrue(target.exists() && target.length() > 0)
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(target.absolutePath))
        // then the main screen is opened on the new recording and the record screen finishes
        val back = shadowOf(recorder).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component?.className)
        assertEquals(target.absolutePath, (back.getSerializableExtra("key.data") as AudioReviewArgItem).filePath)
        assertTrue(recorder.isFinishing)
        target.delete()
    }

    /** Stops the recording with the save entry and waits for the screen to hand the saved file to the main screen. */
    private fun save(recorder: RecorderActivity): File {
        touch(recorder.findViewById(R.id.title_text))
        deliver()
        waitFor(30000) { recorder.isFinishing }
        return File((shadowOf(recorder).nextStartedActivity.getSerializableExtra("key.data") as AudioReviewArgItem).filePath)
    }

    /** The soft keyboard closes: the screen's keyboard watcher sees the window grow back. */
    private fun keyboardCloses(recorder: RecorderActivity) {
        val observer = recorder.window.decorView.viewTreeObserver
        val list = ViewTreeObserver::class.java.getDeclaredField("mOnGlobalLayoutListeners").apply { isAccessible = true }.get(observer)
        val lastHeight = KeyboardHeightWatcher::class.java.getDeclaredField("lastHeight").apply { isAccessible = true }
        val watchers = (list.javaClass.getDeclaredField("mData").apply { isAccessible = true }.get(list) as List<*>).mapNotNull { l ->
            l!!.javaClass.declaredFields.firstOrNull { it.type == KeyboardHeightWatcher::class.java }?.apply { isAccessible = true }?.get(l)
        }
        watchers.forEach { lastHeight.setInt(it, 1) }
        observer.dispatchOnGlobalLayout()
        // the watcher took the window's height back, as it does when it reports the keyboard hidden
        assertTrue(watchers.isNotEmpty() && watchers.all { lastHeight.getInt(it) > 1 })
    }

    @Test
    fun threeRecordingsInOneRunWithTheDefaultNameAreAllSaved() {
        val saved = (1..3).map {
            val recorder = openFromToolsTab().second
            touch(recorder.findViewById(R.id.touch_view))
            deliver()
            waitFor(1300)
            save(recorder)
        }
        // each took the next free name and is listed
        assertEquals(3, saved.distinct().size)
        saved.forEach {
            assertTrue(it.exists() && it.length() > 0)
            assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(it.absolutePath))
            it.delete()
        }
    }

    @Test
    fun aNameErasedByHandFallsBackToTheOfferedName() {
        val recorder = openFromToolsTab().second
        val offered = recorder.viewModel.getFileName()
        touch(recorder.findViewById(R.id.touch_view))
        deliver()
        waitFor(1300)
        recorder.findViewById<EditText>(R.id.title_bar_text).setText("")
        keyboardCloses(recorder)
        val saved = save(recorder)
        assertEquals(storage.getMusicFile(offered, AudioFormat.MP3), saved)
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(saved.absolutePath))
        saved.delete()
    }

    @Test
    fun leaveOnTheExitDialogDropsTheRecording() {
        val begin = System.currentTimeMillis() - 1000
        val recorder = openFromToolsTab().second
        val name = recorder.viewModel.getFileName()
        touch(recorder.findViewById(R.id.touch_view))
        deliver()
        waitFor(1500)
        // the close button (top left, uncovered) asks before leaving
        touch(recorder.findViewById(R.id.panel_layout))
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.text_second))
        deliver()
        waitFor(3000)
        // the recorder is stopped, nothing is saved or opened, and no PCM copy is left to recover at the next start
        assertTrue(recorder.isFinishing && !RecSdkManager2.isRecording())
        assertTrue(!storage.getMusicFile(name, AudioFormat.MP3).exists())
        assertNull(shadowOf(recorder).nextStartedActivity)
        assertEquals(0, File(storage.AppFolders.getPcmFolder()).listFiles { f -> f.extension == "pcm" && f.lastModified() >= begin }!!.size)
    }

    @Test
    fun aRecordingUnderASecondIsNotSavedAndTheScreenStays() {
        val recorder = openFromToolsTab().second
        touch(recorder.findViewById(R.id.touch_view))
        deliver()
        waitFor(300)
        touch(recorder.findViewById(R.id.title_text))
        deliver()
        // the record button is released, the screen stays and nothing is listed
        assertEquals(false, recorder.findViewById<TouchView>(R.id.touch_view).checkFlow.value)
        assertTrue(!recorder.isFinishing)
        assertTrue(FileExtItemDbUtil.listHistoryFiles(10).none { it.filePath?.contains(recorder.viewModel.getFileName()) == true })
    }

    @Test
    fun theOutputFormatSettingDecidesTheSavedFile() {
        RecorderSettings().setOutputFormat(AudioFormat.WAV)
        val recorder = openFromToolsTab().second
        val target = storage.getMusicFile(recorder.viewModel.getFileName(), AudioFormat.WAV)
        target.delete()
        touch(recorder.findViewById(R.id.touch_view))
        deliver()
        waitFor(1500)
        touch(recorder.findViewById(R.id.title_text))
        deliver()
        waitFor(30000) { recorder.isFinishing }
        // the recorder writes MP3; the saved file is converted to the chosen WAV
        assertEquals("RIFF", String(target.readBytes().copyOf(4)))
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(target.absolutePath))
        target.delete()
    }

    @Test
    fun theSettingsButtonOpensRecordSettingsWhereASwitchIsStored() {
        val recorder = openFromToolsTab().second
        touch(recorder.findViewById(R.id.btn_title_bar_right))
        val open = shadowOf(recorder).nextStartedActivity
        assertEquals(RecordSettingActivity::class.java.name, open.component?.className)
        val settings = Robolectric.buildActivity(RecordSettingActivity::class.java, open).setup().get()
        // the noise reduction switch writes its setting; back hands the change to the record screen
        val before = SettingsPrefs.isNoiseReduction(settings)
        touch(settings.findViewById(R.id.thirdCheckBox))
        assertEquals(!before, SettingsPrefs.isNoiseReduction(settings))
        settings.onBackPressed()
        assertTrue(shadowOf(settings).resultIntent.getBooleanExtra("noise_reduction_changed", false))
    }

    /** Notifications off: the record screen explains them once, and a tap on that popup opens the settings. */
    @Test
    fun aTapOnTheNotificationPopupOpensTheNotificationSettings() {
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val recorder = openFromToolsTab().second
        val content = recorder.findViewById<ViewGroup>(android.R.id.content)
        val popup = content.getChildAt(content.childCount - 1) as NPDescPopup
        touch(popup.findViewById(R.id.container))
        // (no notification settings page resolves here, so the app's details page opens)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(recorder).nextStartedActivity?.action)
    }

    /** Record settings already open: a new launch asking for the audio source shows its dialog. */
    @Test
    fun aNewLaunchOfOpenRecordSettingsAskingForTheAudioSourceShowsItsDialog() {
        val recorder = openFromToolsTab().second
        touch(recorder.findViewById(R.id.btn_title_bar_right))
        val settings = Robolectric.buildActivity(RecordSettingActivity::class.java, shadowOf(recorder).nextStartedActivity).setup()
        settings.newIntent(RecordSettingActivity.newIntent(recorder, R.string.recorder_setting_title, "show_audio_source_dialog"))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is AudioSourceDialog && dialog.isShowing)
    }
}
