package com.solnero.androidrecorder.filesystem

/**
 * Shows the current audio source
 * 音源来源
 */
internal class AudioSourceCoroutine constructor(private val manager: RecordAndTranslatingFSManager) {
    suspend operator fun invoke(text: String) {
        // Each new audio source text replaces the title label as given.
        manager.getBinding().labelTitle.text = text
    }
}
