/*
 * Puts each received audio source string into the manager's pxText view unchanged, on every call.
 */
package com.solnero.androidrecorder.filesystem

/**
 * 音频源文本回调处理
 */

class AudioSourceTextCoroutine(private val manager: SimInterpretationFSManager) {

    /**
     * 处理音频源文本变化
     * @param text 音频源文本
     */
    suspend operator fun invoke(text: String) {
        manager.getOrCreateBinding().pxText.text = text
    }
}
