/*
 * Copies taskTag, taskToken and timestamp unchanged from the network response into the domain
 * UploadParResult.
 */
package app.ocr.mapper2

import com.solnero.androidrecorder.feature.ocr.data.model.network.response.UploadParResponse
import com.solnero.androidrecorder.feature.ocr.domain.model.UploadParResult

class UploadParMapper {

    fun toDomain(input: UploadParResponse): UploadParResult {
        return UploadParResult(
            taskTag = input.taskTag,
            taskToken = input.taskToken,
            timestamp = input.timestamp
        )
    }
}
