/*
 * Formats millisecond times: one call hands a timestamp and pattern to TimeUtils, the other rounds
 * a duration to whole seconds and prints hours, minutes and seconds.
 */
package util.time

import app.round.RoundType
import com.blankj.utilcode.util.TimeUtils
import java.util.Locale

object TimeFormatUtils {

    fun formatMillis(millis: Long, pattern: String): String {
        return TimeUtils.millis2String(millis, pattern)
    }

    fun formatRoundedTime(
        durationMs: Long,
        roundMode: RoundType = RoundType.FLOOR_MIN_1,
        locale: Locale = Locale.getDefault()
    ): String {
        val totalSeconds = roundToSeconds(durationMs, roundMode)
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        // Hours are not wrapped, so 100 hours prints as 100:00:00.
        return String.format(locale, "%02d:%02d:%02d", hours, minutes, seconds)
    }

    fun roundToSeconds(durationMs: Long, mode: RoundType): Long {
        // Negative durations clamp to 0 before rounding.
        fun floorSec(ms: Long): Long = ms.coerceAtLeast(0) / 1000L
        fun ceilSec(ms: Long): Long = (ms.coerceAtLeast(0) + 999L) / 1000L
        fun roundSec(ms: Long): Long = (ms.coerceAtLeast(0) + 500L) / 1000L

        return when (mode) {
            RoundType.FLOOR -> floorSec(durationMs)
            RoundType.FLOOR_MIN_1 -> {
                val s = floorSec(durationMs)
                // Lifts any positive duration under a second to 1, e.g. 400 ms gives 1, while 0
                // stays 0.
                if (s == 0L && durationMs > 0L) 1L else s
            }
            RoundType.CEIL -> ceilSec(durationMs)
            // Half up: 1499 ms gives 1 s, 1500 ms gives 2 s.
            RoundType.ROUND -> roundSec(durationMs)
        }
    }
}
