/*
 * Formats a millisecond duration as hours, minutes, seconds and tenths.
 */
package util.time

import java.util.Locale
import kotlin.math.ceil

object DurationFormat {

    // 毫秒余数超过 threshold 时进位到下一秒
    fun formatDuration(millis: Float, threshold: Int = 900, locale: Locale = Locale.getDefault()): String {
        if (millis <= 0) return "00:00:00.0"

        val totalMs = if ((millis % 1000).toInt() > threshold) {
            // Example: 1950 ms has remainder 950 > 900, so it becomes 1950 + 1000 - 950 = 2000,
            // shown as 00:00:02.0.
            millis.toLong() + 1000 - (millis % 1000).toInt()
        } else {
            millis.toLong()
        }

        // Rounds up to the next tenth: 1234 ms gives ceil(12.34) = 13, shown as 00:00:01.3.
        val totalTenths = ceil(totalMs / 100.0).toLong()
        val totalSeconds = totalTenths / 10
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        val tenths = (totalTenths % 10).toInt()

        return String.format(locale, "%02d:%02d:%02d.%d", hours, minutes, seconds, tenths)
    }
}
