/*
 * Lists the three modes that select LanguageConfig's storage-key prefixes.
 */
package app.lang.config

/**
 * 录音翻译
 * 同声传译
 * 录音文件翻译
 */
enum class TranslateConfigType{
    VoiceTranslateConfig,
    SimInterpretationConfig,
    AudioReviewTranslateConfig,
}
