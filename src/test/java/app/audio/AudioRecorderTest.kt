/*
 * Drives the app's recorder end to end under Robolectric. Each test calls AudioRecorder, hands the
 * service intents it starts to RecSdkService through deliver(), and lets real time pass with
 * waitFor() while idling the main looper so callbacks arrive. The microphone is fed by a sine
 * source installed in the constructor. The callback logs outcomes in events and counts microphone
 * buffers in mic. The tests then read the produced file: the WAV header gives the recorded length,
 * and an MP3 is judged by its leading bytes.
 */
package app.audio

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.prefs3.SettingsPrefs
import app.recorder.RecSdkManager2
import callback.AudioRecorderCallback
import com.pridaria.audio.core.RecSdkService
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.RecordAbnormalType
import com.solnero.androidrecorder.module.record.activity.RecorderActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import kotlin.math.PI
import kotlin.math.sin

/**
 * The recorder the record screens use (AudioRecorder -> RecSdkManager2 intents -> RecSdkService ->
 * the alvaza AudioRecord stand-in) records Robolectric's audio input, a 440 Hz tone, to a file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioRecorderTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private var service: ServiceController<RecSdkService>? = null
    /**
     * Outcome log in arrival order ("success", "abnormal" or "failed <code>"), so the first test
     * can require exactly one success and nothing else.
     */
    private val events = mutableListOf<String>()
    /**
     * Number of microphone buffers handed to the callback; the test that sets source 2 expects it
     * to stay 0.
     */
    private var mic = 0
    private val callback = object : AudioRecorderCallback {
        override fun onAudioRecorderModelBytes(bytes: ByteArray) { mic++ }
        override fun onAudioRecorderModelVolumeChange(volume: Double) {}
        override fun onAudioRecorderTime(time: Long) {}
        override fun onAudioRecorderState(state: Int) {}
        override fun onAudioRecorderAbnormal(type: RecordAbnormalType) { events += "abnormal" }
        override fun onRecordFailed(code: Int, message: String?) { events += "failed $code" }
        override fun onRecordSuccess() { events += "success" }
    }

    /**
     * t lives outside the source object, so every read continues the wave where the previous read
     * stopped instead of restarting at sample 0.
     */
    init {
        var t = 0L
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInShortArray(a: ShortArray, off: Int, n: Int, blocking: Boolean): Int {
                    // Sample t of a 440 Hz sine at 16000 samples per second with amplitude 8000,
                    // well inside the 16-bit range; the whole requested count is always filled.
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
        RecSdkManager2.release(app)
    }

    /** Hands the intents the app started to the service, as Android would. */
    private fun deliver() {
        // Robolectric only records startService calls, so this drains them: the first intent
        // builds and creates the service, later ones reuse it, and each goes through
        // onStartCommand.
        while (true) {
            val intent: Intent = shadowOf(app).nextStartedService ?: break
            val c = service ?: Robolectric.buildService(RecSdkService::class.java, intent).create().also { service = it }
            c.withIntent(intent).startCommand(0, 1)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Sleeps in 20 ms steps for up to ms of real time, idling the main looper each step so posted
     * callbacks run; with the default done it always waits the full time.
     */
    private fun waitFor(ms: Long, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && !done()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun recordsAMomentToAWavFileWithItsLength() {
        val recorder = AudioRecorder(app, callback, AudioFormat.WAV)
        recorder.startRecording()
        deliver()
        waitFor(800)
        assertTrue(recorder.isRecording())
        recorder.stopRecording()
        deliver()
        // Stopping finishes the file asynchronously, so up to 3 s is allowed for onRecordSuccess
        // to arrive.
        waitFor(3000) { "success" in events }
        assertEquals(listOf("success"), events)
        assertFalse(RecSdkManager2.isRecording())
        val file = recorder.outputFile
        assertTrue(file.exists())
        RandomAccessFile(file, "r").use { f ->
            val head = ByteArray(44).also { f.readFully(it) }
            // The data size sits little-endian at offset 40 of the 44-byte WAV header; at 32000
            // bytes per second (16000 samples of 2 bytes), 0.8 s gives about 25600.
            val data = ByteBuffer.wrap(head, 40, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).int
            val seconds = data / 32000.0
            assertTrue("duration $seconds", seconds in 0.5..2.0)
            f.seek(44 + 200L)
            // Reads two samples 200 bytes into the data; one non-zero sample is enough to pass.
            assertTrue("sound, not silence", f.readShort().toInt() != 0 || f.readShort().toInt() != 0)
        }
        assertTrue(mic > 0)
    }

    @Test
    fun pauseHoldsTheRecordingAndResumeGoesOn() {
        val recorder = AudioRecorder(app, callback, AudioFormat.WAV)
        recorder.startRecording()
        deliver()
        waitFor(400)
        recorder.pauseRecording()
        deliver()
        assertTrue(RecSdkManager2.isPending())
        assertFalse(recorder.isRecording())
        waitFor(600)
        recorder.startRecording()
        deliver()
        assertTrue(recorder.isRecording())
        waitFor(400)
        recorder.stopRecording()
        deliver()
        waitFor(3000) { "success" in events }
        RandomAccessFile(recorder.outputFile, "r").use { f ->
            f.seek(40)
            // RandomAccessFile.readInt reads big-endian, so the bytes are reversed to get the
            // little-endian size.
            val seconds = Integer.reverseBytes(f.readInt()) / 32000.0
            // about 0.8 s recorded; the 0.6 s pause is not in the file
            assertTrue("duration $seconds", seconds in 0.5..1.3)
        }
    }

    @Test
    fun theAudioSourceSettingDecidesWhatIsKeptAndTheDefaultOutputIsMp3() {
        // source 2 is the other apps' sound: the microphone's buffers are not passed on
        SettingsPrefs.setAudioSource(app, 2)
        val internal = AudioRecorder(app, callback)
        internal.startRecording()
        deliver()
        waitFor(500)
        internal.stopRecording()
        deliver()
        waitFor(5000) { "success" in events }
        assertEquals(0, mic)
        // the default output format goes through ffmpeg to an MP3 file
        val mp3 = internal.outputFile
        assertTrue(mp3.name.endsWith(".mp3") && mp3.length() > 0)
        val head = mp3.readBytes().take(3)
        // Accepts either the three listed leading bytes, or a first byte of 0xff followed by a
        // byte whose top three bits are all set.
        assertTrue(head.map { it.toInt() and 0xff }.let { it == listOf(0x49, 0x44, 0x33) || (it[0] == 0xff && it[1] and 0xe0 == 0xe0) })
    }
}
