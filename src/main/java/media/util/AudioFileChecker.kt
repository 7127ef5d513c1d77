/*
 * Returns true only when VirtualAudio reports a positive media duration and more than one audio
 * channel.
 */
package media.util

import com.alvaza.VirtualAudio
import com.alvaza.models.AudioConfig

object AudioFileChecker {
    fun isMultiChannelAudio(filePath: String): Boolean {
        val config = AudioConfig()
        val duration = VirtualAudio.getMediaInfo(filePath, config)
        return duration > 0 && config.audioNumChannels > 1
    }
}
