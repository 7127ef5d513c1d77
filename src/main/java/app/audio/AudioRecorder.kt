/*
 * Drives RecSdkManager2 recording and turns the PCM it reports into callback events and writes to
 * an AudioDataRecorder. Construction builds cache-folder paths for an output file and a .pcm file
 * with the same base name. It then registers the listener and creates the writer. The record-mode
 * preference (1 mic, 2 app, 3 mixed) is read for every chunk. Modes 1 and 2 pass the matching
 * stream straight through, while mode 3 sends both streams into AudioDataDispatcher, which
 * forwards the louder one. A caller runs startRecording, then optionally pauseRecording and
 * resumeRecording, then stopRecording, which finishes the writer and deletes the .pcm file.
 */
package app.audio

import android.content.Context
import app.prefs3.SettingsPrefs
import app.recorder.RecSdkManager2
import app.recorder.RecordConfig
import callback.AudioRecorderCallback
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

/**
 * 音频录制功能组件
 */
class AudioRecorder(
    private val context: Context,
    val callback: AudioRecorderCallback,
    private val audioFormat: AudioFormat = AudioFormat.MP3,
) {
    /**
     * Stays null when the folder cannot be created or the writer's constructor throws IOException;
     * every use is null-safe, so writes are then skipped.
     */
    private var fileWriter: AudioDataRecorder? = null
    /** 音频输出方式：麦克风或应用 */
    private var audioSource = 1
    /**
     * Passed to RecordConfig.setVolume in startRecording.
     */
    private val frameDuration = 80
    /**
     * Passed to RecordConfig.setGain in startRecording.
     */
    private val frameSize = 80
    /** 变调（音乐滤镜） */
    private var filterType = MusicFilterType.MUSIC_FILTER_NORMAL
    /**
     * Throttle timestamps. lastMicTime and lastAppTime limit mode-3 input per stream.
     * lastBytesTime is shared by the direct mode 1/2 output and the dispatcher output.
     * lastStatusTime limits status callbacks.
     */
    private var lastMicTime = 0L
    private var lastAppTime = 0L
    private var lastBytesTime = 0L
    private var lastStatusTime = 0L

    /** 混合模式下的输出 */
    private val dispatcher = AudioDataDispatcher { bytes, volume ->
        // 实时输出最后音轨
        if (getRecordMode() == 3 && isRecording()) {
            val nowTime = System.currentTimeMillis()
            // This shares lastBytesTime with the direct paths, so at most one chunk reaches the
            // callback per 50 ms in every mode.
            if (nowTime - lastBytesTime < 50) return@AudioDataDispatcher // 限流：50毫秒内只保留第1条
            lastBytesTime = nowTime
            // The samples become 16-bit little-endian bytes, two bytes per sample.
            val byteArray = bytes.toBytes()
            callback.onAudioRecorderModelBytes(byteArray)
            callback.onAudioRecorderModelVolumeChange(volume)
            fileWriter?.addAudioData(bytes)
        }
    }

    /** 录音状态 */
    private var recordStatus = 0

    /** 输出的文件名，带后缀 */
    @JvmField
    var outputFile: File

    /**
     * Same base name as outputFile with a .pcm suffix; this is the file AudioDataRecorder is
     * given.
     */
    private var pcmFile: File
    private var outputDir: File

    /** 录音状态回调，录音的是音源是录音 sdk 的自定义回调 */
    private val sdkListener = object : RecSdkManager2.RecordListener {
        override fun onAppData(buffer: ShortArray, length: Int) {
            // The mode is read before the recording check here, but after it in onMICData; both
            // read the same preference.
            val mode = getRecordMode()
            if (!isRecording()) return
            // Only a negative length is rejected here. Modes 1 and 2 then forward the whole buffer
            // regardless of length, and in mode 3 the dispatcher itself rejects a length of 0.
            if (length < 0 || buffer.isEmpty()) {
                LogUtils.e("length == null || length < 0 || buffer.isEmpty()")
                return
            }
            // 根据用户设定的音频输出源，分发数据到不同数据收集队列
            if (mode == 1) return
            // App-only mode: each accepted chunk goes to the volume callback, the byte callback
            // and the writer.
            if (mode == 2) {
                val nowTime = System.currentTimeMillis()
                if (nowTime - lastBytesTime < 50) return // 限流：50毫秒内只保留第1条
                lastBytesTime = nowTime
                callback.onAudioRecorderModelVolumeChange(getVolume(buffer))
                callback.onAudioRecorderModelBytes(buffer.toBytes())
                fileWriter?.addAudioData(buffer)
            }
            if (mode == 3) {
                val nowTime = System.currentTimeMillis()
                if (nowTime - lastAppTime < 50) return // 限流：50毫秒内只保留第1条
                lastAppTime = nowTime
                // The dispatcher decides whether this chunk is louder than the latest mic chunk
                // before anything is output.
                dispatcher.onAppData(buffer, length)
            }
        }

        override fun onGetRecordStatus(status: Int) {
            val nowTime = System.currentTimeMillis()
            // The status value is stored and also reported as the recording time, at most once per
            // 50 ms.
            if (nowTime - lastStatusTime >= 50) { // 限流：50毫秒内只保留第1条
                lastStatusTime = nowTime
                setRecordStatus(status)
                callback.onAudioRecorderTime(status.toLong())
            }
            // The writer is notified on every status, including those dropped by the throttle.
            fileWriter?.onGetRecordStatus()

        }

        /** 处理麦克风数据 */
        override fun onMICData(buffer: ShortArray, length: Int) {
            if (!isRecording()) return
            if (length < 0 || buffer.isEmpty()) {
                LogUtils.e("length == null || length < 0 || buffer.isEmpty()")
                return
            }
            // 根据用户设定的音频输出源，分发数据到不同数据收集队列
            val mode = getRecordMode()
            // In app-only mode, mic chunks are ignored.
            if (mode == 2) return
            if (mode == 1) {
                val nowTime = System.currentTimeMillis()
                if (nowTime - lastBytesTime < 50) return // 限流：50毫秒内只保留第1条
                lastBytesTime = nowTime
                callback.onAudioRecorderModelVolumeChange(getVolume(buffer))
                callback.onAudioRecorderModelBytes(buffer.toBytes())
                fileWriter?.addAudioData(buffer)
            }
            if (mode == 3) {
                val nowTime = System.currentTimeMillis()
                if (nowTime - lastMicTime < 50) return // 限流：50毫秒内只保留第1条
                lastMicTime = nowTime
                dispatcher.onMicData(buffer, length)
            }
        }

        // SDK outcomes are passed to the callback unchanged.
        override fun onRecordFailed(errorCode: Int, errorMessage: String?) {
            callback.onRecordFailed(errorCode, errorMessage)
        }

        override fun onRecordStart() {
        }

        override fun onRecordSuccess() {
            callback.onRecordSuccess()
        }
    }

    /**
     * The paths must be set before createFileWriter, which relies on outputDir and pcmFile. The
     * timestamp in the name gives each instance its own files.
     */
    init {
        /** 文件名，不带后缀 */
        val name = "cache" + System.currentTimeMillis()
        val folder = AppFolders.getPcmFolder() + File.separator
        outputFile = File(folder + name + "." + audioFormat.format)
        pcmFile = File(folder + name + ".pcm")
        outputDir = File(folder)
        // 初始化
        initSdk(context)
        // 创建文件写入器
        createFileWriter()
    }

    /**
     * 设置音频源
     */
    fun setAudioSource(audioSource: Int?) {
        // A null source falls back to 1. During an active recording the SDK is restarted with the
        // new source at once; otherwise the value is only used by the next startRecording.
        this.audioSource = audioSource ?: 1
        if (RecSdkManager2.isRecording()) {
            RecSdkManager2.startRecordWithSource(context, this.audioSource, null)
        }
    }

    /**
     * 恢复暂停中的录音
     */
    fun resumeRecording() {
        try {
            RecSdkManager2.resumeRecord(context)
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
        // 恢复 fileWriter
        fileWriter?.resume()

    }

    /**
     * 设置变音（音乐滤镜）
     */
    fun setFilterType(filterType: MusicFilterType) {
        this.filterType = filterType
        if (RecSdkManager2.isRecording()) {
            // The filter is always kept for the next start, and pushed to the SDK immediately only
            // while recording.
            RecSdkManager2.setMusicType(context, filterType)
        }
    }

    /** 获取录音模式，1 是录制 mic，2 是录制应用，3 是录制混合 */
    private fun getRecordMode(): Int {
        // The preference is read on every call, so a change takes effect with the next chunk.
        return SettingsPrefs.getAudioSource(context)
    }

    /**
     * 获取是否开启了麦克风降噪能力
     */
    private fun getMicSource(): Int {
        // With noise reduction on this gives 3, otherwise -1; startRecording passes it to
        // setOffsetMs.
        return if (SettingsPrefs.isNoiseReduction(context)) {
            3
        } else -1
    }

    /**
     * 获取音量
     * @param data 音频数据
     * @return 音量大小
     */
	fun getVolume(data: ShortArray): Double {
		// This is the same formula as the dispatcher: floor(level / 75) + 1 divides the level,
		// capped at 75. For example, a level of 100 gives 100 / 2 = 50.
		val rawVolume = calculateLevel(data)
		val normalizedVolume = rawVolume
		return min(normalizedVolume / ((normalizedVolume / 75).toInt() + 1), 75.0)
	}

    /**
     * 计算当前音频的振幅
     *
     * @param data 音频数据
     * @return 当前音频的振幅大小
     */
    private fun calculateLevel(data: ShortArray): Double {
        val volume = calculateRms(data) / 30.0
        return volume
    }

    /**
     * 计算当前音频的均方根 (RMS)
     *
     * @param data 音频数据
     * @return 当前音频的均方根大小
     */
    private fun calculateRms(data: ShortArray): Double {
        var sumSquares = 0.0
        for (datum in data) {
            // The Int product is at most 32768 * 32768 = 2^30, so the square of a single sample
            // cannot overflow.
            sumSquares += datum * datum
        }
        // Callers reject empty buffers first, so the division is never by zero.
        val meanSquare = sumSquares / data.size
        val rms = sqrt(meanSquare)
        return rms
    }

    /**
     * 初始化录音文件写入器
     */
    private fun createFileWriter(): Boolean {
        // If the folder cannot be made, no writer is created and the method still returns true.
        if (ensureOutputDir()) {
            try {
                fileWriter = AudioDataRecorder(pcmFile)
            } catch (e: IOException) {
                LogUtils.e(e.message)
                callback.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT)
                return false
            }
        }
        return true
    }

    /**
     * 确保输出目录存在，创建失败则返回 false
     */
    private fun ensureOutputDir(): Boolean {
        return if (!outputDir.exists())
            outputDir.mkdirs() else true
    }

    /**
     * 初始化 SDK
     */
    private fun initSdk(context: Context) {
        RecSdkManager2.init(context)
        RecSdkManager2.setListener(sdkListener)
    }

    /**
     * 设置录音状态
     */
    fun setRecordStatus(p: Int) {
        this.recordStatus = p
    }

    /**
     * 获取录音状态
     */
    fun getRecordStatus(): Long = recordStatus.toLong()

    /**
     * 开始录音
     */
    fun startRecording() {
        dispatcher.clearBuffers()
        // 暂停中则恢复录音
        if (RecSdkManager2.isRecording() && RecSdkManager2.isPending()
        ) {
            resumeRecording()
        } else {
            // 创建并初始化 RecordConfig
            val recordConfig = RecordConfig().apply {
                setSampleRate(16000)
                // 16 kHz mono, 16-bit; the buffer size works out to 16000 * 16 * 1 = 256000.
                setBufferSize(16000 * 16 * 1)
                setChannels(1)
                setBitDepth(16)
                setOffsetMs(getMicSource())
                setLabel(outputFile.absolutePath)
                // audioSource is passed through setSpeed.
                setSpeed(audioSource)
                setMusicType(filterType)
                setVolume(frameDuration)
                setGain(frameSize)
            }
            try {
                // 使用 SDK 启动录音，如果 SDK 抛错则记录日志
                RecSdkManager2.startRecord(context, recordConfig, null)
            } catch (e: Exception) {
                LogUtils.e(e.message)
                callback.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT)
                return
            }
        }
        // 让文件 writer 开始记录
        fileWriter?.startRecording()
    }

    /**
     * 停止录音
     */
    fun stopRecording() {
        dispatcher.clearBuffers()
        if (RecSdkManager2.isRecording()) {
            // 如果是在录音中则停止
            try {
                RecSdkManager2.stopRecord(context)
            } catch (e: Exception) {
                LogUtils.e(e.message)
            }
        }
        // The writer is finished even when the SDK stop threw or recording was not active.
        finishFileWriter()
        // The PCM copy is only for a recording that never stops: AbnormalExitPcmViewModel recovers it at the next start.
        pcmFile.delete()
    }

    /**
     * All listener data and dispatcher output are gated by this check, so nothing is forwarded
     * while paused.
     */
    fun isRecording(): Boolean = RecSdkManager2.isRecording() && !RecSdkManager2.isPending()

	/**
	 * Does nothing if recording has not started or is already paused. The queues are cleared and
	 * the writer is paused before the SDK.
	 */
	fun pauseRecording() {
		if (!RecSdkManager2.isRecording()) return
		if (RecSdkManager2.isPending()) return
		dispatcher.clearBuffers()
		fileWriter?.pause()
		try {
			RecSdkManager2.pauseRecord(context)
		} catch (e: Exception) {
			LogUtils.e(e.message)
		}
	}

    /**
     * 完成录音文件写入
     */
    fun finishFileWriter() {
        fileWriter?.stopRecording()
    }

    /** 先把 short 编成 byte */
    private fun ShortArray.toBytes(order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
        // For example, -2 is 0xFFFE as an Int: little-endian gives bytes FE, FF, and big-endian
        // gives FF, FE.
        val bytes = ByteArray(this.size * 2)
        for (i in this.indices) {
            val v = this[i].toInt()
            if (order == ByteOrder.LITTLE_ENDIAN) {
                bytes[i * 2] = (v and 0xFF).toByte()
                bytes[i * 2 + 1] = (v shr 8).toByte()
            } else {
                bytes[i * 2] = (v shr 8).toByte()
                bytes[i * 2 + 1] = (v and 0xFF).toByte()
            }
        }
        return bytes
    }

}
