/*
 * Moves an OCR file upload onto the injected dispatcher and returns the remote source's Result
 * unchanged.
 */
package ocr.usecase

import com.solnero.androidrecorder.feature.ocr.domain.model.OcrTypeEn
import com.solnero.androidrecorder.feature.ocr.domain.model.UploadParResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import network.Result
import ocr.OcrRemoteSource

class UploadParUseCase(
    private val repository: OcrRemoteSource,
    private val ioDispatcher: CoroutineDispatcher
) {
    suspend fun upload(
        filePath: String,
        type: OcrTypeEn
    ): Result<UploadParResult> = withContext(ioDispatcher) {
        // No error handling is added here; anything uploadParFile throws propagates out of
        // withContext.
        repository.uploadParFile(filePath, type)
    }
}
