/*
 * Parses a stored test-group label into an enum value; null, empty or any unmatched label yields
 * A, and matching is case-sensitive.
 */
package app.prefs3

enum class AbTestGroup {
    A, B, C, D, UnKnown;

    companion object AbTestGroupParser {
        fun fromString(group: String?): AbTestGroup {
            if (group.isNullOrEmpty()) {
                return A
            }
            return when (group) {
                "A" -> A
                "B" -> B
                "C" -> C
                "D" -> D
                "UnKnown" -> UnKnown
                else -> A
            }
        }
    }
}
