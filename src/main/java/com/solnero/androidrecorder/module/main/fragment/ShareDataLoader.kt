/*
 * Loads a file item's two share texts from TranscriptFormatter: the recognized text, which needs
 * the fragment's context, first and the translation second, as a Pair.
 */
package com.solnero.androidrecorder.module.main.fragment

import app.subtitle4.TranscriptFormatter
import com.solnero.androidrecorder.data.items.FileExtItem

internal suspend fun shareDataLoader(
    fragment: FileFragment,
    item: FileExtItem
): Pair<String, String> {
    val context = fragment.requireContext()
    val recognizeWithRole = TranscriptFormatter.recognizeFile(
        context,
        item
    )
    val translate = TranscriptFormatter.translateFile(item)
    return Pair(recognizeWithRole, translate)
}
