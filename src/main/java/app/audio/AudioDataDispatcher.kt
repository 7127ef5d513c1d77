/*
 * In mixed-source mode, chooses which of two PCM streams, microphone or app, is passed to one
 * callback, by comparing each chunk's volume with the latest volume of the other stream. onAppData
 * and onMicData do the same steps. Each trims the buffer to length and derives a volume from the
 * RMS. It stores that volume in its own field and forwards the chunk only when the audio-source
 * setting reads 3 and its volume beats the other field, so the two calls share micVolume and
 * appVolume. A tie goes to the mic, because the mic uses >= and the app uses >. Both drop data
 * while RecSdkManager2 is not recording or is paused.
 */
package app.audio

import app.prefs3.AppContext
import app.prefs3.SettingsPrefs
import com.welbevel.utilslib.utils.LogUtils
import app.recorder.RecSdkManager2
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.min
import kotlin.math.sqrt

/**
 * 音频数据分发器，根据当前音频源模式/能量比较，决定是否输出音频流数据
 *
 * 该工具类接收外部传递的音频数据及长度，唯一的外部依赖是当前用的是哪种音频源，然后统一对外输出回调
 *
 * @param onMixedData 混合音频数据回调，参数：pcm、volume
 */
class AudioDataDispatcher(
    private val onMixedData: (pcm: ShortArray, volume: Double) -> Unit,
) {
    /** 最新的麦克风和应用音频音量 */
    private var micVolume = 0.0
    private var appVolume = 0.0

    // 并发安全的缓存队列
    private val mixBuffers = ConcurrentLinkedQueue<ShortArray>()
    private val micBuffers = ConcurrentLinkedQueue<ShortArray>()
    private val appBuffers = ConcurrentLinkedQueue<ShortArray>()

    /** 清空所有缓存 */
    fun clearBuffers() {
        mixBuffers.clear()
        micBuffers.clear()
        appBuffers.clear()
    }

    /** 计算当前音量 */
    private fun calculateVolume(data: ShortArray): Double {
        val amplitude = calculateLevel(data)
        // The divisor is floor(amplitude / 75) + 1, and the result is capped at 75. For example,
        // 60 gives 60 / 1 = 60, 75 gives 75 / 2 = 37.5, and 150 gives 150 / 3 = 50.
        return min(amplitude / ((amplitude / 75).toInt() + 1), 75.0)
    }

    /** 计算声音振幅 */
    private fun calculateLevel(data: ShortArray): Double {
        // For example, an RMS of 3000 gives a level of 100.
        return calculateRms(data) / 30.0
    }

    /** 计算RMS */
    private fun calculateRms(data: ShortArray): Double {
        var sumSquares = 0.0
        for (sample in data) {
            val value = sample.toDouble()
            sumSquares += value * value
        }
        // Callers reach this only after rejecting length <= 0 and empty buffers, so data.size is
        // never zero here.
        val meanSquare = sumSquares / data.size
        return sqrt(meanSquare)
    }

    /** 当前的音频源设置，每次读取 */
    private val audioMode: Int
        get() = SettingsPrefs.getAudioSource(AppContext.context)

    /**
     * 处理应用音频数据
     * @param buffer 应用音频数据
     * @param length 数据长度
     */
    fun onAppData(buffer: ShortArray, length: Int) {
        // Only the first length samples are measured and forwarded.
        if (length <= 0 || buffer.isEmpty()) {
            LogUtils.e("length == null || length < 0 || buffer.isEmpty()")
            return
        }
        if (!RecSdkManager2.isRecording() || RecSdkManager2.isPending()) {
            return
        }
        // Only a shorter length trims the samples. If length is equal to or larger than
        // buffer.size, the whole buffer is used without copying.
        val data = if (length < buffer.size) buffer.copyOf(length) else buffer
        appVolume = calculateVolume(data)
        try {
            // The setting is read from prefs on every chunk. App audio wins only when it is
            // strictly louder than the last mic volume.
            if (audioMode == 3 && appVolume >= 0 && appVolume > micVolume) {
                onMixedData(data, appVolume)
            }
        } catch (e: Exception) {
            // Exceptions thrown by the callback are only logged, so one bad chunk does not stop
            // later ones.
            LogUtils.e(e.message)
        }
    }

    /**
     * 处理麦克风音频数据
     * @param buffer 麦克风音频数据
     * @param length 数据长度
     */
    fun onMicData(buffer: ShortArray, length: Int) {
        if (length <= 0 || buffer.isEmpty()) {
            LogUtils.e("length == null || length < 0 || buffer.isEmpty()")
            return
        }
        if (!RecSdkManager2.isRecording() || RecSdkManager2.isPending()) {
            return
        }
        val data = if (length < buffer.size) buffer.copyOf(length) else buffer
        // This value is what onAppData compares against until the next mic chunk arrives.
        micVolume = calculateVolume(data)
        try {
            if (audioMode == 3 && micVolume >= 0 && micVolume >= appVolume) {
                onMixedData(data, micVolume)
            }
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
    }
}
