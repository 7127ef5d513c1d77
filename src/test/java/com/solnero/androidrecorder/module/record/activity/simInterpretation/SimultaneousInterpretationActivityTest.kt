package com.solnero.androidrecorder.module.record.activity.simInterpretation

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.background.BackgroundTaskManager
import app.config.ServerClock
import app.core.UseCaseRegistry
import app.databinding.SimInterpretationBinding
import app.keyboard.KeyboardVisibilityMonitor
import app.prefs3.SettingsPrefs
import app.util.ClickThrottle
import com.pridaria.audio.core.RecSdkService
import com.solnero.androidrecorder.Apart
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.LanguageBean
import com.solnero.androidrecorder.view.dialog.country.LanguageDisplayHelper
import com.solnero.androidrecorder.network.beans.translate.AliAccessTokenBean
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.fragment.MainFragment
import com.solnero.androidrecorder.module.record.activity.RecorderActivityTest
import com.solnero.androidrecorder.module.record.activity.RecorderActivityTest.Companion.touch
import com.solnero.androidrecorder.network.request.translate.AliAccessTokenRequest
import com.yhao.floatwindow.FloatWindow
import io.reactivex.plugins.RxJavaPlugins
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import kotlin.math.PI
import kotlin.math.sin

/**
 * Simultaneous interpretation from the home tab's entry: the record button captures Robolectric's
 * audio input (a spoken tone, then a pause), the live recognizer's sentence shows in the upper pane
 * and its translation into the target language in the lower one; the full-screen view shows them too.
 * With the floating subtitles switched on (overlay permission held), the screen's floating window shows
 * what is recognized as well. A target language picked without its offline translation model offers
 * the model: OK downloads it from the server, and sentences are then translated with it. The window's
 * language button picks what it shows (both languages, the recognized text, the translation).
 */
@RunWith(RobolectricTestRunner::class)
class SimultaneousInterpretationActivityTest {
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
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        ShadowSettings.setCanDrawOverlays(true)
        SettingsPrefs.setFloatingSubtitles(app, false)
        // 1.2 s of a 440 Hz voice, then 3 s of silence, over and over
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

