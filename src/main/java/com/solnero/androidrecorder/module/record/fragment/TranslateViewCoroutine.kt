/*
 * Reads the text at the item's translate file path and stores it as the view model's
 * translateSource.
 */
package com.solnero.androidrecorder.module.record.fragment

import media.util.FileRWExtUtil

internal class TranslateViewCoroutine(private val fragment: AudioReviewFragment) {
    fun execute() {
        fragment.viewModel.translateSource = FileRWExtUtil.readText(fragment.viewModel.fileExtItem.translateFilePath)
    }
}
