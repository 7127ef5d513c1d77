/*
 * Declares the suspend calls for remote OCR: uploading a file, recognizing an image or a URL, and
 * uploading by path alone, each wrapping its outcome in network.Result.
 */
package ocr

import com.solnero.androidrecorder.feature.ocr.domain.model.OcrLanguageEn
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrResultDomainModel
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrTypeEn
import com.solnero.androidrecorder.feature.ocr.domain.model.UploadFileResult
import com.solnero.androidrecorder.feature.ocr.domain.model.UploadParResult
import network.Result

interface OcrRemoteSource {

    /**
     * Takes the upload URL, access id, and image width and height alongside the file path, type
     * and name.
     */
    suspend fun uploadFile(
        filePath: String,
        fileType: OcrTypeEn,
        fileName: String,
        upload_url: String,
        access_id: String,
        width: Int,
        height: Int,
    ): Result<UploadFileResult>

    suspend fun recognize(
        image: String,
        ocrType: OcrTypeEn,
        send_result: OcrLanguageEn
    ): Result<OcrResultDomainModel>

    suspend fun uploadParFile(filePath: String, fileType: OcrTypeEn): Result<UploadParResult>

    suspend fun recognizeFromUrl(url: String, token: String): Result<OcrResultDomainModel>
}
