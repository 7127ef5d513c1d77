package ocr.usecase

import com.solnero.androidrecorder.feature.ocr.domain.model.OcrResultDomainModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import network.Result
import ocr.OcrRemoteSource

/**
 * 任务状态用例
 * 用于轮询 OCR 任务的执行结果
 */
class TaskStateUseCase(
    private val repository: OcrRemoteSource,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * 查询 OCR 任务状态
     *
     * @param taskTag 任务标签
     * @param path 文件路径
     * @return OCR 结果对象
     */
    suspend operator fun invoke(
        taskTag: String,
        path: String
    ): Result<OcrResultDomainModel> = withContext(ioDispatcher) {
        // LongImageOcrUseCase makes one call here per poll, and any non-Success result there means
        // another poll.
        repository.recognizeFromUrl(taskTag, path)
    }
}
