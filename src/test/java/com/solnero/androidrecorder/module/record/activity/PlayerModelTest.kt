/*
 * Checks the review player against a real 30-second recording written on the fly. The file is
 * loaded and the load job is joined, so the duration is known before any position is read. The
 * test then plays and pauses, seeks by percent, and steps back and forward from set positions.
 * These checks show a 10-second step and that the position stays within 0 and the length.
 */
package com.solnero.androidrecorder.module.record.activity

import audio2.AudioInitializer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The review page's player (AudioReviewViewModel.playerModel) on a real recording: it loads the
 * file and learns its length, plays, pauses, seeks by percent and steps back and forward within it.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerModelTest {

    /**
     * Writes a 16-bit mono PCM WAV at 8000 Hz: 30 s gives 240000 samples, 480000 data bytes and a
     * RIFF size of 36 + 480000.
     */
    private fun wav(seconds: Int): File {
        val rate = 8000
        val n = rate * seconds
        val b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt(36 + n * 2).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(rate).putInt(rate * 2).putShort(2).putShort(16).put("data".toByteArray()).putInt(n * 2)
        for (i in 0 until n) b.putShort((8000 * Math.sin(i * 0.3)).toInt().toShort())
        return File(RuntimeEnvironment.getApplication().cacheDir, "review.wav").apply { writeBytes(b.array()) }
    }

    @Test
    fun recordingPlaysPausesAndSeeks() {
        AudioInitializer.initialize()
        val model = PlayerModel()
        val file = wav(30)
        runBlocking { model.loadAudio(this, file.path, 100).join() }
        // 15 s of the 30 s loaded is 50 percent.
        assertEquals("the file's 30 s are known", 50, model.calcProgress(15f))

        model.start()
        assertTrue(model.isPlaying)
        model.pause()
        assertFalse(model.isPlaying)

        model.seekToPercent(50f)
        assertEquals(50, model.progressPercent)
        // From 15 s (50 % of 30 s), one step forward lands on 25 s, and one step back from there
        // on 15 s.
        assertEquals(25f, model.fastForward(), 0.1f)
        assertEquals(15f, model.rewind(), 0.1f)
        model.updatePosition(4f)
        // From 4 s, a 10 s step back stops at 0 rather than going negative.
        assertEquals(0f, model.rewind(), 0f)
        model.updatePosition(28f)
        // From 28 s, a step forward stops at the 30 s length.
        assertEquals(30f, model.fastForward(), 0.1f)
    }
}
