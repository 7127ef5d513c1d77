/*
 * Converts a quick OCR response into the domain result and attaches the source file path, which
 * the response does not carry.
 */
package app.ocr.mapper2

import com.solnero.androidrecorder.feature.ocr.data.model.network.response.QuickOcrResponse
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrResultDomainModel
import com.solnero.androidrecorder.feature.ocr.domain.model.Paragraph

class OcrResultMapper {

    fun toDomain(input: QuickOcrResponse, filePath: String): OcrResultDomainModel {
        // If paragraphs is null the result gets an empty list, so consumers never check for null;
        // each paragraph keeps its id, and its word becomes text.
        return OcrResultDomainModel(
            filePath = filePath,
            rawText = input.txtContent,
            paragraphs = input.paragraphs?.map { paragraphResponse ->
                Paragraph(
                    paragraphId = paragraphResponse.paragraphId,
                    text = paragraphResponse.word
                )
            } ?: emptyList()
        )
    }
}
