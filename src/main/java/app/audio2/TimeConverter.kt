/*
 * Converts between byte counts, milliseconds and seconds with plain arithmetic, where integer
 * results truncate. Also adds a MediaPlayer release that logs instead of throwing.
 */
package app.audio2

import android.media.MediaPlayer
import app.audio.AudioConfig2
import app.util.Logger

object TimeConverter {

fun bytesToMillis(size :Long): Long {
    // Bytes times 1000, divided by channels × 32000. For example, 2 channels and 128000 bytes give
    // 2000.
    return size* 1000 / (AudioConfig2.getDefaultChannelCount() * 32000)
}

fun floatMillisToSeconds(millis: Float): Float {
    return millis/ 1000f
}

fun millisToSecondsInt(millis: Long): Int {
    return (millis / 1000).toInt()
}

fun millisToSeconds(millis: Long): Long {
    return (millis / 1000).toLong()
}

fun millisToSecondsFloat(millis: Long): Float {
    return millis / 1000f
}

fun secondsToMillisFloat(seconds: Float): Float {
    return seconds* 1000
}

fun floatSecondsToMillis(seconds: Float): Long {
    return (seconds * 1000).toLong()
}

fun intSecondsToMillis(seconds: Int): Long {
    return seconds * 1000L
}
}

fun MediaPlayer.releasePlayer() {
    try {
        release()
    }catch (e :Exception) {
        Logger.e("", "release ${e.message}")
    }
}
