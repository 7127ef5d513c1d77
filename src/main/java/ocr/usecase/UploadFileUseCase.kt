package ocr.usecase

import com.solnero.androidrecorder.feature.ocr.domain.model.OcrTypeEn
import com.solnero.androidrecorder.feature.ocr.domain.model.UploadFileResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import network.Result
import ocr.OcrRemoteSource

/**
 * 上传文件用例
 * 用于 OCR 识别的文件上传阶段
 */
class UploadFileUseCase(
    private val repository: OcrRemoteSource,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * 上传 OCR 文件
     *
     * @param path 文件路径
     * @param type OCR 类型
     * @param taskTag 任务标签（从参数接口获得）
     * @param taskToken 任务令牌（从参数接口获得）
     * @param timestamp 时间戳（从参数接口获得）
     * @param index 文件片段索引
     * @param total 文件总片段数
     * @return 上传结果
     */
    suspend fun upload(
        path: String,
        type: OcrTypeEn,
        taskTag: String,
        taskToken: String,
        timestamp: String,
        index: Int,
        total: Int
    ): Result<UploadFileResult> = withContext(ioDispatcher) {
        // Every slice call passes the same whole-file path. The 0-based index and the total slice
        // count identify the slice, and taskTag, taskToken and timestamp come from one parameter
        // upload.
        repository.uploadFile(path, type, taskTag, taskToken, timestamp, index, total)
    }
}
