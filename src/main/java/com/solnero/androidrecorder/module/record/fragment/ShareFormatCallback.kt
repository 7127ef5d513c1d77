/*
 * Acts as the callback for the export-format dialog. The chosen index becomes the format argument
 * to shareRecognizeAndTranslate, along with the item, share type and both file strings fixed at
 * construction.
 */
package com.solnero.androidrecorder.module.record.fragment

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem

internal class ShareFormatCallback(
    private val fragment: AudioReviewFragment,
    private val item: FileExtItem,
    private val shareType: Int,
    private val recognizeFile: String,
    private val translateFile: String
) : (Int) -> Unit {
    fun onFormatSelected(index: Int) {
        // requireActivity throws if the fragment is no longer attached when the choice arrives.
        val activity = fragment.requireActivity()

        fragment.audioContentShareModel.shareRecognizeAndTranslate(
            activity, item, shareType, index, recognizeFile, translateFile,
            R.string.share_text_please_choose_a_third_party_app
        )
    }

    override fun invoke(p1: Int) {
        return onFormatSelected(p1)
    }
}
