/*
 * Lists the three AI features: recognition, summary and polish.
 */
package app.subtitle.span

enum class Feature {
    SPEECH_RECOGNITION,
    AI_SUMMARY,
    AI_POLISH
}
