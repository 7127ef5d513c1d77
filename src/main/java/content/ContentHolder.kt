/*
 * Pairs a text with an optional callback, both fixed at construction.
 */
package content

class ContentHolder(
    val content: String,
    val callback: (() -> Unit)?
)
