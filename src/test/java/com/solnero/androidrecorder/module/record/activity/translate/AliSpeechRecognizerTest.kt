package com.solnero.androidrecorder.module.record.activity.translate

import com.solnero.androidrecorder.module.record.activity.RecognizeState
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.PI
import kotlin.math.sin

/**
 * The live-speech recognizer of voice translate and interpretation (AliSpeechRecognizer on the NLS
 * stand-in) streams a spoken sentence to the stub server and gets its sentence events back; a token
 * the server never issued fails the task.
 */
@RunWith(RobolectricTestRunner::class)
class AliSpeechRecognizerTest {
    private val events = CopyOnWriteArrayList<Pair<RecognizeState, String>>()

    private fun token(): String {
        val c = URL(System.getProperty("app.server.url") + "api/v4/getalitoken").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("{}".toByteArray()) }
        return JSONObject(c.inputStream.bufferedReader().readText()).getString("tasktoken")
    }

    private fun recognizer() = AliSpeechRecognizer().apply {
        simInterpretationState.setCallback { state, msg, _ -> events += state to msg }
    }

    private fun waitFor(state: RecognizeState) {
        val end = System.currentTimeMillis() + 10_000
        while (events.none { it.first == state } && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun aSpokenSentenceComesBackAsOneSentence() {
        val r = recognizer()
        r.startTranscribe(token(), "appkey")
        // 1.2 s of a 440 Hz voice, then 1 s of silence, sent in 100 ms packets as a recorder would
        val pcm = ByteArray(2 * 16000 * 22 / 10)
        for (i in 0 until 16000 * 12 / 10) {
            val v = (8000 * sin(2 * PI * 440 * i / 16000)).toInt()
            pcm[2 * i] = v.toByte(); pcm[2 * i + 1] = (v shr 8).toByte()
        }
        pcm.toList().chunked(3200).forEach { r.sendAudio(it.toByteArray()) }
        r.stopTranscribe()
        waitFor(RecognizeState.CHANNEL_CLOSE)
        val states = events.map { it.first }
        assertEquals(RecognizeState.SPEECH_START, states.first())
        assertEquals(1, states.count { it == RecognizeState.A_STRING_END })
        assertEquals(RecognizeState.CHANNEL_CLOSE, states.last())
        val end = JSONObject(events.first { it.first == RecognizeState.A_STRING_END }.second)
        val text = end.getJSONObject("payload").getString("result")
        assertTrue(text, text.startsWith("Sentence 1: 1.2 seconds of speech"))
    }

    @Test
    fun aTokenTheServerNeverIssuedFails() {
        val r = recognizer()
        r.startTranscribe("not-a-token", "appkey")
        waitFor(RecognizeState.CHANNEL_CLOSE)
        assertEquals(listOf(RecognizeState.SPEECH_FAIL, RecognizeState.CHANNEL_CLOSE), events.map { it.first })
    }
}
