package calnotro

/**
 * Texts whose synthesized audition is stale (the output file on disk no longer matches them), so
 * it must not be reused.
 */
class TextFilter {
    private val texts = HashSet<String>()

    fun add(text: String) {
        texts.add(text)
    }

    fun contains(text: String): Boolean = texts.contains(text)

    fun clear() = texts.clear()
}
