/*
 * Builds status values from error text or from throwables, and reuses an existing StatusException
 * rather than wrapping it again.
 */
package error

import app.util.Logger
import java.util.regex.Pattern

// Drops every non-digit (with a '-' before it) and negates the remaining number.
fun parseStatusCode(errorString: String?): Int {
    Logger.e("", "parseStatusDetail ${errorString}")
    if (errorString.isNullOrEmpty()) {
        return 52500
    }
    val pattern = Pattern.compile("-?[^0-9]")
    val matcher = pattern.matcher(errorString)
    val numberString = matcher.replaceAll("")
    // For example, "code 17" strips to "17" and returns -17. Text with no digits leaves "", so
    // toInt throws and 52500 is returned.
    return try {
        -numberString.toInt()
    } catch (e: Exception) {
        52500
    }
}

fun Throwable.toStatusException() = if (this is StatusException) {
    this
} else {
    StatusException(this)
}
