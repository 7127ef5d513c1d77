/*
 * Turns an OCR domain model into a UI model holding the file path and one text block.
 */
package app.ocr.mapper

import com.solnero.androidrecorder.feature.ocr.domain.model.OcrResultDomainModel
import com.solnero.androidrecorder.feature.ocr.presentation.ui.model.OcrResultUiModel

class OcrResultMapper {
    fun toUiModel(domain: OcrResultDomainModel): OcrResultUiModel {
        // Paragraphs are sorted by paragraphId, trimmed, blanks dropped, then CRLF-joined; e.g.
        // 2:" b " and 1:"a" give "a\r\nb". If none remain, the trimmed rawText is used.
        val rawText = domain.paragraphs.sortedWith { a, b ->
            compareValues(a.paragraphId, b.paragraphId)
        }
            .map {
                it.text.trim()
            }
            .filter {
                it.isNotEmpty()
            }
            .joinToString("\r\n")
            .ifEmpty { domain.rawText.trim() }
        return OcrResultUiModel(domain.filePath, rawText)
    }
}
