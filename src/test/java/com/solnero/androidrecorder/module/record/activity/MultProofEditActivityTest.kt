/*
 * Reaches MultProofEditActivity the way a user does. openMultiSpeakerPage writes a six-second WAV
 * and stores it as a RECORDER item, then opens its review page through MainActivityAutoPageUtil
 * and transcribes it. It opens ProofEditActivity on the transcript and presses speaker split,
 * draining the started intents until the multi-speaker page's intent appears. It returns that
 * intent, the file item and the srt cue times read straight after transcription, so tests can
 * check that saving keeps those times. One test renames, adds and assigns speakers, then reopens
 * the page to read the badges back; the other checks that playback uses the stored speed.
 */
package com.solnero.androidrecorder.module.record.activity

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import audio2.AudioPlayer
import app.core.UseCaseRegistry
import app.navigation.GotoActivityUtil
import app.prefs3.ProfileSettings
import app.subtitle.span.Feature
import app.subtitle4.SpeakerRepo
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.Touch
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.util.MainActivityAutoPageUtil
import com.solnero.androidrecorder.network.request.voicetosrt.VoiceToSrtTest
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import storage.AppFolders
import java.io.File
import java.time.Duration

/**
 * Multi-speaker proofreading as the app reaches it: a transcribed recording's proofreading page
 * splits the transcript by speaker, which opens MultProofEditActivity on the speaker lines.
 */
@RunWith(RobolectricTestRunner::class)
class MultProofEditActivityTest {

    /**
     * Runs before each test because the registry singleton outlives a test; its private subject
     * and use-case map are reset through reflection.
     */
    @Before
    fun freshRegistry() {
        val registry = UseCaseRegistry.getInstance()
        UseCaseRegistry::class.java.getDeclaredField("classSubject").apply { isAccessible = true }.set(registry, PublishSubject.create<Class<*>>())
        (UseCaseRegistry::class.java.getDeclaredField("useCases").apply { isAccessible = true }.get(registry) as MutableMap<*, *>).clear()
        ShadowEnvironment.addExternalDir("shared") // the transcript tab asks whether the app may manage all files
    }

    /**
     * Up to 800 rounds, each advancing the main looper by 50 ms and sleeping 25 ms of real time;
     * on timeout it returns silently, so the caller's next assertion or null check reports the
     * failure.
     */
    private fun waitFor(what: () -> Boolean) {
        for (i in 0 until 800) {
            if (what()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(25)
        }
    }

    /**
     * Matches SRT cue time lines such as 00:00:01,000 --> 00:00:02,500, so only the timings are
     * compared and not the text.
     */
    private val stamps = Regex("\\d\\d:\\d\\d:\\d\\d,\\d{3} --> \\d\\d:\\d\\d:\\d\\d,\\d{3}")

    /** A recording transcribed and split by speaker on its proofreading page: the multi-speaker page's intent, the file and its cue times. */
    private fun openMultiSpeakerPage(): Triple<Intent, FileExtItem, List<String>> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        File(AppFolders.getSrtFolder()).mkdirs()
        val audio = VoiceToSrtTest.wav(File(app.cacheDir, "interview.wav"), 6.0, arrayOf(doubleArrayOf(1.0, 2.5), doubleArrayOf(3.5, 5.0)))
        // The recording is stored as a database row first, because the file page is opened by path
        // and works on that row.
        FileExtItemDbUtil.insertOrReplace(FileExtItem().setFilePath(audio.path).setFileType("RECORDER"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainActivityAutoPageUtil.openFilePage(audio.path, true)
        // Advancing 300 ms lets the file page's posted navigation run, so the review page's intent
        // is waiting in the queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val review = Robolectric.buildActivity(AudioReviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        review.viewModel.check4Audio2Text(Feature.SPEECH_RECOGNITION)
        waitFor { review.viewModel.recognizeText.value.isNotEmpty() }
        val item = review.viewModel.fileExtItem
        // Cue times taken right after transcription, before either proofreading page touches the
        // file; both tests compare later readings with this list.
        val transcribed = stamps.findAll(File(item.recognizeFilePath!!).readText()).map { it.value }.toList()
        GotoActivityUtil.gotoProofEditActivity(review, audio.path, item.recognizeFilePath!!, review.viewModel.subtitles,
            review.viewModel.subtitles[0].timeIn, item)
        // The proofreading page is started for a result, so its intent sits in the for-result
        // queue and not in the plain started-activity queue.
        val proof = Robolectric.buildActivity(ProofEditActivity::class.java, shadowOf(review).nextStartedActivityForResult.intent).setup().get()
        waitFor { proof.findViewById<EditText>(R.id.inputEditText)!!.text.isNotEmpty() }

        // Split by speaker: the proofreading page opens the multi-speaker page on the same file.
        proof.findViewById<TextView>(R.id.speaker_split_button)!!.performClick()
        val seen = mutableListOf<String>()
        var found: Intent? = null
        waitFor {
            // Drains every intent the proofreading page started for a result and records each
            // class name in seen; break leaves when the queue is empty, and waitFor then polls
            // again.
            while (found == null) {
                val next = shadowOf(proof).nextStartedActivityForResult?.intent ?: break
                seen.add(next.component!!.className)
                if (next.component!!.className == MultProofEditActivity::class.java.name) found = next
            }
            found != null
        }
        // Throws if the multi-speaker page never started, listing what did start so the failure
        // shows where the split went.
        return Triple(found ?: throw AssertionError("started: $seen"), item, transcribed)
    }

    private fun openMulti(intent: Intent): MultProofEditActivity {
        val page = Robolectric.buildActivity(MultProofEditActivity::class.java, intent).setup().get()
        // Waits until the list has laid out at least one row, because the tests read rows by child
        // index.
        waitFor { page.findViewById<RecyclerView>(R.id.mpe_list)!!.childCount > 0 }
        return page
    }

    @Test
    fun aSpeakerRenamedInMultiSpeakerProofreadingIsSavedAndShownAgain() {
        val (opened, item, transcribed) = openMultiSpeakerPage()
        val multi = openMulti(opened)
        // Opening the multi-speaker page by itself leaves every cue time as transcribed.
        assertEquals(transcribed, stamps.findAll(File(item.recognizeFilePath!!).readText()).map { it.value }.toList())
        val row = multi.findViewById<RecyclerView>(R.id.mpe_list)!!.getChildAt(0)
        assertEquals("A", row.findViewById<TextView>(R.id.speaker_line_badge).text.toString())

        // The line's speaker picker; a long press on the speaker renames it.
        row.findViewById<TextView>(R.id.speaker_line_pick).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.speaker_list)?.childCount ?: 0 > 0 }
        // The long press on the picker's first speaker opens the rename dialog; the idle lets that
        // dialog show before it is read as the latest one.
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.speaker_list)!!.getChildAt(0).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        val rename = ShadowDialog.getLatestDialog()
        rename.findViewById<EditText>(R.id.inputEditText).setText("Mia")
        rename.findViewById<TextView>(R.id.subtitleView_13a).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The rename is stored per file, keyed by the item's id, and the first speaker now carries
        // the new name.
        assertEquals("Mia", SpeakerRepo.getSpeakers(item.id.toLong()).first().speakerName)

