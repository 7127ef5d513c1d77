package format

import java.util.Locale

/** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on; negative values count as 0. */
fun Long.formatDuration(): String {
    val totalSeconds = coerceAtLeast(0L) / 1000L
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
    else String.format(Locale.US, "%02d:%02d", minutes, seconds)
}
