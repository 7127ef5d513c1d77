package media

/**
 * The media tool that asked for the native libraries, so the download can be reported under that
 * tool's name.
 */
enum class MediaOperation {
    IMPORT_EXTERNAL_AUDIO,
    GO_TO_AUDIO_DETAILS_PAGE,
    VIDEO_TO_AUDIO,
    VIDEO_TO_TEXT,
    AUDIO_FORMAT_CONVERSION,
    AUDIO_MERGE,
    AUDIO_SPLIT,
    AUDIO_CUT,
    AUDIO_MIXING,
    MULTIPLE_SPEAKER_SEPARATION,
    VIDEO_ADD_SUBTITLES,
    AI_AUDIO_SUMMARY,
    AI_VIDEO_SUMMARY
}
