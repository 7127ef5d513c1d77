package timeconvert

import app.audio2.TimeConverter

/** Player seconds to milliseconds (the audio engine works in seconds, the screens in ms). */
fun Float.toMilliSecond(): Float = TimeConverter.secondsToMillisFloat(this)

/** Player seconds to whole milliseconds. */
fun Float.toMilliSecondLong(): Long = TimeConverter.floatSecondsToMillis(this)

/** Milliseconds back to the player's seconds (for seekTo). */
fun Float.toMS(): Float = TimeConverter.floatMillisToSeconds(this)
