package com.solnero.androidrecorder.module.main.util

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.UseCaseRegistry
import app.prefs3.AppSettings
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.record.dialog.PcmProgressDialog
import io.reactivex.subjects.PublishSubject
import media.AudioFileUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlin.math.PI
import kotlin.math.sin

/**
 * Abnormal-exit recovery: a recording that never stopped leaves its PCM copy in the pcm folder; the
 * next start of the main screen converts it to an MP3 and lists it.
 */
@RunWith(RobolectricTestRunner::class)
class AbnormalExitRecoveryTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // A new process starts with an empty use-case registry (see MainActivityTest).
        val registry = UseCaseRegistry.getInstance()
        UseCaseRegistry::class.java.getDeclaredField("classSubject").apply { isAccessible = true }
            .set(registry, PublishSubject.create<Any>())
        (UseCaseRegistry::class.java.getDeclaredField("useCases").apply { isAccessible = true }
            .get(registry) as MutableMap<*, *>).clear()
    }

    @Test
    fun aPcmLeftByAnUnfinishedRecordingIsListedAtTheNextStart() {
        // external storage is the host's /Download here and outlives runs: start as a new device
        val folder = File(storage.AppFolders.getPcmFolder()).apply { mkdirs() }
        folder.listFiles()?.filter { it.extension == "pcm" }?.forEach { it.delete() }
        // 2 s of a 440 Hz tone, 16 kHz mono 16-bit, as the recorder writes it
        val samples = 32000
        val buf = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until samples) buf.putShort((8000 * sin(2 * PI * 440 * i / 16000)).toInt().toShort())
        val pcm = File(folder, "cache${System.currentTimeMillis()}.pcm").apply { writeBytes(buf.array()) }
        AppSettings.getInstance().fileType = "RECORDER"

        Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(ShadowDialog.getShownDialogs().any { it is PcmProgressDialog && it.isShowing })

        val end = System.currentTimeMillis() + 30000
        while (System.currentTimeMillis() < end && FileExtItemDbUtil.listHistoryFiles(10).none { it.filePath?.contains("自动保存") == true }) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val item = FileExtItemDbUtil.listHistoryFiles(10).single { it.filePath?.contains("自动保存") == true }
        val mp3 = File(item.filePath!!)
        assertTrue(mp3.name.startsWith("自动保存") && mp3.exists())
        assertEquals("mp3", AudioFileUtil.getFormat(mp3))
        assertEquals("RECORDER", item.fileType)
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(mp3.absolutePath))
        assertFalse(pcm.exists())
        assertTrue(ShadowDialog.getShownDialogs().none { it is PcmProgressDialog && it.isShowing })
        mp3.delete()
    }
}
