package com.solnero.androidrecorder.filesystem

/**
 * 字幕语种
 * Listens to the current language.
 */
internal class CurrentLanguageCoroutine constructor(private val manager: RecordAndTranslatingFSManager) {
    /**
     * Each language text is forwarded unchanged to the subtitle view.
     */
    suspend operator fun invoke(text: String) = manager.setSubtitle(
        text
    )
}
