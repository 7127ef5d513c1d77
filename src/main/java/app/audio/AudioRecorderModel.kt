/*
 * Captures audio through RecSdkManager2 and sends app or microphone PCM buffers to a callback and
 * a file writer, depending on the audio source setting. Construction names the output and PCM
 * files from one timestamp, registers the listener and creates the writer, so startRecord can be
 * called right after. Each data path accepts a buffer only if at least 50 ms have passed since the
 * last accepted one. It then reports volume, forwards little-endian bytes and appends the samples
 * to the writer. When the source is 3, both streams go through volumeProcessor, whose callback
 * does the same reporting; pause and stop clear its buffers first.
 */
package app.audio

import android.content.Context
import callback.AudioRecorderCallback
import app.prefs3.SettingsPrefs
import app.recorder.RecSdkManager2
import app.recorder.RecordConfig
import audio.encode.AudioDataRecorder
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.RecordAbnormalType
import com.alvaza.models.MusicFilterType
import storage.AppFolders
import java.io.File
import java.io.IOException
import java.nio.ByteOrder
import kotlin.math.min
import kotlin.math.sqrt

class AudioRecorderModel(
    private val context: Context,
    val callback: AudioRecorderCallback,
    private val audioFormat: AudioFormat = AudioFormat.MP3
) {
    companion object {
        private const val FRAME_SIZE_SRC = 80
        private const val FRAME_SIZE_DST = 80
    }

    private val pcmFile: File
    private var writer: AudioDataRecorder? = null

    /**
     * Registered with RecSdkManager2 during init; every data callback reads the source setting
     * again, so changing it takes effect on the next buffer.
     */
    private val appDataListener = object : RecSdkManager2.RecordListener {
        override fun onAppData(buffer: ShortArray, length: Int) {
            val source = getSystemVolume()
            // Buffers are dropped until isReady holds, meaning the SDK is recording and not
            // pending.
            if (!isReady) return
            when {
                length < 0 || buffer.isEmpty() -> LogUtils.e("length == null || length < 0 || buffer.isEmpty()")
                source == 1 -> {
                    // 麦克风模式不处理APP声音
                }

                source == 2 -> {
                    val curTime = System.currentTimeMillis()
                    val difTime = 50;
                    // lastBytesTime is shared with the microphone path and volumeProcessor, so any
                    // accepted buffer restarts the 50 ms window for all of them. Buffers inside
                    // the window are discarded, not queued, and never reach the writer.
                    if (curTime - lastBytesTime >= difTime) {
                        lastBytesTime = curTime
                        val volume = calcVolumeDb(buffer)
                        callback.onAudioRecorderModelVolumeChange(volume)
                        val bytes = buffer.toBytes()
                        callback.onAudioRecorderModelBytes(bytes)
                        writer?.addAudioData(buffer)
                    }
                }

                source == 3 -> {
                    val curTime2 = System.currentTimeMillis()
                    val difTime2 = 50;
                    // In source 3 the app stream has its own timer, lastPcmTime, separate from the
                    // microphone timer lastVolumeTime, so each stream feeds the dispatcher at most
                    // once per 50 ms.
                    if (curTime2 - lastPcmTime >= difTime2) {
                        lastPcmTime = curTime2
                        volumeProcessor.onAppData(buffer, length)
                    }
                }
            }
        }

        override fun onMICData(buffer: ShortArray, length: Int) {
            if (!isReady) return
            val source = getSystemVolume()
            when {
                length < 0 || buffer.isEmpty() -> LogUtils.e("length == null || length < 0 || buffer.isEmpty()")

                source == 2 -> {
                    // APP录制不取用麦克风声音
                }

                source == 3 -> {
                    // 当前为两种声音录制模式
                    val curTime3 = System.currentTimeMillis()
                    val difTime3 = 50;
                    if (curTime3 - lastVolumeTime >= difTime3) {
                        lastVolumeTime = curTime3
                        volumeProcessor.onMicData(buffer, length)
                    }
                }

                source == 1 -> {
                    // 麦克风录制
                    val curTime = System.currentTimeMillis()
                    val difTime = 50;
                    if (curTime - lastBytesTime >= difTime) {
                        lastBytesTime = curTime
                        val volume = calcVolumeDb(buffer)
                        callback.onAudioRecorderModelVolumeChange(volume)
                        val bytes = buffer.toBytes()
                        callback.onAudioRecorderModelBytes(bytes)
                        writer?.addAudioData(buffer)
                    }
                }
            }

        }

        override fun onGetRecordStatus(status: Int) {
            val curTime = System.currentTimeMillis()
            val difTime = 50
            // Status updates to the callback are limited to one per 50 ms, while
            // writer.onGetRecordStatus below runs on every call.
            if (curTime - lastStatusTime >= difTime) {
                lastStatusTime = curTime
                recordStatus = status
                callback.onAudioRecorderTime(status.toLong())
            }
            writer?.onGetRecordStatus()
        }

        override fun onRecordFailed(code: Int, message: String?) {
            callback.onRecordFailed(code, message)
        }

        override fun onRecordStart() {}
        override fun onRecordSuccess() {
            callback.onRecordSuccess()
        }
    }

    private var lastPcmTime: Long = 0L

    /**
     * Holds the most recent status that passed the 50 ms throttle.
     */
    var recordStatus: Int = 0
    private var channelCount: Int = 1
    private var minFrameMs: Int = FRAME_SIZE_SRC
    private var maxFrameMs: Int = FRAME_SIZE_DST

    private var lastBytesTime = 0L
    private var lastVolumeTime = 0L
    private var lastStatusTime = 0L

    //临时录音文件夹
    private val cacheDir: File

    //录音文件
    val outputFile: File

    /**
     * Fed by both streams in source 3. It uses the volume supplied by the dispatcher instead of
     * calcVolumeDb, and it shares lastBytesTime with the single-source paths.
     */
    private val volumeProcessor = AudioDataDispatcher { buffer: ShortArray, volume: Double ->
        val source = getSystemVolume()
        if (source == 3
            && isReady
        ) {
            val curTime = System.currentTimeMillis()
            val difTime = 50;
            if (curTime - lastBytesTime >= difTime) {
                lastBytesTime = curTime
                val bytes = buffer.toBytes()
                callback.onAudioRecorderModelBytes(bytes)
                callback.onAudioRecorderModelVolumeChange(volume)
                writer?.addAudioData(buffer)
            }
        }
    }

    init {
        val timeStr = "cache" + System.currentTimeMillis()
        val cacheDirPath = AppFolders.getMusicFolder() + File.separator
        // Both files use the same cache<millis> prefix, so with MP3 the pair is cacheN.mp3 and
        // cacheN.pcm for the same N.
        outputFile = File(cacheDirPath + timeStr + "." + audioFormat.format)
        pcmFile = File(cacheDirPath + timeStr + ".pcm")
        cacheDir = File(cacheDirPath)
        // The listener is registered before the writer exists, so callbacks arriving in between
        // skip writing through writer?.
        initEngine(context)
        initWriter()
    }

    private fun initEngine(context: Context) {
        RecSdkManager2.init(context)
        RecSdkManager2.setListener(appDataListener)
    }

    //初始化写入器
    fun initWriter(): Boolean {
        // The writer is created only when the folder exists or could be made; otherwise writer
        // stays null and the method still returns true.
        if (ensureCacheDir()) {
            try {
                writer = AudioDataRecorder(pcmFile)
            } catch (e: IOException) {
                LogUtils.e(e.message)
                callback.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT)
                return false
            }
        }
        return true
    }

    private fun release() {
        try {
            // SDK errors are only logged, so the writer is resumed even if the SDK resume fails.
            RecSdkManager2.resumeRecord(context)
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
        writer?.resume()
    }

    fun isRecording(): Boolean {
        return RecSdkManager2.isRecording()
                && RecSdkManager2.isPending()
    }

    val isReady: Boolean get() = RecSdkManager2.isRecording() && !RecSdkManager2.isPending()

    fun hasWriter(): Boolean {
        return writer != null
    }

    private fun getChannelType(): Int {
        return if (SettingsPrefs.isNoiseReduction(context)) {
            3
        } else {
            -1
        }
    }

    private fun getSystemVolume(): Int {
        return SettingsPrefs.getAudioSource(context)
    }

    fun startRecord() {
        volumeProcessor.clearBuffers()
        // When isRecording reports true, the existing session is resumed instead of a new one
        // being configured.
        if (isRecording()) {
            release()
        } else {
            // Mono 16-bit at 16 kHz; label carries the output path, speed carries the current
            // channel count, and volume and gain carry the two frame constants.
            val config = RecordConfig().apply {
                sampleRate = 16000
                bufferSize = 256000
                channels = 1
                bitDepth = 16
                offsetMs = getChannelType()
                label = outputFile.absolutePath
                speed = channelCount
                musicType = MusicFilterType.MUSIC_FILTER_NORMAL
                volume = minFrameMs
                gain = maxFrameMs
            }
            try {
                RecSdkManager2.startRecord(context, config, null)
            } catch (e: Exception) {
                LogUtils.e(e.message)
                callback.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT)
                // Returning here leaves the writer not started.
                return
            }
        }
        // The writer starts only after the SDK start or resume has returned.
        writer?.startRecording()
    }

    fun pauseRecord() {
        // These two checks match isReady, so pausing does nothing unless data is currently
        // flowing.
        if (!RecSdkManager2.isRecording()) {
            return
        }
        if (RecSdkManager2.isPending()) {
            return
        }
        volumeProcessor.clearBuffers()
        writer?.pause()
        try {
            RecSdkManager2.pauseRecord(context)
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
    }

    fun stopRecord() {
        volumeProcessor.clearBuffers()
        if (RecSdkManager2.isRecording()) {
            try {
                RecSdkManager2.stopRecord(context)
            } catch (e: Exception) {
                LogUtils.e(e.message)
            }
        }
        // The writer is stopped even when the SDK was not recording.
        onWriterStarted()
        LogUtils.i("TxAudioRecorderModel: stopRecord")
    }

    fun setChannelCount(count: Int?) {
        // A null value falls back to 1. While recording, the value is applied to the running
        // session at once; otherwise it only goes into the next startRecord config.
        channelCount = count ?: 1
        if (RecSdkManager2.isRecording()) {
            try {
                RecSdkManager2.startRecordWithSource(context, channelCount, null)
            } catch (e: Exception) {
                LogUtils.e(e.message)
            }
        }
    }

    fun onWriterStarted() {
        writer?.stopRecording()
    }

    private fun ensureCacheDir(): Boolean {
        if (!cacheDir.exists()) {
            // A false result from mkdirs makes initWriter skip creating the writer.
            return cacheDir.mkdirs()
        }
        return true
    }

    /**
     * Each sample becomes two bytes; in little-endian order, -2 (0xFFFE) is written as 0xFE then
     * 0xFF.
     */
    private fun ShortArray.toBytes(order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
        val data = this
        val buffer = ByteArray(data.size * 2)
        data.forEachIndexed { index, shortValue ->
            val value = shortValue.toInt()
            if (order == ByteOrder.LITTLE_ENDIAN) {
                buffer[index * 2] = (value and 0xFF).toByte()
                buffer[index * 2 + 1] = (value shr 8).toByte()
            } else {
                buffer[index * 2] = (value shr 8).toByte()
                buffer[index * 2 + 1] = (value and 0xFF).toByte()
            }
        }
        return buffer
    }

    /**
     * 计算音量
     */
    private fun calcVolumeLevel(bf: ShortArray): Double = calcRms(bf) / 30.0

    fun calcVolumeDb(buffer: ShortArray): Double {
        val volumeLevel = calcVolumeLevel(buffer)
        val delta = volumeLevel / 75.0
        // The level is divided by one plus the integer number of whole 75s it contains, then
        // capped at 75. RMS 900 gives level 30 and delta 0.4, so the result is 30. RMS 3000 gives
        // level 100, so the result is 100/2 = 50. RMS 9000 gives level 300, so the result is 300/5
        // = 60.
        return min(volumeLevel / (1.0 + (delta).toInt()), 75.0)
    }

    private fun calcRms(bf: ShortArray): Double {
        var level = 0.0
        for (db in bf) {
            level += (db * db).toDouble()
        }
        // Samples [3, -4] give (9+16)/2 = 12.5 and an RMS of about 3.54. An empty array gives 0/0,
        // which is NaN.
        return sqrt(level / bf.size.toDouble())
    }
}
