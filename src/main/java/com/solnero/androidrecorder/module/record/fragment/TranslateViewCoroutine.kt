package com.solnero.androidrecorder.module.record.fragment

import media.util.FileRWExtUtil

private class TranslateViewCoroutine(private val fragment: AudioReviewFragment) {
    /**
     * Replaces the translation text with the file at filePath. Setting value directly must happen
     * on the main thread.
     */
    fun execute() {
        fragment.playerViewModel.translateLiveData.value = FileRWExtUtil.readText(fragment.playerViewModel.filePath)
    }
}
