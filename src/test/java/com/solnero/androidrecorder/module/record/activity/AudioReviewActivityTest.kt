package com.solnero.androidrecorder.module.record.activity

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import app.core.UseCaseRegistry
import app.subtitle.span.Feature
import app.prefs3.UserSession
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.record.fragment.AISummaryFragment
import com.solnero.androidrecorder.module.record.fragment.AudioReviewFragment
import com.solnero.androidrecorder.module.main.fragment.FileFragment
import com.solnero.androidrecorder.network.beans.login.UserinfoBean
import com.solnero.androidrecorder.network.beans.login.VipBean
import com.solnero.androidrecorder.view.textView.typing.TypeWriterView
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.isMultSpeakerSplit
import com.solnero.androidrecorder.function.db.utils.ext.getRecognizeLanguage
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.util.MainActivityAutoPageUtil
import com.solnero.androidrecorder.network.request.voicetosrt.VoiceToSrtTest
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import android.widget.EditText
import android.widget.TextView
import app.navigation.GotoActivityUtil
import com.blankj.utilcode.util.NetworkUtils
import storage.AppFolders
import com.solnero.androidrecorder.Touch
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import java.time.Duration

/**
 * The audio detail page as the app opens it: a recording handed to the main screen (as the recorder
 * and importers do through MainActivityAutoPageUtil.openFilePage) opens AudioReviewActivity, which
 * plays it and turns it into text when a page asks for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ConnectedNetwork::class], instrumentedPackages = ["com.blankj.utilcode.util"])
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the page is drawn for its screenshots
class AudioReviewActivityTest {

    @Before
    fun freshRegistry() {
        val registry = UseCaseRegistry.getInstance()
        UseCaseRegistry::class.java.getDeclaredField("classSubject").apply { isAccessible = true }.set(registry, PublishSubject.create<Class<*>>())
        (UseCaseRegistry::class.java.getDeclaredField("useCases").apply { isAccessible = true }.get(registry) as MutableMap<*, *>).clear()
        // The transcript tab asks whether the app may manage all files (Environment reads the shared volume).
        ShadowEnvironment.addExternalDir("shared")
        // The click throttle's last pass (a static, on the clock of an earlier test) would drop this test's first taps.
        app.util.ClickThrottle::class.java.getDeclaredField("lastPassTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    private lateinit var reviewPage: ActivityController<AudioReviewActivity>

    private fun openReview(audio: File = VoiceToSrtTest.wav(File(RuntimeEnvironment.getApplication().cacheDir, "meeting.wav"), 6.0,
            arrayOf(doubleArrayOf(1.0, 3.0)))): AudioReviewActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        File(AppFolders.getSrtFolder()).mkdirs()
        FileExtItemDbUtil.insertOrReplace(FileExtItem().setFilePath(audio.path).setFileType("RECORDER"))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainActivityAutoPageUtil.openFilePage(audio.path, true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val started: Intent = shadowOf(main).nextStartedActivity
        assertEquals(AudioReviewActivity::class.java.name, started.component!!.className)
        reviewPage = Robolectric.buildActivity(AudioReviewActivity::class.java, started).setup()
        return reviewPage.get()
    }

    /** The app started on storage granted (and [more] permissions) with a 6 s recording [name] in its file library. */
    private fun startWithStoredRecording(name: String, vararg more: String): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, *more)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        File(AppFolders.getSrtFolder()).mkdirs()
        File(AppFolders.getMusicFolder()).mkdirs()
        val audio = VoiceToSrtTest.wav(File(app.cacheDir, name), 6.0, arrayOf(doubleArrayOf(1.0, 3.0)))
        FileExtItemDbUtil.insertOrReplace(FileExtItem().setFilePath(audio.path).setFileType("RECORDER").apply { audioLength = 6000 })
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** A signed-in VIP (valid until 2027), with what [more] adds to the user info. */
    private fun signInVip(more: UserinfoBean.() -> Unit = {}) {
        val session = UserSession.getInstance()
        session.setUserInfo(UserinfoBean().apply { setUid(4242); setNowtime(1_700_000_000); more() })
        session.setVipBean(Gson().fromJson("{\"auth_value\":\"1800000000\"}", VipBean::class.java))
        session.setLoginState(1)
    }

    private fun waitFor(what: () -> Boolean) {
        for (i in 0 until 800) {
            if (what()) return
            // The page's own waits run on the main looper's clock, so the clock moves on too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(25)
        }
    }

    /** "To text" asks the recognition language first: the picker's row [row] of its first list (0 Chinese, 2 English) is confirmed. */
    private fun toText(tab: View, row: Int = 0) {
        tab.findViewById<View>(R.id.layout_to_text)!!.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnSubmit) != null }
        ShadowDialog.getLatestDialog().findViewById<com.solnero.androidrecorder.view.pickview.WheelView>(R.id.options2)!!.currentItem = row
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSubmit)!!.performClick()
    }

    /** The page as drawn (native graphics), to target/screens/review-[name].png. */
    private fun shoot(page: android.app.Activity, name: String) {
        val root = page.window.decorView
        val bitmap = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/review-$name.png").outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The review page's tab [title] touched, then its fragment's view once shown. */
    private fun openTab(review: AudioReviewActivity, title: Int, page: Class<*>): View {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == review.getString(title)) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        Touch.tap(find(review.binding.tabLayout)!!)
        waitFor { review.supportFragmentManager.fragments.any { page.isInstance(it) && it.view?.isShown == true } }
        return review.supportFragmentManager.fragments.first { page.isInstance(it) }.requireView()
    }

    @Test
    fun recordingOpensAndPlays() {
        val review = openReview(VoiceToSrtTest.wav(File(RuntimeEnvironment.getApplication().cacheDir, "meeting.wav"), 15.0, arrayOf(doubleArrayOf(1.0, 3.0))))
        val bar = review.binding.includedTab
        assertEquals("meeting", bar.titleInput.text.toString())
        waitFor { review.viewModel.playerModel.calcProgress(7.5f) == 50 }

        bar.playButton.performClick()
        assertTrue(review.viewModel.playerModel.isPlaying)
        assertEquals(View.VISIBLE, bar.pauseButton.visibility)
        bar.pauseButton.performClick()
        assertFalse(review.viewModel.playerModel.isPlaying)
        assertEquals(View.VISIBLE, bar.playButton.visibility)

        // The player-settings dialog's last stop (2x) becomes the player's speed.
        waitFor { review.supportFragmentManager.fragments.any { it is AudioReviewFragment && it.view != null } }
        val page = review.supportFragmentManager.fragments.first { it is AudioReviewFragment }
        val tab = page.requireView()
        // The tab loads the recording into the player once more, off the main thread: a speed set before that ends would be lost.
        val loading = AudioReviewFragment::class.java.getDeclaredField("recognizeJob").apply { isAccessible = true }
        waitFor { (loading.get(page) as kotlinx.coroutines.Job?)?.isCompleted == true }
        // Forward and rewind move 10 s (the 15 s recording's end would stop it).
        Touch.tap(tab.findViewById(R.id.icon_forward)!!)
        assertEquals(10f, review.viewModel.playerModel.currentPosition, 0.1f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Touch.tap(tab.findViewById(R.id.icon_rewind)!!)
        assertEquals(0f, review.viewModel.playerModel.currentPosition, 0.1f)
        Touch.tap(tab.findViewById(R.id.layout_player_set)!!)
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.speed_view) != null }
        val speeds = ShadowDialog.getLatestDialog().findViewById<View>(R.id.speed_view)!!
        assertEquals("2x", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.label_sixth)!!.text.toString())
        // A finger down and up at the bar's right end, on the dialog's window.
        val at = IntArray(2).also { speeds.getLocationInWindow(it) }
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            speeds.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at[0] + speeds.width - 1f, at[1] + speeds.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        val player = PlayerModel::class.java.getDeclaredField("player").apply { isAccessible = true }.get(review.viewModel.playerModel) as audio2.AudioPlayer
        assertEquals(2f, player.getSpeed(), 0f)
    }

    /** A finger down and up on the seek bar's thumb, where forward has put it, leaves playback there. */
    @Test
    fun touchingTheThumbWithoutMovingItKeepsThePosition() {
        val review = openReview(VoiceToSrtTest.wav(File(RuntimeEnvironment.getApplication().cacheDir, "meeting.wav"), 15.0, arrayOf(doubleArrayOf(1.0, 3.0))))
        waitFor { review.supportFragmentManager.fragments.any { it is AudioReviewFragment && it.view != null } }
        val page = review.supportFragmentManager.fragments.first { it is AudioReviewFragment }
        val loading = AudioReviewFragment::class.java.getDeclaredField("recognizeJob").apply { isAccessible = true }
        waitFor { (loading.get(page) as kotlinx.coroutines.Job?)?.isCompleted == true }
        Touch.tap(page.requireView().findViewById(R.id.icon_forward)!!)
        val bar = page.requireView().findViewById<android.widget.SeekBar>(R.id.review_seek_bar)!!
        val at = IntArray(2).also { bar.getLocationInWindow(it) }
        val x = at[0] + bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * bar.progress / 100f
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            bar.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, at[1] + bar.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(10f, review.viewModel.playerModel.currentPosition, 0.2f)
    }

    /**
     * The transcript tab's multi-speaker entry, on a signed-in VIP's first tap: a speaker-separated
     * transcription, which the tab's edit button opens in multi-speaker proofreading with its speaker.
     */
    @Test
    fun multiSpeakerEntryTranscribesBySpeaker() {
        signInVip()
        app.prefs3.AppSettings.getInstance().setVipFirstInMultSpeaker(false)
        val review = openReview()
        File(AppFolders.getMusicFolder()).mkdirs() // where the transcription keeps its copy of the recording
        waitFor { review.supportFragmentManager.fragments.any { it is AudioReviewFragment && it.view != null } }
        val tab = review.supportFragmentManager.fragments.first { it is AudioReviewFragment }.requireView()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.layout_vip_recognize)!!.visibility)
        tab.findViewById<View>(R.id.layout_mult_speaker_vip)!!.performClick()
        waitFor { review.viewModel.recognizeText.value.isNotEmpty() }

        assertTrue(FileExtItemDbUtil.queryNewestItemData(review.viewModel.fileExtItem).isMultSpeakerSplit())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tab.findViewById<View>(R.id.layout_to_edit)!!.performClick()
        val multi = Robolectric.buildActivity(MultProofEditActivity::class.java, shadowOf(review).nextStartedActivityForResult.intent).setup().get()
        val lines = multi.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mpe_list)!!
        waitFor { lines.childCount > 0 }
        assertEquals("A", lines.getChildAt(0).findViewById<TextView>(R.id.speaker_line_badge).text.toString())
    }

    /** A non-VIP's new recording: the transcript tab shows "to text" and multi-speaker, each opening the cashier. */
    @Test
    fun nonVipSeesToTextAndMultiSpeakerEachOpeningTheCashier() {
        UserSession.getInstance().setLoginState(0) // an earlier test's VIP signs out
        val review = openReview()
        waitFor { review.supportFragmentManager.fragments.any { it is AudioReviewFragment && it.view != null } }
        val tab = review.supportFragmentManager.fragments.first { it is AudioReviewFragment }.requireView()
        val bar = tab.findViewById<android.view.ViewGroup>(R.id.layout_non_vip)!!
        waitFor { bar.visibility == View.VISIBLE }
        assertEquals(review.getString(R.string.recording_to_text), (bar.getChildAt(0) as TextView).text.toString())
        val multi = tab.findViewById<android.view.ViewGroup>(R.id.layout_mult_speaker)!!
        assertEquals(review.getString(R.string.mult_speakers), (multi.getChildAt(0) as TextView).text.toString())
        for (entry in listOf(bar, multi)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            entry.performClick()
            assertEquals(com.solnero.androidrecorder.module.buy.activity.PayLocalActivity::class.java.name, shadowOf(review).nextStartedActivity.component!!.className)
        }
        // The summary tab's entry: the VIP bar with its tip, to the cashier.
        val summary = openTab(review, R.string.ai_summary, AISummaryFragment::class.java)
        assertEquals(review.getString(R.string.state_pay_upgrade), summary.findViewById<TextView>(R.id.tv_no_vip_tip)!!.text.toString())
        shoot(review, "summary-tab-non-vip")
        Touch.tap(summary.findViewById(R.id.cl_one_click_ai_process)!!)
        assertEquals(com.solnero.androidrecorder.module.buy.activity.PayLocalActivity::class.java.name, shadowOf(review).nextStartedActivity.component!!.className)
    }

    /**
     * A VIP's tools-tab [row] (its picker stays open behind) -> the stored recording picked -> the
     * review page, which transcribes it by itself; errors nobody handles are collected in [uncaught].
     */
    private fun reviewFromToolsRow(row: Int, uncaught: MutableList<Throwable>): AudioReviewActivity {
        signInVip()
        RxJavaPlugins.setErrorHandler { uncaught.add(it) }
        val main = startWithStoredRecording("panel.wav", Manifest.permission.READ_MEDIA_AUDIO)
        media.SoLibraryRegistry.getLibNames().forEach { File(media.SoLibraryRegistry.getSoFilePath(it)).createNewFile() } // downloaded before
        Touch.tap(main.findViewById(R.id.nav3))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Touch.tap(main.findViewById(row))
        val pick = com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity::class.java
        val picker = Robolectric.buildActivity(pick, generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == pick.name }).setup().get()
        val library = picker.supportFragmentManager.fragments.first { it is com.solnero.androidrecorder.module.file.fragment.FileLibraryFragment }
        val list = library.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!!
        waitFor { list.adapter!!.itemCount > 0 && list.childCount > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // taps closer than 0.5 s apart are dropped (ClickThrottle)
        Touch.tap(list.getChildAt(0))
        waitFor { shadowOf(picker).peekNextStartedActivity() != null }
        reviewPage = Robolectric.buildActivity(AudioReviewActivity::class.java, shadowOf(picker).nextStartedActivity).setup()
        return reviewPage.get()
    }

    /** The tools tab's Speaker separation row: the recording picked there is transcribed by speakers on the review page, with no error left unhandled. */
    @Test
    fun speakerSeparationRowTranscribesThePickedRecordingBySpeakers() {
        val uncaught = mutableListOf<Throwable>()
        try {
            val review = reviewFromToolsRow(R.id.tool_mult_speakers, uncaught)
            waitFor { review.viewModel.recognizeText.value.isNotEmpty() }

            val srt = File(FileExtItemDbUtil.queryNewestItemData(review.viewModel.fileExtItem).recognizeFilePath!!).readText()
            assertTrue(srt, Regex("--> \\d\\d:\\d\\d:\\d\\d,\\d{3},0\n").containsMatchIn(srt))
            assertEquals(listOf<Throwable>(), uncaught)
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    /** The tools tab's AI audio summary row: the summary tab summarizes the picked recording's transcript by itself, with no error left unhandled. */
    @Test
    fun aiAudioSummaryRowSummarizesThePickedRecording() {
        val uncaught = mutableListOf<Throwable>()
        try {
            val review = reviewFromToolsRow(R.id.tool_ai_audio_summary, uncaught)
            val result = openTab(review, R.string.ai_summary, AISummaryFragment::class.java).findViewById<TypeWriterView>(R.id.twv_process_result)!!
            waitFor { result.text.endsWith("(AI生成)") }

            // The stand-in's summary of the transcript ("Segment 1: ..."), not of the app's instruction.
            assertTrue(result.text.toString(), result.text.contains("It opens with: Segment 1") && !result.text.contains("请"))
            assertEquals(listOf<Throwable>(), uncaught)
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    @Test
    fun toTextFillsThePageWithTheTranscript() {
        val review = openReview()
        review.viewModel.check4Audio2Text(Feature.SPEECH_RECOGNITION)
        waitFor { review.viewModel.recognizeText.value.isNotEmpty() }

        assertEquals(1, review.viewModel.subtitles.size)
        assertEquals(1000.0, review.viewModel.subtitles[0].timeIn.toDouble(), 60.0)
        assertEquals(3000.0, review.viewModel.subtitles[0].timeOut.toDouble(), 60.0)
        assertEquals("1", FileExtItemDbUtil.queryNewestItemData(review.viewModel.fileExtItem).state)
    }

    /**
     * An English recording of two sentences, "to text" with English chosen in the language picker:
     * the tab shows the words, each cue ending with its stop and apart from the next.
     */
    @Test
    fun toTextInEnglishGivesTheWords() {
        signInVip()
        val speech = File(RuntimeEnvironment.getApplication().cacheDir, "greeting.wav")
        ProcessBuilder("espeak-ng", "-m", "-v", "en-us+m3", "-s", "120", "-w", speech.path,
            "<speak>Hello world.<break time=\"1500ms\"/>Hello world.</speak>").start().waitFor()
        val review = openReview(speech)
        waitFor { review.supportFragmentManager.fragments.any { it is AudioReviewFragment && it.view != null } }
        val tab = review.supportFragmentManager.fragments.first { it is AudioReviewFragment }.requireView()
        toText(tab, 2)
        val shown = tab.findViewById<EditText>(R.id.edit_recognize_result)!!
        waitFor { shown.text.isNotEmpty() }
        assertEquals(2, review.viewModel.subtitles.size)
        // pocketsphinx's words for each cue (it may mishear the second), each cue ended with ". "
        assertTrue(shown.text.toString(), shown.text.matches(Regex("hello world\\. [a-z' ]+\\.\\s*")))
    }

    /**
     * The transcript tab's menu by touch, on a VIP's transcript: each entry shows its label; copy puts
     * the transcript on the clipboard, share opens the share menu, translate the language list, cut
     * the audio editor on this recording.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun transcriptTabMenuShowsItsLabelsAndOpensItsActions() {
        signInVip()
        val review = openReview()
        waitFor { review.supportFragmentManager.fragments.any { it is AudioReviewFragment && it.view != null } }
        val tab = review.supportFragmentManager.fragments.first { it is AudioReviewFragment }.requireView()
        toText(tab)
        waitFor { tab.findViewById<EditText>(R.id.edit_recognize_result)!!.text.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        shoot(review, "transcript-tab")
        val menu = mapOf(R.id.menu_copy to R.string.copy, R.id.menu_share to R.string.share_platform_default,
            R.id.menu_translate to R.string.translate, R.id.menu_cut to R.string.cut)
        for ((entry, label) in menu) assertEquals(review.getString(label), tab.findViewById<View>(entry)!!.findViewById<TextView>(R.id.menu_label).text.toString())
        fun tap(entry: Int) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // taps closer than 0.5 s apart are dropped (ClickThrottle)
            Touch.tap(tab.findViewById(entry)!!)
        }

        tap(R.id.menu_copy)
        val clipboard = review.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals(review.viewModel.recognizeText.value, clipboard.primaryClip!!.getItemAt(0).text.toString())
        tap(R.id.menu_share)
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.share_word) != null }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        tap(R.id.menu_translate)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog() is com.solnero.androidrecorder.view.dialog.country.LanguageCountrySelectDialog2)
        ShadowDialog.getLatestDialog().dismiss()
        tap(R.id.menu_cut)
        waitFor { shadowOf(review).peekNextStartedActivity() != null }
        val cut = shadowOf(review).nextStartedActivity
        assertEquals(AudioEditorActivity::class.java.name, cut.component!!.className)
        assertEquals(review.viewModel.fileExtItem.filePath, cut.getStringExtra("key.data"))
    }

    /**
     * A finger on the translate language list's letter bar shows the letter it is on in the middle of the list;
     * the bar's white letters read on its background; the title and the names read dark on white.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theTranslateLanguageListShowsTheLetterUnderTheFinger() {
        signInVip()
        val review = openReview()
        waitFor { review.supportFragmentManager.fragments.any { it is AudioReviewFragment && it.view != null } }
        val tab = review.supportFragmentManager.fragments.first { it is AudioReviewFragment }.requireView()
        toText(tab)
        waitFor { tab.findViewById<EditText>(R.id.edit_recognize_result)!!.text.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Touch.tap(tab.findViewById(R.id.menu_translate)!!)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val bar = dialog.findViewById<View>(R.id.side_bar)
        val behind = (bar.background as? android.graphics.drawable.ColorDrawable)?.color ?: android.graphics.Color.WHITE // else the dialog's white
        assertTrue("white letters read", 1.05 / (android.graphics.Color.luminance(behind) + 0.05) >= 4.5)
        val list = dialog.findViewById<android.widget.ListView>(R.id.list_view)
        for (text in listOf(dialog.findViewById<TextView>(R.id.cancel_button), list.getChildAt(list.headerViewsCount).findViewById(R.id.tv_item_name))) {
            assertTrue("${text.text} reads on white", (1.05 / (android.graphics.Color.luminance(text.currentTextColor) + 0.05)) >= 4.5)
        }
        val at = IntArray(2).also { bar.getLocationInWindow(it) }
        bar.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN,
            at[0] + bar.width / 2f, at[1] + bar.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val hint = dialog.findViewById<TextView>(R.id.letter_hint)
        assertTrue(hint.isShown && hint.width > 0)
        assertEquals(1, hint.text.length)
    }

    /**
     * Job 14 (share and export): a VIP's transcript on the transcript tab, shared from the tab's share
     * button as Word, as PDF and as text: the files, with the transcript in them, are written to the share folder.
     */
    @Test
    fun transcriptTabSharesTheTextAsWordAndPdf() {
        signInVip()
        val review = openReview()
        waitFor { review.supportFragmentManager.fragments.any { it is AudioReviewFragment && it.view != null } }
        val tab = review.supportFragmentManager.fragments.first { it is AudioReviewFragment }.requireView()
        toText(tab)
        waitFor { tab.findViewById<EditText>(R.id.edit_recognize_result)!!.text.isNotEmpty() }
        val text = review.viewModel.subtitles[0].text.trim()
        val cue = text.removeSuffix("。") // the Word and PDF files keep 。 in their own encodings

        fun share(entry: Int, file: File): String {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // taps closer than 0.5 s apart are dropped (ClickThrottle)
            tab.findViewById<View>(R.id.menu_share)!!.performClick()
            waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(entry) != null }
            ShadowDialog.getLatestDialog().findViewById<View>(entry)!!.performClick()
            waitFor { file.length() > 0 }
            return String(file.readBytes(), Charsets.ISO_8859_1)
        }
        val doc = share(R.id.share_word, File(AppFolders.getShareFolder(), "meeting.doc"))
        assertTrue(doc, doc.startsWith("{\\rtf1") && doc.contains(cue))
        val pdf = share(R.id.share_pdf, File(AppFolders.getShareFolder(), "meeting.pdf"))
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("($cue"))
        // The text entry goes through the VIP/length check (recognizeTextAfterCheck) to a .txt of the text.
        assertEquals(text, String(share(R.id.share_text, File(AppFolders.getShareFolder(), "meeting.txt")).toByteArray(Charsets.ISO_8859_1)).trim())

        while (shadowOf(review).nextStartedActivity != null) Unit // the subtitle file is shared next
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tab.findViewById<View>(R.id.menu_share)!!.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.share_subtitle_file) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.share_subtitle_file)!!.performClick()
        waitFor { shadowOf(review).peekNextStartedActivity() != null }
        val send = shadowOf(review).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().endsWith(".srt"))
    }

    /**
     * The AI summary tab: a signed-in VIP taps one-click summary on a recording without text; the
     * recording is turned into text first, then the stand-in's summary of that text (not of the
     * instruction around it) streams onto the tab, its views apart; the summary is then exported as Word.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aiSummaryStreamsTheAnswerOntoTheTab() {
        signInVip()
        val review = openReview()
        val tab = openTab(review, R.string.ai_summary, AISummaryFragment::class.java)
        val entry = tab.findViewById<TextView>(R.id.tv_one_click_ai_process)!!
        assertEquals(review.getString(R.string.bs_summary), entry.text.toString())

        Touch.tap(entry)
        val result = tab.findViewById<TypeWriterView>(R.id.twv_process_result)!!
        waitFor { result.text.endsWith("(AI生成)") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        shoot(review, "summary-tab")

        assertTrue(result.text.toString(), result.text.startsWith("Summary: ") && result.text.contains("It opens with: Segment 1") && !result.text.contains("请"))
        // Title, tip, the two actions and the result panel each take their own place.
        val placed = listOf(R.id.title_text, R.id.tip_text, R.id.action_button, R.id.delete_text, R.id.twv_process_result).map { id ->
            val v = tab.findViewById<View>(id)!!
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            android.graphics.Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
        }
        for (a in placed.indices) for (b in a + 1 until placed.size) assertFalse("${placed[a]} ${placed[b]}", android.graphics.Rect.intersects(placed[a], placed[b]))
        assertEquals("1", FileExtItemDbUtil.queryNewestItemData(review.viewModel.fileExtItem).state)
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.cl_ai_process_result)!!.visibility)

        // Export the summary as Word (ShareMenuHandler): the stand-in's RTF of it lands in the share folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        Touch.tap(tab.findViewById(R.id.cl_export_document)!!)
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ll_share_word) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_share_word)!!.performClick()
        val doc = File(AppFolders.getShareFolder(), "meeting.doc")
        waitFor { doc.length() > 0 }
        assertTrue(String(doc.readBytes(), Charsets.ISO_8859_1).contains("Summary: "))
    }

    /** Proofreading of the transcript (opened as the transcript tab does): an edit saved there is written to the SRT and shown again. */
    @Test
    fun proofreadingEditIsSavedAndShownAgain() {
        val review = openReview()
        review.viewModel.check4Audio2Text(Feature.SPEECH_RECOGNITION)
        waitFor { review.viewModel.recognizeText.value.isNotEmpty() }
        val item = review.viewModel.fileExtItem
        fun openProofreading(): ProofEditActivity {
            GotoActivityUtil.gotoProofEditActivity(review, review.viewModel.mAudioReviewArgItem.filePath, item.recognizeFilePath!!, review.viewModel.subtitles,
                review.viewModel.subtitles[0].timeIn, item)
            val started = shadowOf(review).nextStartedActivityForResult.intent
            return Robolectric.buildActivity(ProofEditActivity::class.java, started).setup().get()
        }
        reviewPage.pause()
        val proof = openProofreading()
        val edit = proof.findViewById<EditText>(R.id.inputEditText)!!
        waitFor { edit.text.isNotEmpty() }
        edit.text.append(" approved")
        proof.findViewById<TextView>(R.id.title_view)!!.performClick()
        waitFor { proof.isFinishing }
        reviewPage.resume()
        waitFor { review.viewModel.recognizeText.value.endsWith(" approved") }
        val shown = review.supportFragmentManager.fragments.first { it is AudioReviewFragment }.requireView().findViewById<EditText>(R.id.edit_recognize_result)!!
        waitFor { shown.text.endsWith(" approved") }
        assertTrue(shown.text.toString(), shown.text.endsWith(" approved"))

        assertTrue(File(item.recognizeFilePath).readText().contains(" approved"))
        val again = openProofreading().findViewById<EditText>(R.id.inputEditText)!!
        waitFor { again.text.isNotEmpty() }
        assertTrue(again.text.toString(), again.text.endsWith(" approved"))
    }

    /** Job 14: a VIP's public and private links ("More" of the share menu) give a link of the stand-in that serves the recording. */
    @Test
    fun publicAndPrivateLinksServeTheRecording() {
        signInVip { setUsername("13800000000"); setUsertoken("t4242") }
        val cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
            android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED))
        val review = openReview()
        waitFor { review.supportFragmentManager.fragments.any { it is AudioReviewFragment && it.view != null } }
        val tab = review.supportFragmentManager.fragments.first { it is AudioReviewFragment }.requireView()
        toText(tab)
        waitFor { tab.findViewById<EditText>(R.id.edit_recognize_result)!!.text.isNotEmpty() }

        for (entry in listOf(R.id.share_public_link, R.id.share_private_link)) {
            while (shadowOf(review).nextStartedActivity != null) Unit
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            tab.findViewById<View>(R.id.menu_share)!!.performClick()
            waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(entry) != null }
            ShadowDialog.getLatestDialog().findViewById<View>(entry)!!.performClick()
            waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.share_app_more) != null }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.share_app_more)!!.performClick()
            waitFor { shadowOf(review).peekNextStartedActivity() != null }
            val text = shadowOf(review).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            // The private link's page takes the extraction code that comes with it.
            val code = Regex("提取码：(\\d+)").find(text)?.groupValues?.get(1)
            val link = (Regex("http://127.0.0.1:\\d+/(share/app_audio_share|m/private-link)\\S+").find(text)?.value ?: throw AssertionError(text)) + (code?.let { "&code=$it" } ?: "")
            assertEquals(entry == R.id.share_private_link, code != null)
            assertTrue(java.net.URL(link).readBytes().contentEquals(File(RuntimeEnvironment.getApplication().cacheDir, "meeting.wav").readBytes()))
        }
    }

    /** The transcript tab of the page of [audio], turned to text by touch in the picker's language [row] (0 Chinese, 2 English). */
    private fun transcribedTab(audio: File, row: Int): Pair<AudioReviewActivity, View> {
        val review = openReview(audio)
        File(AppFolders.getMusicFolder()).mkdirs() // where the transcription keeps its copy of the recording
        waitFor { review.supportFragmentManager.fragments.any { it is AudioReviewFragment && it.view?.isShown == true } }
        val tab = review.supportFragmentManager.fragments.first { it is AudioReviewFragment }.requireView()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Touch.tap(tab.findViewById(R.id.layout_to_text)!!)
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnSubmit) != null }
        ShadowDialog.getLatestDialog().findViewById<com.solnero.androidrecorder.view.pickview.WheelView>(R.id.options2)!!.currentItem = row
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit)!!)
        waitFor { tab.findViewById<EditText>(R.id.edit_recognize_result)!!.text.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return review to tab
    }

    /** espeak-ng's "Hello world." twice, 1.5 s apart. */
    private fun englishSpeech(): File = File(RuntimeEnvironment.getApplication().cacheDir, "greeting.wav").also {
        ProcessBuilder("espeak-ng", "-m", "-v", "en-us+m3", "-s", "120", "-w", it.path,
            "<speak>Hello world.<break time=\"1500ms\"/>Hello world.</speak>").start().waitFor()
    }

    /** On an English recording's page, a VIP's one-click summary and then one-click polish: each tab shows its own result. */
    @Test
    fun summaryThenPolishEachTabShowsItsOwnResult() {
        signInVip()
        val (review, _) = transcribedTab(englishSpeech(), 2)
        val summaryTab = openTab(review, R.string.ai_summary, AISummaryFragment::class.java)
        Touch.tap(summaryTab.findViewById(R.id.tv_one_click_ai_process)!!)
        val summary = summaryTab.findViewById<TypeWriterView>(R.id.twv_process_result)!!
        waitFor { summary.text.endsWith("(AI生成)") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val polishTab = openTab(review, R.string.audio_review_tab_polish, com.solnero.androidrecorder.module.record.fragment.AIPolishFragment::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Touch.tap(polishTab.findViewById(R.id.tv_one_click_ai_process)!!)
        val polish = polishTab.findViewById<TypeWriterView>(R.id.twv_process_result)!!
        waitFor { polish.text.trim().endsWith("(AI生成)") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(summary.text.toString(), summary.text.startsWith("Summary: "))
        assertTrue(polish.text.toString(), polish.text.trim().startsWith("Hello world") && polish.text.trim().endsWith("(AI生成)"))
        assertEquals(View.GONE, polishTab.findViewById<View>(R.id.cl_ai_stop_generate)!!.visibility)
    }

    /** Translate (a row of the language list, scrolled to as its letter bar does) to [code]: waits until the panel shows the text. */
    private fun translateTo(review: AudioReviewActivity, tab: View, code: String) {
        val panel = tab.findViewById<View>(R.id.layout_translate_result)!!
        val shown = tab.findViewById<TextView>(R.id.tv_translate_result)!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // taps closer than 0.5 s apart are dropped (ClickThrottle)
        Touch.tap(tab.findViewById(R.id.menu_translate)!!)
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.list_view)?.isShown == true }
        val list = ShadowDialog.getLatestDialog().findViewById<android.widget.ListView>(R.id.list_view)!!
        val at = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? com.solnero.androidrecorder.data.items.LanguageBean)?.fanyiCode == code }
        list.setSelection(at)
        waitFor { at in list.firstVisiblePosition..list.lastVisiblePosition }
        Touch.tap(list.getChildAt(at - list.firstVisiblePosition))
        waitFor { ShadowDialog.getLatestDialog()?.isShowing != true }
        waitFor { panel.isShown && shown.text.isNotEmpty() && shown.text.toString() != review.getString(R.string.translating) }
    }

    /**
     * Translate on an English transcript, to Spanish and then to Chinese (rows of the
     * language list, scrolled to as its letter bar does): the panel shows the translation of the
     * transcript's words, sent from English; the panel's close icon closes it.
     */
    @Test
    fun translateShowsTheTranslationAndItsCloseIconClosesThePanel() {
        signInVip()
        val (review, tab) = transcribedTab(englishSpeech(), 2)
        val panel = tab.findViewById<View>(R.id.layout_translate_result)!!
        val shown = tab.findViewById<TextView>(R.id.tv_translate_result)!!
        translateTo(review, tab, "es")
        // apertium's Spanish of "hello world" (from Chinese the stand-in would only mark the text "[es] ...")
        assertTrue(shown.text.toString(), shown.text.startsWith("hola", ignoreCase = true))
        translateTo(review, tab, "zh")
        assertTrue(shown.text.toString(), shown.text.startsWith("[zh] hello world"))
        assertEquals(EnRecognizeLanguage.EN, FileExtItemDbUtil.queryNewestItemData(review.viewModel.fileExtItem).getRecognizeLanguage())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Touch.tap(tab.findViewById(R.id.iv_cancel_translate)!!)
        assertEquals(View.GONE, panel.visibility)
    }

    /** A translation the page showed, closed by its close icon, stays closed when the page is left and shown again. */
    @Test
    fun closedTranslationStaysClosedWhenThePageComesBack() {
        // Guards: TranslateHelper kept a translation the page had taken as pending, and resume() reopened the panel.
        signInVip()
        val (review, tab) = transcribedTab(englishSpeech(), 2)
        translateTo(review, tab, "zh")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Touch.tap(tab.findViewById(R.id.iv_cancel_translate)!!)
        reviewPage.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, tab.findViewById<View>(R.id.layout_translate_result)!!.visibility)
    }

    /** Translate to the recording's own language (English) names English in its toast and its task. */
    @Test
    fun translateToTheRecordingsOwnLanguageNamesThatLanguage() {
        signInVip()
        val (review, tab) = transcribedTab(englishSpeech(), 2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Touch.tap(tab.findViewById(R.id.menu_translate)!!)
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.list_view)?.isShown == true }
        val list = ShadowDialog.getLatestDialog().findViewById<android.widget.ListView>(R.id.list_view)!!
        val at = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? com.solnero.androidrecorder.data.items.LanguageBean)?.fanyiCode == "en" }
        list.setSelection(at)
        waitFor { at in list.firstVisiblePosition..list.lastVisiblePosition }
        Touch.tap(list.getChildAt(at - list.firstVisiblePosition))
        waitFor { ShadowDialog.getLatestDialog()?.isShowing != true }
        val toast = org.robolectric.shadows.ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tvToastDefault)
        assertEquals("\u5f53\u524d\u5df2\u4e3aEnglish\uff0c\u8bf7\u9009\u62e9\u7ffb\u8bd1\u540e\u7684\u8bed\u79cd", toast.text.toString())
        val fragment = review.supportFragmentManager.fragments.first { it is AudioReviewFragment }
        val reporter = AudioReviewFragment::class.java.getDeclaredField("taskReporter").apply { isAccessible = true }.get(fragment)
        assertEquals("English-English", (reporter as com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter).hdTaskName)
    }

    /** Cues in which no words are heard, transcribed in Chinese and in English, each end with the language's stop and read apart. */
    @Test
    fun cuesWithNoHeardWordsReadApartInChineseAndEnglish() {
        signInVip()
        for ((row, stop) in listOf(0 to "。", 2 to ". ")) {
            val tones = VoiceToSrtTest.wav(File(RuntimeEnvironment.getApplication().cacheDir, "tones$row.wav"), 6.0,
                arrayOf(doubleArrayOf(1.0, 2.0), doubleArrayOf(3.5, 4.5)))
            val (_, tab) = transcribedTab(tones, row)
            val shown = tab.findViewById<EditText>(R.id.edit_recognize_result)!!.text.toString()
            assertTrue(shown, shown.matches(Regex("(Segment \\d: [^。]+ dB${Regex.escape(stop)}){2}\\s*")))
        }
    }

    /**
     * The transcript tab of a recording opened from a row of the files tab: a VIP's "to text" turns
     * the recording into text shown on the tab; the tab's edit button opens proofreading on it.
     */
    @Test
    fun transcriptTabShowsTheTextAndItsEditButtonOpensProofreading() {
        signInVip()
        val main = startWithStoredRecording("lecture.wav")
        main.navigateToTab(1)
        shadowOf(Looper.getMainLooper()).idle()
        val list = (main.supportFragmentManager.fragments.first { it is FileFragment } as FileFragment).mRecyclerView!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        reviewPage = Robolectric.buildActivity(AudioReviewActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val review = reviewPage.get()
        waitFor { review.supportFragmentManager.fragments.any { it is AudioReviewFragment && it.view != null } }
        val tab = review.supportFragmentManager.fragments.first { it is AudioReviewFragment }.requireView()

        toText(tab)
        val transcript = tab.findViewById<EditText>(R.id.edit_recognize_result)!!
        waitFor { transcript.text.isNotEmpty() }
        assertEquals(review.viewModel.recognizeText.value, transcript.text.toString())
        assertEquals("1", FileExtItemDbUtil.queryNewestItemData(review.viewModel.fileExtItem).state)

        Touch.tap(tab.findViewById(R.id.layout_to_edit)!!)
        val started = shadowOf(review).nextStartedActivityForResult.intent
        assertEquals(ProofEditActivity::class.java.name, started.component!!.className)
        val proof = Robolectric.buildActivity(ProofEditActivity::class.java, started).setup().get()
        val edit = proof.findViewById<EditText>(R.id.inputEditText)!!
        waitFor { edit.text.isNotEmpty() }
        assertTrue(edit.text.toString(), edit.text.toString().contains(review.viewModel.subtitles[0].text.trim()))
    }
}

/**
 * The share button first asks blankj's NetworkUtils whether the internet is reachable (a DNS look-up
 * and a ping of outside hosts); a test stays on this machine, so the answer is "connected".
 */
@Implements(NetworkUtils::class)
class ConnectedNetwork {
    companion object {
        @JvmStatic
        @Implementation
        fun isAvailable(): Boolean = true
    }
}
