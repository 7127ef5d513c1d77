package app.text

/** The string, or "" for null. */
fun String?.toNonNullString(): String = this ?: ""
