/*
 * Builds waveform data for an audio file. compressWaveform transcodes the file once with FFmpeg
 * into an 8000 Hz mono 16-bit PCM cache file. Native compress then turns the PCM range from start
 * to end into a .drw file and returns samples. readSamples reads that .drw file back. A native
 * handle is created with each instance and released in close, which also deletes the PCM file, so
 * callers must call close.
 */
package com.solnero.mediakits.ffmpegextent

import app.session.SessionResult
import app.media.transcode.MediaTranscoder
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * 音频波形数据类
 */
class DrawingWaveData(
    private val audioFile: String,
    private val cacheDir: String,
    private val cacheName: String?,
    private val mediaTranscoder: MediaTranscoder,
    private val ioDispatcher: CoroutineDispatcher
) : Closeable {

    // 波形输出文件（.drw）
    private var waveFilePath: String = cacheDir + "/" + createUniqueSuffix() + ".drw"

    /**
     * Stays false in this class, so close keeps the .drw file.
     */
    private var deleteWaveOnClose = false

    // 转码得到的中间 PCM 文件
    private var pcmFilePath: String = cacheDir + "/" + createUniqueSuffix() + ".pcm"

    // 转码输出的 PCM 采样率
    private val sampleRate = 8000

    /**
     * Needs native-lib, which the companion initialiser loads before any instance exists.
     */
    private var nativeHandle: Long = createInstance()

    private fun createUniqueSuffix(): String {
        return "N" + System.nanoTime() + "N"
    }

    /**
     * 构建将音频转为单声道 16 位 PCM 的 FFmpeg 参数
     */
    private fun buildFfmpegArgs(
        input: String,
        output: String,
        sampleRate: Int
    ): Array<String> {
        // 根据字节序选择编解码器
        val isLittleEndian = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN
        // Matches the PCM byte order to the device's native order, for example pcm_s16le on
        // little-endian devices.
        val codecName = if (isLittleEndian) "pcm_s16le" else "pcm_s16be"
        val formatName = if (isLittleEndian) "s16le" else "s16be"

        return arrayOf<String>(
            "-i", input,           // 输入文件
            "-codec:a", codecName, // 根据字节序选择的PCM编码
            "-f", formatName,      // 原始音频格式
            "-ac", "1",            // 强制单声道
            "-ar", sampleRate.toString(),
            output
        )
    }

    suspend fun compressWaveform(
        start: Int,
        end: Int,
        progress: (Int) -> Unit = {}
    ): ShortArray = withContext(ioDispatcher) {
        // A PCM file left by an earlier call is reused, which skips FFmpeg.
        if (File(pcmFilePath).exists()) {
            return@withContext compress(pcmFilePath, sampleRate, waveFilePath, start, end)
        }

        val args = buildFfmpegArgs(audioFile, pcmFilePath, sampleRate)
        val result = try {
            mediaTranscoder.executeSuspend(args) { progress(it) }
        } catch (e: Throwable) {
            // Deleting a partial PCM file keeps the exists check from reusing it on a later call.
            File(pcmFilePath).delete()
            throw e
        }
        // A failed session becomes an IOException, thrown after the PCM file is removed.
        if (result is SessionResult.Failure) {
            File(pcmFilePath).delete()
            throw IOException(
                "FFmpeg 转码失败: error=${result.error}"
            )
        }
        compress(pcmFilePath, sampleRate, waveFilePath, start, end)
    }

    /**
     * 读取波形
     * 读取生成的 waveFilePath（.drw 文件），转换为 ShortArray
     */
    public fun readSamples(): ShortArray {
        // Always decoded as little-endian; for example, a 4000-byte file gives 2000 samples.
        val bytes: ByteArray = File(waveFilePath).readBytes()
        // PCM16LE -> ShortArray
        val shortBuffer = ByteBuffer.wrap(bytes)
            .order(ByteOrder.LITTLE_ENDIAN)
            .asShortBuffer()
        val shorts = ShortArray(shortBuffer.remaining())
        shortBuffer.get(shorts)
        return shorts
    }


    /**
     * 删除缓存文件并释放 native 资源
     */
    override fun close() {
        try {
            File(pcmFilePath).delete()
            if (deleteWaveOnClose) {
                File(waveFilePath).delete()
            }
        } finally {
            // Sits in finally so the native handle is released even if deleting a file throws.
            releaseInstance(nativeHandle)
        }
    }

    interface Factory {
        fun create(
            audioFile: String,
            cacheDir: String,
            cacheName: String
        ): DrawingWaveData
    }

    companion object {
        init {
            System.loadLibrary("native-lib")
        }

        @JvmStatic
        private external fun compress(
            pcmFilePath: String,
            sampleRate: Int,
            waveFilePath: String,
            start: Int,
            end: Int
        ): ShortArray

        @JvmStatic
        private external fun createInstance(): Long

        @JvmStatic
        private external fun releaseInstance(handle: Long)
    }
}
