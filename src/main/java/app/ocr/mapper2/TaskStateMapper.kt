/*
 * Converts a task-state response into an OCR result that holds only the path and text: paragraphs
 * are always empty, and a null txtContent becomes an empty string.
 */
package app.ocr.mapper2

import com.solnero.androidrecorder.feature.ocr.data.model.network.response.TaskStateResponse
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrResultDomainModel

class TaskStateMapper {
    fun toDomain(taskStateResponse: TaskStateResponse, filePath: String): OcrResultDomainModel {
        return OcrResultDomainModel(
            filePath = filePath,
            paragraphs = emptyList(),
            rawText = taskStateResponse.txtContent ?: ""
        )
    }
}
