/*
 * Drives MainActivity's injected document-to-text and video-to-text models, and the tools tab's
 * video flows, inside a Robolectric activity. main() resets the shared use-case registry, grants
 * storage access, mounts external storage and builds the activity. waitFor then advances the main
 * looper until a condition holds. The video tests make real MP4 clips with the ffmpeg binary, and
 * CapturedVideo answers the picker's content URI with the clip's path. Results are checked through
 * stored FileExtItem rows, started intents, a registered use case and the review page's AI summary
 * view.
 */
package com.solnero.androidrecorder.module.main.util

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import com.solnero.androidrecorder.data.enums.EnToolsFragmentClick
import com.solnero.androidrecorder.data.usecase.ToolsFragmentClick
import app.prefs3.UserSession
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.record.activity.MediaVideoSelectActivity
import com.solnero.androidrecorder.module.record.fragment.AISummaryFragment
import com.solnero.androidrecorder.network.beans.login.UserinfoBean
import com.solnero.androidrecorder.network.beans.login.VipBean
import com.solnero.androidrecorder.view.textView.typing.TypeWriterView
import android.os.Environment
import android.os.Looper
import app.core.UseCaseRegistry
import com.solnero.androidrecorder.data.enums.EnVoiceOutputTextFormat
import com.solnero.androidrecorder.data.usecase.FileToTextUseCase
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.record.activity.AudioReviewActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The main screen's document-to-text and video-to-text models, as MainActivity gets them injected. */
@RunWith(RobolectricTestRunner::class)
class MediaToTextModelsTest {

