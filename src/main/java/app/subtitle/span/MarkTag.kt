/*
 * Immutable tag holding a position, text and two optional time values, with time defaulting to
 * empty and timeLong to -1. Equality and hashing use all four fields, so two tags match only when
 * every field matches.
 */
package app.subtitle.span

class MarkTag(
    val pos: Int,
    val info: String,
    val time: String = "",
    val timeLong: Long = -1
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarkTag) return false

        if (pos != other.pos) return false
        if (info != other.info) return false
        if (time != other.time) return false
        if (timeLong != other.timeLong) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pos
        result = 31 * result + info.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + timeLong.hashCode()
        return result
    }

    override fun toString(): String {
        return "TagBean(pos=$pos, info=$info, time=$time, timeLong=$timeLong)"
    }

}
