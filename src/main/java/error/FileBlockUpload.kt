/*
 * Uploads one chunk of a file on the IO dispatcher through FileUploader and returns its string
 * result, logging both request and result. Any exception is converted with toAppException before
 * it is rethrown.
 */
package error

import app.error.toAppException
import app.net.upload.FileUploader
import app.util.Logger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun uploadFileBlock(uploadUrl: String, curBlockNum: Int, blockLength: Int, file: File) =
    withContext(Dispatchers.IO) {
        Logger.e(
            "FileToTextModel",
            "onUploadFileBlock uploadUrl:$uploadUrl curBlockNum:$curBlockNum blockLength:$blockLength fileName:${file.name}"
        )
        try {
            val result: String = FileUploader.uploadFileChunk(
                uploadUrl, file.absolutePath, curBlockNum, blockLength
            )
            Logger.e("FileToTextModel", "onUploadFileBlock result $result")
            result
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }
