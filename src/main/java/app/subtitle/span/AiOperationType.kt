package app.subtitle.span

/**
 * Description:
 * the type of AI operation
 */
enum class AiOperationType {
    /** speech recognition */
    SPEECH_RECOGNITION,
    /** AI summary */
    AI_SUMMARY,
    /** AI polish/beautify */
    AI_POLISH
}
