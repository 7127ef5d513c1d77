/*
 * Mutable highlight state: whether highlighting is on, a start–end range and cached display text.
 */
package app.subtitle.span

data class SubtitleState(
    var light: Boolean = true,
    var start: Int = 0,
    var end: Int = 0,
    var showCache: String = ""
) {

    override fun toString(): String {
        return "HighLightMsg(isLight=$light, start=$start, end=$end, showCache=$showCache)"
    }

}
