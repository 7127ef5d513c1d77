/*
 * Copies the upload response's code and message into an UploadFileResult, field for field.
 */
package app.ocr.mapper2

import com.solnero.androidrecorder.feature.ocr.data.model.network.response.UploadFileResponse
import com.solnero.androidrecorder.feature.ocr.domain.model.UploadFileResult

class UploadFileMapper {

    fun toDomain(input: UploadFileResponse): UploadFileResult {
        return UploadFileResult(
            code = input.code,
            message = input.message
        )
    }
}