        // The picker's "add speaker": the new speaker is stored for the file after the others.
        multi.findViewById<RecyclerView>(R.id.mpe_list)!!.getChildAt(0).findViewById<TextView>(R.id.speaker_line_pick)!!.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.add_speaker) != null }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.add_speaker)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val add = ShadowDialog.getLatestDialog()
        add.findViewById<EditText>(R.id.inputEditText)!!.setText("Leo")
        add.findViewById<TextView>(R.id.subtitleView_13a)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // An added speaker is stored after the existing ones, so it is read as the last entry.
        assertEquals("Leo", SpeakerRepo.getSpeakers(item.id.toLong()).last().speakerName)

        // Line 2 is given speaker B (the picker's second row).
        multi.findViewById<RecyclerView>(R.id.mpe_list)!!.getChildAt(1).findViewById<TextView>(R.id.speaker_line_pick)!!.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.speaker_list)?.childCount ?: 0 > 1 }
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.speaker_list)!!.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Save: the lines go back to the srt file with their speaker numbers and transcribed times; the page then leaves.
        multi.findViewById<TextView>(R.id.rowOne)!!.performClick()
        // The wait ends when the page is finishing or when a confirm tip dialog appears, whichever
        // comes first.
        waitFor { multi.isFinishing || ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tip_confirm) != null }
        val saved = File(item.recognizeFilePath!!).readText()
        assertTrue(saved, saved.contains(",0\n") && saved.contains(",1\n"))
        assertEquals(transcribed, stamps.findAll(saved).map { it.value }.toList())

        val again = openMulti(opened)
        val lines = again.findViewById<RecyclerView>(R.id.mpe_list)!!
        assertEquals("M", lines.getChildAt(0).findViewById<TextView>(R.id.speaker_line_badge).text.toString())
        assertEquals("B", lines.getChildAt(1).findViewById<TextView>(R.id.speaker_line_badge).text.toString())
    }

    @Test
    fun thePlayButtonPlaysAtTheStoredSpeed() {
        // Only the intent is kept; this test checks no file contents.
        val (opened) = openMultiSpeakerPage()
        // The setting is changed before openMulti builds the page.
        ProfileSettings.instance.playerSpeed = 4 // 1.5x
        val multi = openMulti(opened)
        Touch.tap(multi.findViewById<TextView>(R.id.mpe_play)!!)
        shadowOf(Looper.getMainLooper()).idle()
        // Both fields are private, so the test reaches the page's playback controller and then its
        // AudioPlayer through reflection to read the actual speed.
        val controller = MultProofEditActivity::class.java.getDeclaredField("playbackController").apply { isAccessible = true }.get(multi)
        val player = PlayerModel::class.java.getDeclaredField("player").apply { isAccessible = true }.get(controller) as AudioPlayer
        assertTrue(player.isPlaying())
        assertEquals(1.5f, player.getSpeed())
    }
}
