package calnotro

/**
 * Filters the texts the saved output file does not speak: [add] records the text that file was
 * saved from, and every other text is contained, so its audition is synthesized instead of
 * replaying that file. After [clear] no text matches the file, so all are contained.
 */
class TextFilter {
    private var savedText: String? = null

    fun add(text: String) {
        savedText = text
    }

    fun contains(text: String): Boolean = text != savedText

    fun clear() {
        savedText = null
    }
}
