package com.solnero.androidrecorder.module.main.util

import android.Manifest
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

    private fun main(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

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
        ZipOutputStream(docx.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("word/document.xml"))
            zip.write(("<w:document><w:body><w:p><w:r><w:t>Budget approved</w:t></w:r></w:p>" +
                "<w:p><w:r><w:t>Next meeting &amp; review on Monday</w:t></w:r></w:p></w:body></w:document>").toByteArray())
        }
        val model = main.fileToTextModel!!
        runBlocking { model.doOperate(docx, EnVoiceOutputTextFormat.TXT) }
        waitFor { model.successLiveData.value == true || model.errorLiveData.value != null }

        assertEquals(true, model.successLiveData.value)
        val text = UseCaseRegistry.getInstance().removeUseCase(FileToTextUseCase::class.java)!!.content
        assertEquals("Budget approved\nNext meeting & review on Monday", text)
    }

    /** A video's sound track becomes a new recording, stored as VIDEO_TO_TEXT and opened on the review page. */
    @Test
    fun videoBecomesARecordingThatOpens() {
        val main = main()
        File(storage.AppFolders.getMusicFolder()).mkdirs()
        val video = File(main.cacheDir, "clip.mp4")
        val p = ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=2:size=64x64:rate=10",
            "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-shortest", video.path).inheritIO().start()
        assertEquals(0, p.waitFor())

        main.videoToTextModel!!.translate(video)
        var started: android.content.Intent? = null
        waitFor { started = shadowOf(main).nextStartedActivity; started != null }

        assertEquals(AudioReviewActivity::class.java.name, started!!.component!!.className)
        val opened = started!!.getSerializableExtra(AudioReviewActivity.KEY_ITEM) as FileExtItem
        val item = FileExtItemDbUtil.queryItemDataByFilePath(opened.filePath)!!
        assertEquals("VIDEO_TO_TEXT", item.fileType)
        assertTrue(item.filePath!!.endsWith(".mp3") && File(item.filePath!!).length() > 1000)
    }
}
