/*
 * Passes each received language string to the manager's setRecognizedText, with no other handling.
 */
package com.solnero.androidrecorder.filesystem

/**
 * 当前语言回调处理
 */

class SimCurrentLanguageCoroutine(private val manager: SimInterpretationFSManager) {

    /**
     * 处理当前语言变化
     * @param language 语言标识
     */
    suspend operator fun invoke(language: String) {
        manager.setRecognizedText(language)
    }
}
