/*
 * Turns an image file into an OCR result. imageProcessor.processImage receives mode as
 * rotateDegree, enhance as isAutoEdge and cropPoints as cornerList, and returns a new path.
 * needsCompression on that path then chooses between the split-upload flow in LongImageOcrUseCase
 * and a single QuickOcrUseCase call. Both outcomes come back as Result, and only
 * IllegalArgumentException is turned into a Result here.
 */
package ocr.usecase

import android.graphics.PointF
import app.api.error.ApiErrorCode
import app.api.error.ApiErrorMessages
import app.api.error.ApiType
import app.image2.ImageProcessor
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrLanguageEn
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrResultDomainModel
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrTypeEn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import network.Result

/**
 * 执行 OCR 用例 - 主流程
 *
 * 流程:
 * 1. 图像预处理
 * 2. 检测是否需要拆分上传
 * 3. 调用 QuickOcrUseCase 或 LongImageOcrUseCase
 */
class PerformOcrUseCase(
    private val quickOcrUseCase: QuickOcrUseCase,
    private val longImageOcrUseCase: LongImageOcrUseCase,
    private val imageProcessor: ImageProcessor,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * 执行 OCR 识别
     *
     * @param path 图片路径
     * @param type OCR 类型
     * @param language OCR 语言
     * @param mode 裁切模式
     * @param enhance 是否增强
     * @param cropPoints 裁切点坐标列表
     *
     * @return OCR 结果对象
     */
    suspend operator fun invoke(
        path: String,
        type: OcrTypeEn,
        language: OcrLanguageEn,
        mode: Int,
        enhance: Boolean,
        cropPoints: List<PointF>
    ): Result<OcrResultDomainModel> = withContext(ioDispatcher) {
        // The try spans preprocessing and both OCR paths, so an IllegalArgumentException from any
        // of them becomes ERROR_20008, while other exceptions propagate to the caller.
        try {
            // 1. 图像预处理
            val processedPath = imageProcessor.processImage(
                filePath = path,
                ocrTypeEn = type,
                rotateDegree = mode,
                isAutoEdge = enhance,
                cornerList = cropPoints
            )

            // 检查处理后的路径是否有效
            if (processedPath.isEmpty()) {
                // An empty processed path is reported as UNKNOWN_ERROR with the OCR message
                // resource, and the input path is kept in errorMessage for diagnosis.
                val errorCode = ApiErrorCode.UNKNOWN_ERROR
                val messageResId = ApiErrorMessages.getMessageRes(
                    ApiType.OCR,
                    errorCode
                )
                // return@withContext leaves the lambda early; otherwise the if/else below supplies
                // the block's value.
                return@withContext Result.Error(
                    code = errorCode.code,
                    message = messageResId,
                    errorMessage = "File path is empty after processing: $path"
                )
            }

            // 2. 检测是否需要拆分上传
            val needsSplit = imageProcessor.needsCompression(processedPath)

            // 3. 选择 OCR 方式
            if (needsSplit) {
                // 拆分上传模式
                longImageOcrUseCase.invoke(processedPath, type)
            } else {
                // 直接识别模式
                quickOcrUseCase.invoke(processedPath, type, language)
            }
        } catch (e: IllegalArgumentException) {
            // The exception is logged first, then mapped to the OCR message for ERROR_20008 with
            // its text kept as errorMessage.
            LogUtils.log("processImage error: ${e.message}")
            val errorCode = ApiErrorCode.ERROR_20008
            Result.Error(
                code = errorCode.code,
                message = ApiErrorMessages.getMessageRes(ApiType.OCR, errorCode),
                errorMessage = e.message
            )
        }
    }
}
