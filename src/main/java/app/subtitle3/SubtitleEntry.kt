/*
 * Describes one editable subtitle cue: its index, its times, its text lines, flags for invalid
 * times, text positions, an edited marker, an optional id and an error type. Only startTime,
 * endTime and text take part in equals and hashCode, so cues that differ only in the other fields
 * compare equal.
 */
package app.subtitle3

/**
 * The fields are var, and three of them feed hashCode, so changing startTime, endTime or text
 * while the entry sits in a HashSet or serves as a HashMap key leaves it under a stale hash.
 */
data class SubtitleEntry(
    var index: Int,
    var startTime: SrtTime,
    var endTime: SrtTime,
    var text: List<String>,
    var startTimeInvalid: Boolean = false,
    var endTimeInvalid: Boolean = false,
    var startPosition: Int = -1,
    var endPosition: Int = -1,
    var edited: Boolean = false, // 标记该条目是否已修改
    val entryId: Long? = null, // 唯一标识符，用于标识字幕条目的唯一性
    var errorType: SubtitleErrorType = SubtitleErrorType.NO_ERROR
// 错误类型，默认为无错误
) {
    // 重写equals，只比较开始时间、结束时间和文本
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the check compares javaClass, only instances of exactly this class can be equal.
        if (other == null || javaClass != other.javaClass) return false

        other as SubtitleEntry

        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        // text is a List, so it matches only when it holds the same lines in the same order.
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    /**
     * In the output, the edited field is labelled isEdited and entryId is labelled id.
     */
    override fun toString(): String {
        return "SubtitleEntry(" +
                "index=$index, " +
                "startTime=$startTime, " +
                "endTime=$endTime, " +
                "text=$text, " +
                "startTimeInvalid=$startTimeInvalid, " +
                "endTimeInvalid=$endTimeInvalid, " +
                "startPosition=$startPosition, " +
                "endPosition=$endPosition, " +
                "isEdited=$edited, " +
                "id=$entryId, " +
                "errorType=$errorType)"
    }
}
