/*
 * Builds the pair of recognize and translate file strings that TranscriptFormatter produces for an
 * item. requireContext throws if the fragment is not attached.
 */
package com.solnero.androidrecorder.module.record.fragment

import app.subtitle4.TranscriptFormatter
import com.solnero.androidrecorder.data.items.FileExtItem

internal class ShareInfoLoader(
    private val fragment: AudioReviewFragment,
    private val item: FileExtItem
) {
    fun load(): Pair<String, String> {
        val context = fragment.requireContext()
        return TranscriptFormatter.recognizeFile(context, item) to TranscriptFormatter.translateFile(item)
    }
}
