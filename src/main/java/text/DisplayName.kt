package text

/**
 * The name shown for a recording's file name: empty when there is none, and without the file
 * extension when the name carries one.
 */
fun String?.toDisplayName(): String {
    val name = this.orEmpty()
    val dot = name.lastIndexOf('.')
    return if (dot > 0) name.substring(0, dot) else name
}
