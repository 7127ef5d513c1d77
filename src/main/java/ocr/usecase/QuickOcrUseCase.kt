package ocr.usecase

import com.solnero.androidrecorder.feature.ocr.domain.model.OcrLanguageEn
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrResultDomainModel
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrTypeEn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import network.Result
import ocr.OcrRemoteSource

/**
 * 快速 OCR 用例 - 单图识别
 */
class QuickOcrUseCase(
    private val repository: OcrRemoteSource,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * 执行快速 OCR 识别
     *
     * @param path 图片文件路径
     * @param type OCR 类型
     * @param language OCR 语言
     * @return OCR 结果对象
     */
    suspend operator fun invoke(
        path: String,
        type: OcrTypeEn,
        language: OcrLanguageEn
    ): Result<OcrResultDomainModel> = withContext(ioDispatcher) {
        // One request with the processed path. The remote source's result, Success or Error, goes
        // back unchanged, and withContext only moves the call onto ioDispatcher.
        repository.recognize(path, type, language)
    }
}
