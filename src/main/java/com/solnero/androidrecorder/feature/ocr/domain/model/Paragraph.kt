/*
 * One numbered paragraph of text; whitespace-only text counts as empty.
 */
package com.solnero.androidrecorder.feature.ocr.domain.model

data class Paragraph(
    val paragraphId: Int,
    val text: String
) {
    fun isEmptyParagraph(): Boolean {
        return text.trim().isEmpty()
    }
}
