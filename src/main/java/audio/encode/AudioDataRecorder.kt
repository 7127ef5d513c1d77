/*
 * Records 16-bit PCM audio by appending raw sample bytes to a file. Callers push sample arrays
 * through addAudioData onto an unbounded channel. The coroutine launched by startRecording drains
 * that channel into a shared sample list and writes the list out as little-endian bytes once a
 * sample-count or frame-count threshold is reached. The list and the frame counter are guarded by
 * locking on pcmBuffer. The file is opened once at construction, and stopRecording closes the
 * channel so the consumer can write any leftovers and close the file.
 */
package audio.encode

import com.welbevel.utilslib.utils.LogUtils
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class AudioDataRecorder(
    private val outputFile: File,
    private val sampleThreshold: Int = 4096, // 每次写入文件的样本数量阈值
    private val frameThreshold: Int = 10     // 每次写入文件的帧数量阈值
) {
    private var isRecording = false
    private var isPaused = false
    /**
     * Counts arrays taken from the channel since the last write and is reset to zero after each
     * threshold write.
     */
    private var frameCounter = 0

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * With unlimited capacity, trySend fails only once the channel is closed, never because the
     * buffer is full.
     */
    private val channel = Channel<ShortArray>(Channel.UNLIMITED)

    private val pcmBuffer = mutableListOf<Short>()
    private var randomAccessFile: RandomAccessFile? = null

    init {
        try {
            if (!outputFile.exists()) {
                outputFile.createNewFile()
            }
            randomAccessFile = RandomAccessFile(outputFile, "rw")
            // Seeking to the current length makes each recording append after any bytes already in
            // the file rather than overwrite them.
            randomAccessFile?.seek(outputFile.length())
        } catch (e: Exception) {
            LogUtils.logError("Error initializing file: ${e.message}")
        }
    }

    fun addAudioData(buffer: ShortArray) {
        if (isRecording && !isPaused) {
            // trySend does not suspend, so this can be called from code that is not running in a
            // coroutine.
            val result = channel.trySend(buffer)
            if (result.isFailure) {
                LogUtils.logError("Error sending data to channel: ${result.exceptionOrNull()?.message}")
            }
        }
    }

    fun onGetRecordStatus() {
        if (isRecording && !isPaused) {
            scope.launch {
                try {
                    synchronized(pcmBuffer) {
                        // Writes only if frameThreshold arrays have been counted without a write
                        // yet; holding the lock keeps this from interleaving with the consumer
                        // loop.
                        if (pcmBuffer.isNotEmpty() && frameCounter >= frameThreshold) {
                            writeBufferToFile() // 执行写入
                            frameCounter = 0
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.logError("Error writing during onGetRecordStatus: ${e.message}")
                }
            }
        }
    }

    fun pause() {
        isPaused = true
    }

    fun resume() {
        if (isRecording) {
            isPaused = false
        }
    }

    fun startRecording() {
        if (isRecording) return
        isRecording = true
        isPaused = false

        scope.launch {
            try {
                channel.consumeEach { samples ->
                    if (!isPaused) {
                        synchronized(pcmBuffer) {
                            appendSamples(samples)
                            frameCounter++
                            // 超过样本阈值或帧数阈值时写入
                            if (pcmBuffer.size >= sampleThreshold || frameCounter >= frameThreshold) {
                                writeBufferToFile()
                                frameCounter = 0
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtils.logError("Error during recording: ${e.message}")
            } finally {
                synchronized(pcmBuffer) {
                    if (!isRecording) {
                        flushAndClose()
                    } else {
                        closeFile()
                    }
                }
            }
        }
    }

    fun stopRecording() {
        if (!isRecording) return
        isRecording = false
        scope.launch {
            try {
                // Closing still lets consumeEach process every array already queued before its
                // loop ends.
                channel.close()
            } catch (e: Exception) {
                LogUtils.logError("Error closing channel: ${e.message}")
            }
        }
    }

    private fun appendSamples(samples: ShortArray) {
        pcmBuffer.addAll(samples.toList())
    }

    private fun flushAndClose() {
        try {
            writeBufferToFile()
            randomAccessFile?.close()
        } catch (e: Exception) {
            LogUtils.logError("Error closing file: ${e.message}")
        }
    }

    private fun writeBufferToFile() {
        if (pcmBuffer.isEmpty()) return
        try {
            // Each sample takes two bytes, so 4096 samples become an 8192-byte array.
            val buffer = ByteBuffer.allocate(pcmBuffer.size * 2)
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            pcmBuffer.forEach { buffer.putShort(it) }
            randomAccessFile?.write(buffer.array())
            // The list is cleared only after a successful write, so if the write throws, the
            // samples stay buffered for the next write.
            pcmBuffer.clear()
        } catch (e: Exception) {
            LogUtils.logError("Error writing audio data: ${e.message}")
        }
    }

    private fun closeFile() {
        try {
            randomAccessFile?.close()
        } catch (e: Exception) {
            LogUtils.logError("Error closing file: ${e.message}")
        }
    }
}
