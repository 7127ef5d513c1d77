package app.subtitle3

/**
 * Each entry holds one value. SubtitleEntry defaults to NO_ERROR.
 */
enum class SubtitleErrorType {

    NO_ERROR, // 无错误

    OVERLAP_WITH_NEXT, // 与下一个字幕重叠

    OVERLAP_WITH_PREVIOUS, // 与上一个字幕重叠

    START_AFTER_END, // 开始时间大于结束时间

    TOO_SHORT // 时间太短
}
