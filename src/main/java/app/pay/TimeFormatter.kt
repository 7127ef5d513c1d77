/*
 * Formats a duration in milliseconds as HH:MM:SS, with hours not wrapped at 24; for example,
 * 3,725,000 ms gives 01:02:05. Each call resets the shared calendar field.
 */
package app.pay

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object TimeFormatter {
    private val calendar = Calendar.getInstance()

    fun formatDuration(durationMillis: Long): String {
        calendar.time = Date(durationMillis)
        val hours = durationMillis / TimeUnit.HOURS.toMillis(1)
        val minutes = (durationMillis / TimeUnit.MINUTES.toMillis(1)) % 60
        val seconds = calendar[Calendar.SECOND]
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
}
