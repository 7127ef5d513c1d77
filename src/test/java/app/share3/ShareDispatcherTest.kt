/*
 * Opens MainActivity under Robolectric and shares recording text in two ways: through the files
 * tab's share model and through an item's subtitle export. It then reads the files written to the
 * share folders and checks the chooser intent that went out. main() sets up permissions, mounted
 * storage and the share folders before building the activity. sharedFileName() consumes the next
 * started activity and returns the shared Uri's last path segment, so each share is checked once.
 */
package app.share3

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.os.Looper
import app.share2.exportRecognizedSubtitles
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.fragment.FileFragment
import app.share2.ExportResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import storage.AppFolders
import java.io.File

/** Sharing a recording's text from the files tab (its injected ShareDispatcher) through the system share sheet. */
@RunWith(RobolectricTestRunner::class)
class ShareDispatcherTest {

    private fun main(): MainActivity {
        // FileProvider keeps its roots in a static cache; each test has its own storage folders.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val app = RuntimeEnvironment.getApplication()
        // Grants both storage permissions and reports external storage as mounted before the
        // activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        File(AppFolders.getShareFolder()).mkdirs()
        File(AppFolders.getShareCacheFolder()).mkdirs()
        // setup() runs create, start and resume, so the files fragment is attached when the test
        // looks for it.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun sharedFileName(main: MainActivity): String {
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT, and the shared file
        // travels as that intent's EXTRA_STREAM Uri.
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION") val uri = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        return uri.lastPathSegment!!
    }

    /** Transcript and translation go out together as one .txt named after the recording. */
    @Test
    fun transcriptAndTranslationAreSharedAsText() {
        val main = main()
        val files = main.supportFragmentManager.fragments.filterIsInstance<FileFragment>().single()
        val item = FileExtItem().setFilePath("/sdcard/Recorder/interview.m4a").setFileType("RECORDER")

        files.audioContentShareModel!!.shareRecognizeAndTranslate(main, item, 7, 2, "Good morning", "Bonjour", R.string.sensors_share_platform)
        // Lets work the share posted to the main thread run before the file is read.
        shadowOf(Looper.getMainLooper()).idle()

        val txt = File(AppFolders.getShareFolder(), "interview.txt")
        // Transcript first, translation second, joined by a single newline.
        assertEquals("Good morning\nBonjour", txt.readText())
        assertEquals(txt.name, sharedFileName(main))
    }

    /** A recording's SRT transcript is read (with its speakers) and shared as a trimmed copy with its own times. */
    @Test
    fun recognizedSubtitlesAreExportedAsSrt() {
        val main = main()
        val srt = File(main.cacheDir, "talk.srt")
        // The first cue's text carries leading and trailing spaces, which the exported copy must
        // drop.
        srt.writeText("1\n00:00:01,000 --> 00:00:03,000\n  Hello there  \n\n2\n00:00:04,000 --> 00:00:05,500\nGoodbye\n\n")
        val item = FileExtItem().setFilePath("/sdcard/Recorder/talk.m4a").setFileType("RECORDER").setRecognizeFilePath(srt.path)
        FileExtItemDbUtil.insertOrReplace(item)

        assertEquals(ExportResult.Success, item.exportRecognizedSubtitles(main))
        val copy = File(AppFolders.getShareCacheFolder(), "talk.srt").readText()
        // Cue numbers and times are kept as written, and each text line appears trimmed on its own
        // line.
        assertTrue(copy, copy.startsWith("1\n00:00:01,000 --> 00:00:03,000") && copy.contains("\nHello there\n") && copy.contains("\nGoodbye\n"))
        assertEquals("talk.srt", sharedFileName(main))
    }
}
