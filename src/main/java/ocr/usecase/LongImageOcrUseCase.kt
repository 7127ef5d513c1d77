/*
 * Runs OCR on a large image through three server steps on the IO dispatcher. A parameter call
 * yields taskTag, taskToken and timestamp, then one upload runs per piece from
 * ImageFileUtils.splitFile carrying those values, and taskStateUseCase is polled by taskTag until
 * it returns Success.
 */
package ocr.usecase

import app.image4.ImageFileUtils
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrResultDomainModel
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrTypeEn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import network.Result
import java.io.File

/**
 * 长图 OCR 用例
 *
 * 流程:
 * 1. 上传参数 → 获取 task_tag / task_token / timestamp
 * 2. 拆分文件 → 逐片上传
 * 3. 轮询结果 → 直到成功或超时
 */
class LongImageOcrUseCase(
    private val uploadParUseCase: UploadParUseCase,
    private val uploadFileUseCase: UploadFileUseCase,
    private val taskStateUseCase: TaskStateUseCase,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * 执行拆分上传 OCR
     *
     * @param path 图片路径
     * @param type OCR 类型
     * @return OCR 结果对象
     */
    suspend operator fun invoke(
        path: String,
        type: OcrTypeEn
    ): Result<OcrResultDomainModel> = withContext(ioDispatcher) {
        var result: Result<OcrResultDomainModel> = Result.Loading

        // 1. 上传参数
        val parResult = uploadParUseCase.upload(path, type)
        if (parResult !is Result.Success) {
            // A parameter result that is neither Success nor Error ends the call with the initial
            // Loading value.
            return@withContext if (parResult is Result.Error) parResult else result
        }

        val taskTag = parResult.data.taskTag
        val taskToken = parResult.data.taskToken
        val timestamp = parResult.data.timestamp

        // 2. 拆分文件并上传
        val listBitmaps = ImageFileUtils.splitFile(File(path))
        // With zero pieces no upload runs, but polling still happens.
        val shortFileSum = listBitmaps.size
        for (i in 0 until shortFileSum) {
            uploadFileUseCase.upload(
                path,
                type,
                taskTag,
                taskToken,
                timestamp,
                i,
                shortFileSum
            )
        }

        // 3. 轮询结果 - 最多35次
        var interval = 0
        while (interval < 35) {
            // The first two polls wait 1 s and the other 33 wait 2 s, so there is at most about 68
            // s of delay before the last non-Success result, Error or Loading, is returned.
            val waitTime = if (interval < 2) 1000L else 2000L
            delay(waitTime)
            interval++

            result = taskStateUseCase.invoke(taskTag, path)
            if (result is Result.Success) {
                return@withContext result
            }
        }

        return@withContext result
    }
}