    /**
     * Each test calls this first, so each test gets a freshly reset registry and a newly created
     * MainActivity.
     */
    private fun main(): MainActivity {
        // A new process starts with an empty use-case registry (the tools tab hears its clicks through it).
        val registry = UseCaseRegistry.getInstance()
        // The registry is a process-wide singleton that survives between tests in one JVM. Its
        // private subject and map are therefore replaced and cleared by reflection, and the new
        // PublishSubject has no subscribers left over from an earlier activity.
        UseCaseRegistry::class.java.getDeclaredField("classSubject").apply { isAccessible = true }.set(registry, io.reactivex.subjects.PublishSubject.create<Class<*>>())
        (UseCaseRegistry::class.java.getDeclaredField("useCases").apply { isAccessible = true }.get(registry) as MutableMap<*, *>).clear()
        val app = RuntimeEnvironment.getApplication()
        // Permissions and the mounted state are set before setup(), because setup() runs the
        // activity through create, start and resume at once.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Polls up to 600 times. Each miss advances the main looper's clock by 100 ms and sleeps 20 ms
     * of real time so background work can progress. On timeout it returns silently and leaves the
     * failure to the caller's assertions.
     */
    private fun waitFor(what: () -> Boolean) {
        for (i in 0 until 600) {
            if (what()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** A Word document goes to the server as a word2txt task (blocks uploaded, state polled); its text comes back. */
    @Test
    fun wordDocumentBecomesText() {
        val main = main()
        val docx = File(main.cacheDir, "minutes.docx")
        // A minimal .docx is a zip holding only word/document.xml with two paragraphs. The escaped
        // &amp; must come back as a plain &, and the paragraphs as two lines joined by a newline.
        ZipOutputStream(docx.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("word/document.xml"))
            zip.write(("<w:document><w:body><w:p><w:r><w:t>Budget approved</w:t></w:r></w:p>" +
                "<w:p><w:r><w:t>Next meeting &amp; review on Monday</w:t></w:r></w:p></w:body></w:document>").toByteArray())
        }
        val model = main.fileToTextModel!!
        // runBlocking finishes the doOperate call on the test thread before the LiveData wait
        // begins.
        runBlocking { model.doOperate(docx, EnVoiceOutputTextFormat.TXT) }
        // Stops on either outcome, so a failure does not sit out the full timeout.
        waitFor { model.successLiveData.value == true || model.errorLiveData.value != null }

        assertEquals(true, model.successLiveData.value)
        // The converted text is read from the FileToTextUseCase that the model left in the
        // registry.
        val text = UseCaseRegistry.getInstance().removeUseCase(FileToTextUseCase::class.java)!!.content
        assertEquals("Budget approved\nNext meeting & review on Monday", text)
    }

    /** A video's sound track becomes a new recording, stored as VIDEO_TO_TEXT and opened on the review page. */
    @Test
    fun videoBecomesARecordingThatOpens() {
        val main = main()
        File(storage.AppFolders.getMusicFolder()).mkdirs()
        val video = File(main.cacheDir, "clip.mp4")
        // Generates a 2 s, 64×64, 10 fps test pattern with a 440 Hz tone. -shortest ends the file
        // with the shorter stream, and inheritIO sends ffmpeg's errors to the test output.
        val p = ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=2:size=64x64:rate=10",
            "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-shortest", video.path).inheritIO().start()
        // Exit code 0 shows the clip was written before translate runs.
        assertEquals(0, p.waitFor())

        main.videoToTextModel!!.translate(video)
        var started: android.content.Intent? = null
        // nextStartedActivity takes intents off the queue, so the first non-null one is the
        // activity this flow started.
        waitFor { started = shadowOf(main).nextStartedActivity; started != null }

        assertEquals(AudioReviewActivity::class.java.name, started!!.component!!.className)
        // The review page receives the FileExtItem as a serializable extra, and its path is looked
        // up in the database to check the stored type.
        val opened = started!!.getSerializableExtra(AudioReviewActivity.KEY_ITEM) as FileExtItem
        val item = FileExtItemDbUtil.queryItemDataByFilePath(opened.filePath)!!
        assertEquals("VIDEO_TO_TEXT", item.fileType)
        // More than 1000 bytes shows encoded audio rather than an empty file.
        assertTrue(item.filePath!!.endsWith(".mp3") && File(item.filePath!!).length() > 1000)
    }

    /** The tools tab's "Video to audio" row: a video recorded on its picker becomes an audio file, stored as VIDEO_TO_AUDIO, under the processing dialog. */
    @Test
    fun videoToAudioRowTurnsAVideoIntoAnAudioFile() {
        ShadowEnvironment.addExternalDir("shared")
        val main = main()
        File(storage.AppFolders.getMusicFolder()).mkdirs()
        val video = File(main.cacheDir, "clip660.mp4")
        val p = ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=3:size=64x64:rate=10",
            "-f", "lavfi", "-i", "sine=frequency=660:duration=3", "-shortest", video.path).inheritIO().start()
        assertEquals(0, p.waitFor())
        // Set before the provider is registered, because query() reads this static path on every
        // request.
        CapturedVideo.path = video.path
        Robolectric.setupContentProvider(CapturedVideo::class.java, "p6.capture")
        shadowOf(main.application).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
        // An empty file at each library path makes the libraries count as downloaded, as in the
        // summary test.
        for (lib in media.SoLibraryRegistry.getLibNames()) File(media.SoLibraryRegistry.getSoFilePath(lib)).apply { parentFile?.mkdirs() }.createNewFile()
        // Zeroing the throttle's static timestamp lets the first tool click through.
        app.util.ClickThrottle::class.java.getDeclaredField("lastPassTime").apply { isAccessible = true }.setLong(null, 0L)
        // Opens the tools tab. Two seconds of looper time let its views settle before the row is
        // clicked.
        main.findViewById<View>(R.id.nav3).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        main.findViewById<View>(R.id.tool_video_to_audio).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The picker is built from the intent MainActivity just started, so it carries that
        // intent's extras.
        val picker = Robolectric.buildActivity(MediaVideoSelectActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        picker.findViewById<View>(R.id.review_content_panel)!!.performClick() // the picker's body: record a video
        // The picker's capture request is answered with RESULT_OK and the CapturedVideo URI, whose
        // _data column gives the clip's path.
        val capture = shadowOf(picker).nextStartedActivityForResult.intent
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, Intent().setData(Uri.parse("content://p6.capture/video/7")))
        // The processing dialog shows its placeholder mark above its text
        shadowOf(Looper.getMainLooper()).idle()
        val processing = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(processing is com.solnero.androidrecorder.module.record.dialog.TaskProgressDialog && processing.isShowing)
        // The layout checks need a measured view: a nonzero width, a drawable, and a bottom edge
        // at or above the message text's top.
        val mark = processing.findViewById<android.widget.ImageView>(R.id.animationView)
        assertTrue("the mark shows", mark.isShown && mark.width > 0 && mark.drawable != null)
        assertTrue("above the text", mark.bottom <= processing.findViewById<View>(R.id.messageText).top)
        // Waits until a VIDEO_TO_AUDIO row is stored; the first such row is taken as the output.
        waitFor { FileExtItemDbUtil.listAllFiles().any { it.fileType == "VIDEO_TO_AUDIO" } }

        val audio = File(FileExtItemDbUtil.listAllFiles().first { it.fileType == "VIDEO_TO_AUDIO" }.filePath!!)
        assertTrue(audio.path, audio.name.endsWith(".mp3") && audio.length() > 1000)
    }

    /** The media store row a camera app hands back for the video it recorded. */
    class CapturedVideo : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(arrayOf("_data", "_id", "bucket_display_name")).apply { addRow(arrayOf<Any>(path, 7L, "Camera")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        /**
         * Kept in the companion because Robolectric creates the provider instance itself, so the
         * test cannot hand a path to it directly.
         */
        companion object { var path = "" }
    }

    /**
     * Job 13, AI video summary: a VIP records a video on the video picker opened for the summary
     * (source page 8); its sound is extracted into a new AI_VIDEO_SUMMARY recording, which opens on the
     * review page, is turned into text and summed up by the stand-in; the summary shows on the AI tab.
     */
    @Test
    fun recordedVideoIsSummedUpOnTheReviewPage() {
        val session = UserSession.getInstance()
        // A logged-in user with a VIP record, so this session qualifies for the summary tool.
        session.setUserInfo(UserinfoBean().apply { setUid(4242); setNowtime(1_700_000_000) })
        session.setVipBean(Gson().fromJson("{\"auth_value\":\"1800000000\"}", VipBean::class.java))
        session.setLoginState(1)
        ShadowEnvironment.addExternalDir("shared")
        val main = main()
        File(storage.AppFolders.getMusicFolder()).mkdirs()
        File(storage.AppFolders.getSrtFolder()).mkdirs()
        val video = File(main.cacheDir, "talk.mp4")
        val p = ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=4:size=64x64:rate=10",
            "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-af", "apad=pad_dur=2", "-shortest", video.path).inheritIO().start()
        assertEquals(0, p.waitFor())
        CapturedVideo.path = video.path
        Robolectric.setupContentProvider(CapturedVideo::class.java, "p6.capture")

        // The tools tab's "AI video summary" button (hint seen before; media libraries downloaded).
        shadowOf(main.application).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
        app.prefs3.ToolsPrefs.setShowAiVideoDialog(false)
        for (lib in media.SoLibraryRegistry.getLibNames()) File(media.SoLibraryRegistry.getSoFilePath(lib)).apply { parentFile?.mkdirs() }.createNewFile()
        // The tools' double-tap guard keeps its last time in a static, which outlives the previous test's clock.
        app.util.ClickThrottle::class.java.getDeclaredField("lastPassTime").apply { isAccessible = true }.setLong(null, 0L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Rather than clicking the button, the click is delivered as a ToolsFragmentClick use
        // case, which the tools tab hears through the registry.
        UseCaseRegistry.getInstance().registerUseCase(ToolsFragmentClick(EnToolsFragmentClick.AIVideoSummary, false))
        shadowOf(Looper.getMainLooper()).idle()
        val picker = Robolectric.buildActivity(MediaVideoSelectActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        picker.findViewById<View>(R.id.review_content_panel)!!.performClick() // the picker's body: record a video
        val capture = shadowOf(picker).nextStartedActivityForResult.intent
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, Intent().setData(Uri.parse("content://p6.capture/video/7")))
        var opened: Intent? = null
        waitFor { // the camera's capture intent was started before the review page
            // generateSequence drains queued intents until one targets AudioReviewActivity or the
            // queue runs empty, skipping the capture intent.
            opened = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == AudioReviewActivity::class.java.name }
            opened != null
        }

        val recording = opened!!.getSerializableExtra(AudioReviewActivity.KEY_ITEM) as FileExtItem
        assertEquals("AI_VIDEO_SUMMARY", FileExtItemDbUtil.queryItemDataByFilePath(recording.filePath)!!.fileType)
        val review = Robolectric.buildActivity(AudioReviewActivity::class.java, opened).setup().get()
        // Page 1 of the view pager holds the AI summary fragment, which is then awaited until its
        // view exists.
        review.binding.viewPager.currentItem = 1
        waitFor { review.supportFragmentManager.fragments.any { it is AISummaryFragment && it.view != null } }
        val result = review.supportFragmentManager.fragments.first { it is AISummaryFragment }.requireView()
            .findViewById<TypeWriterView>(R.id.twv_process_result)!!
        // The typewriter view fills in gradually. The test waits for the trailing marker text,
        // then checks the summary prefix.
        waitFor { result.text.endsWith("(AI生成)") }
        assertTrue(result.text.toString(), result.text.startsWith("Summary: "))
    }
}