    private fun waitFor(ms: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && !done()) {
            Thread.sleep(20)
            deliver()
        }
    }

    /** Opens the screen from the home tab's entry, once the speech token is in. */
    private fun openScreen(): SimultaneousInterpretationActivity {
        // the speech token the app fetches from its server
        val tokenCallback = object : AliAccessTokenRequest.AliAccessTokenCallback {
            override fun onAliAccessTokenReqSuccess(item: AliAccessTokenBean?) {}
            override fun onAliAccessTokenReqError(message: String?) {}
        }
        AliAccessTokenRequest(tokenCallback).requestToken()
        waitFor(10_000) { !ServerClock.getInstance().token.isNullOrEmpty() }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the tools tab, which runs the home entries' tool clicks, has been opened once; back home a
        // while later (the tools tab lets one tap through a second)
        main.navigateToTab(1)
        main.navigateToTab(0)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val home = main.supportFragmentManager.fragments.first { it is MainFragment } as Fragment
        touch(home.requireView().findViewById(R.id.cl_simultaneous_interpretation))
        val open = shadowOf(main).nextStartedActivity
        assertEquals(SimultaneousInterpretationActivity::class.java.name, open.component?.className)
        return Robolectric.buildActivity(SimultaneousInterpretationActivity::class.java, open).setup().get()
    }

    /** A keyboard monitor bound to the screen's layout has its shown state watched. */
    @Test
    fun theLayoutWatchesABoundKeyboardMonitor() {
        val owner = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        val binding = androidx.databinding.DataBindingUtil.inflate<SimInterpretationBinding>(
            owner.layoutInflater, R.layout.activity_simultaneous_interpretation, null, false)
        binding.lifecycleOwner = owner
        val monitor = KeyboardVisibilityMonitor()
        assertTrue(binding.setVariable(0, monitor))
        binding.executePendingBindings()
        assertTrue(monitor.getKeyboardVisible().hasObservers())
    }

    @Test
    fun aSpokenSentenceShowsWithItsTranslation() {
        val screen = openScreen()
        val binding = screen.getBinding()
        val target = binding.subtitleText.text.toString()

        touch(binding.playIcon)
        deliver()
        waitFor(20_000) { binding.timeText.text.isNotEmpty() }
        val source = binding.leftText.text.toString()
        assertTrue(source, source.startsWith("Sentence 1:"))
        assertTrue(binding.timeText.text.toString(), binding.timeText.text.contains("Sentence 1:"))
        assertTrue(target.isNotEmpty())
        // while recording, the status row's values (limit, time left, time, sentences) read apart
        val row = binding.firstText.parent as android.view.ViewGroup
        val values = (0 until row.childCount).map { row.getChildAt(it) as TextView }.filter { it.isShown && it.length() > 0 }
        assertTrue(values.map { it.text }.toString(), values.size >= 4)
        Apart.assertTextsApart(*values.toTypedArray())

        // the full-screen subtitles show the recognized text
        touch(binding.arrowIcon)
        val full = screen.supportFragmentManager.fragments
            .first { it is com.solnero.androidrecorder.module.record.activity.FullScreenContentDialog }
        // (with the sentences heard since, on a slow machine)
        val shown = (full.requireView().findViewById<android.view.ViewGroup>(R.id.sim_top_scroll).getChildAt(0) as TextView).text.toString()
        assertTrue(shown, shown.startsWith(source))

        // pausing stops capturing
        touch(binding.playIcon)
        assertTrue(!screen.viewModel.playingFlow.value)
        // the title bar: its title, and its back arrow leaves the screen
        val bar = binding.includedBinding.root as android.view.ViewGroup
        assertEquals(app.getString(R.string.simultaneous_interpretation), (bar.getChildAt(1) as TextView).text.toString())
        touch(bar.findViewById(R.id.back_button))
        assertTrue(screen.isFinishing)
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
        try {
            touch(screen.getBinding().playIcon)
            deliver()
            waitFor(20_000) { screen.getBinding().leftText.text.isNotEmpty() }
        } finally {
            RxJavaPlugins.setScheduleHandler(null)
        }
        assertTrue(screen.getBinding().leftText.text.toString(), screen.getBinding().leftText.text.startsWith("Sentence 1:"))
        screen.finish()
    }

    @Test
    fun theFloatingSubtitlesShowWhatIsRecognized() {
        SettingsPrefs.setFloatingSubtitles(app, true)
        val screen = openScreen()
        shadowOf(Looper.getMainLooper()).idle()
        val window = FloatWindow.get()
        assertTrue(window != null && window.isShowing)

        touch(screen.getBinding().playIcon)
        deliver()
        val floatText = window!!.view.findViewById<EditText>(R.id.rtView)
        waitFor(20_000) { floatText.text.contains("Sentence 1:") }
        assertTrue(floatText.text.toString(), floatText.text.startsWith("Sentence 1:"))
        screen.finish()
    }

    @Test
    fun theFloatingSubtitlesHeaderFollowsThePickedLanguages() {
        SettingsPrefs.setFloatingSubtitles(app, true)
        val screen = openScreen()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = screen.getBinding()
        val header = FloatWindow.get()!!.view.findViewById<TextView>(R.id.langText)
        val source = binding.titleText.text.toString()
        assertEquals("English", source)
        assertEquals(source + "→" + binding.subtitleText.text, header.text.toString())
        // French picked as the target language
        touch(binding.subtitleText)
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.side_list)
        val french = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? LanguageBean)?.fanyiCode == "fr" }
        list.performItemClick(list.adapter.getView(french, null, list), french, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("English→French", header.text.toString())
        screen.finish()
    }

    /**
     * The language picker's letters read on the letter bar, its names read dark on white,
     * and a finger on a letter moves the list to that letter's languages with the letter shown large.
     */
    @Test
    fun theLanguagePickersLettersAndNamesReadAndALetterMovesTheList() {
        val screen = openScreen()
        touch(screen.getBinding().subtitleText)
        val picker = ShadowDialog.getLatestDialog()
        shadowOf(Looper.getMainLooper()).idle()
        fun contrast(a: Int, b: Int) = (maxOf(Color.luminance(a), Color.luminance(b)) + 0.05) / (minOf(Color.luminance(a), Color.luminance(b)) + 0.05)
        val bar = picker.findViewById<View>(R.id.side_bar)
        val behind = (bar.background as? ColorDrawable)?.color ?: Color.WHITE // else the sheet's white
        assertTrue("white letters read", contrast(Color.WHITE, behind) >= 4.5)
        val list = picker.findViewById<ListView>(R.id.side_list)
        val name = list.getChildAt(list.headerViewsCount).findViewById<TextView>(R.id.tv_item_name)
        assertTrue("names read on white", contrast(name.currentTextColor, Color.WHITE) >= 4.5)

        val at = IntArray(2).also { bar.getLocationInWindow(it) }
        bar.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + bar.width / 2f, at[1] + bar.height * 0.6f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val hint = picker.findViewById<TextView>(R.id.letter_hint)
        assertTrue(hint.isShown && hint.width > 0 && contrast(hint.currentTextColor, (hint.background as ColorDrawable).color) >= 4.5)
        val letter = hint.text.single()
        assertTrue(letter in 'B'..'Z')
        val top = list.adapter.getItem(list.firstVisiblePosition) as LanguageBean
        assertEquals(letter, top.sortLetters!!.single())
        screen.finish()
    }

    @Test
    fun theDownloadDialogsOkFetchesTheModelAndTranslationRuns() {
        val screen = openScreen()
        val binding = screen.getBinding()
        // Spanish as the target language, from the language picker
        touch(binding.subtitleText)
        val picker = ShadowDialog.getLatestDialog()
        val list = picker.findViewById<ListView>(R.id.side_list)
        val spanish = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? LanguageBean)?.fanyiCode == "es" }
        list.performItemClick(list.adapter.getView(spanish, null, list), spanish, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("es", LanguageDisplayHelper().getTranslateCode(screen.viewModel.getTargetLanguage()))
        val translator = screen.viewModel.translator
        assertTrue(!translator.isDownloaded("es"))

        // the offer's OK: the model comes from the server, the progress closes when it is in
        val offer = ShadowDialog.getLatestDialog()
        assertTrue(offer.isShowing)
        touch(offer.findViewById(R.id.second_text_view))
        assertTrue(ShadowDialog.getShownDialogs().contains(screen.getOfflineDialogStatic()))
        waitFor(20_000) { translator.isDownloaded("es") && !screen.getOfflineDialogStatic().isShowing }
        assertTrue(translator.isDownloaded("es"))
        assertTrue(!screen.getOfflineDialogStatic().isShowing)

        // an English sentence is translated into Spanish (apertium's eng-spa)
        touch(binding.playIcon)
        deliver()
        waitFor(30_000) { binding.timeText.text.contains("Frase 2:") }
        val translated = binding.timeText.text.toString()
        assertTrue(translated, translated.startsWith("Frase 1:"))
        // the sentences read apart: a space between them
        assertTrue(translated, translated.contains(" Frase 2:"))
        screen.finish()
    }

    @Test
    fun theFloatingSubtitlesLanguageButtonSwitchesToTheRecognizedTextOnly() {
        SettingsPrefs.setFloatingSubtitles(app, true)
        openScreen()
        shadowOf(Looper.getMainLooper()).idle()
        val window = FloatWindow.get()!!
        // the window's settings show its language button, which opens the screen with its display modes
        touch(window.view.findViewById(R.id.clSetting))
        touch(window.view.findViewById(R.id.txtLang))
        val open = shadowOf(app).nextStartedActivity
        assertEquals("action_language_type_setting", open.action)
        Robolectric.buildActivity(SimultaneousInterpretationActivity::class.java, open).setup()
        val modes = ShadowDialog.getLatestDialog()
        assertTrue(modes.isShowing)
        touch(modes.findViewById(R.id.fs_lang_label_two))
        assertEquals(2, com.solnero.androidrecorder.filesystem.DisplayConfig.languageType)
        val shown = FloatWindow.get()!!.view
        assertEquals(View.GONE, shown.findViewById<View>(R.id.nsvTranResult).visibility)
        assertEquals(View.VISIBLE, shown.findViewById<View>(R.id.nsvRogResult).visibility)
    }
}
