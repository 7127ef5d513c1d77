package tts

import audio.wav.WavWriter
import com.solnero.androidrecorder.network.request.translate.TranslateCalnoTroRequest
import io.reactivex.Observable
import storage.AppFolders
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Speech of the voice-translate screen's translations: each translated line is spoken by the
 * server's text to speech (TranslateCalnoTroRequest, PCM pieces in the temp PCM folder), the pieces
 * are joined into one WAV per row, named after the row's id, which the screen plays.
 */
class TtsTranslator(private val request: TranslateCalnoTroRequest = TranslateCalnoTroRequest()) {

    /** The WAV of a row's spoken translation (it may not exist yet). */
    fun getVoicePath(id: String): String {
        val folder = File(AppFolders.getExclusiveBaseFolder(), "translate")
        folder.mkdirs()
        return File(folder, "$id.wav").absolutePath
    }

    /** Speaks [text] in the TTS language [ttsCode]; emits the path of the piece written. */
    fun synthesize(text: String?, ttsCode: String): Observable<String> {
        if (text.isNullOrBlank()) {
            return Observable.error(IllegalArgumentException("nothing to speak"))
        }
        val folder = File(AppFolders.getTempPcmFolder())
        folder.mkdirs()
        val dest = File(folder, "${System.currentTimeMillis()}.pcm").absolutePath
        return request.requestTts(text, ttsCode, dest).flatMap { path: String ->
            // The request answers "" when nothing could be written.
            if (path.isEmpty()) Observable.error(IOException("speech not written")) else Observable.just(path)
        }
    }

    /** Joins the pieces, in the given order, into one WAV at [path]; emits whether it was written. */
    fun mergeVoiceFiles(list: List<String>, path: String): Observable<Boolean> = Observable.fromCallable {
        if (list.isEmpty()) return@fromCallable false
        var writer: WavWriter? = null
        try {
            for (piece in list) {
                val bytes = File(piece).readBytes()
                val pcm = Pcm.of(bytes)
                if (writer == null) {
                    writer = WavWriter(path, WavWriter.Config.create().setSampleRate(pcm.sampleRate).setChannels(pcm.channels))
                }
                writer.write(bytes, pcm.offset, pcm.length)
            }
            true
        } finally {
            writer?.close()
        }
    }

    /** Where the samples of a piece are: a WAV's data chunk, or the whole file of raw 16 kHz mono PCM. */
    private class Pcm(val sampleRate: Int, val channels: Int, val offset: Int, val length: Int) {
        companion object {
            fun of(bytes: ByteArray): Pcm {
                if (bytes.size < 12 || String(bytes, 0, 4, Charsets.US_ASCII) != "RIFF") {
                    return Pcm(16000, 1, 0, bytes.size)
                }
                val buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
                var rate = 16000
                var channels = 1
                var pos = 12
                while (pos + 8 <= bytes.size) {
                    val id = String(bytes, pos, 4, Charsets.US_ASCII)
                    val size = buf.getInt(pos + 4)
                    if (id == "fmt ") {
                        channels = buf.getShort(pos + 10).toInt()
                        rate = buf.getInt(pos + 12)
                    } else if (id == "data") {
                        // espeak-ng streams write 0x7fffffff as the size: the data runs to the end.
                        val length = if (size < 0 || size > bytes.size - pos - 8) bytes.size - pos - 8 else size
                        return Pcm(rate, channels, pos + 8, length)
                    }
                    pos += 8 + size + (size and 1)
                }
                return Pcm(rate, channels, bytes.size, 0)
            }
        }
    }
}
