/*
 * Holds a shared audio item's url, title and description with value semantics: two beans are equal
 * only when all three strings match.
 */
package app.share4

class AudioShareBean(
        private val url: String,
        val title: String,
        val description: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioShareBean) return false

        if (url != other.url) return false
        if (title != other.title) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        // The three fields are folded with multiplier 31, so equal beans always hash alike.
        var result = url.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "AudioShareBean(url=$url, title=$title, description=$description)"
    }
}
