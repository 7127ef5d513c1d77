/*
 * Holds one OCR result: the source file path, its raw text and its paragraphs; empty() gives an
 * all-blank placeholder.
 */
package com.solnero.androidrecorder.feature.ocr.domain.model

data class OcrResultDomainModel(
    val filePath: String,
    val rawText: String,
    val paragraphs: List<Paragraph> = emptyList()
) {
    companion object {
        fun empty(): OcrResultDomainModel = OcrResultDomainModel(
            filePath = "",
            rawText = "",
            paragraphs = emptyList()
        )
    }
}
