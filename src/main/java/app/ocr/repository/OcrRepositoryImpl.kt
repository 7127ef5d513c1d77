/*
 * Sends the signed OCR requests behind an OcrRemoteSource: quick recognition of a whole file,
 * registering a chunked upload task, sending one chunk, and querying a task's state. Each method
 * switches to Dispatchers.IO and builds a mutable parameter map. It signs the map with
 * addDataSign, sends it through apiClient.safeApiCall tagged ApiType.OCR, and converts the reply
 * with that endpoint's mapper via mapResult. The class passes nothing between the chunked-upload
 * calls, so the caller carries taskTag, taskToken and the chunk count from one call to the next.
 */
package app.ocr.repository

import android.text.TextUtils
import app.api.error.ApiType
import app.config.ServerClock
import app.image4.ImageFileUtils
import app.ocr.OcrApiService
import app.ocr.mapper2.OcrResultMapper
import app.ocr.mapper2.TaskStateMapper
import app.ocr.mapper2.UploadFileMapper
import app.ocr.mapper2.UploadParMapper
import app.prefs3.AppSettings
import app.prefs3.UserSession
import app.util2.createMultipartBody
import app.util2.mapResult
import app.util2.addDataSign
import app.util2.toRequestBody
import app.util2.urlEncodeSelectedValues
import com.google.gson.Gson
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrLanguageEn
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrResultDomainModel
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrTypeEn
import com.solnero.androidrecorder.feature.ocr.domain.model.UploadFileResult
import com.solnero.androidrecorder.feature.ocr.domain.model.UploadParResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiClient
import network.Result
import ocr.OcrRemoteSource
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.UUID

/**
 * Each endpoint has its own mapper; gson is used only to turn the uploadParFile parameters into a
 * JSON body.
 */
class OcrRepositoryImpl constructor(
    private val ocrService: OcrApiService,
    private val apiClient: ApiClient,
    private val quickOcrMapper: OcrResultMapper,  // 快速识别结果转换
    private val uploadParMapper: UploadParMapper,        // 分片上传参数转换
    private val uploadFileMapper: UploadFileMapper,      // 分片文件上传结果转换
    private val taskStateMapper: TaskStateMapper,        // 任务状态查询转换
    private val gson: Gson
) : OcrRemoteSource {

    /**
     * Unlike the other calls, the timestamp comes from the caller rather than ServerClock, so one
     * upload task can reuse it across all its chunks.
     */
    override suspend fun uploadFile(
        filePath: String,
        type: OcrTypeEn,
        taskTag: String,
        taskToken: String,
        timestamp: String,
        chunkIndex: Int,
        chunks: Int
    ): Result<UploadFileResult> = withContext(Dispatchers.IO) {
        val file = File(filePath)

        // 分割文件获取当前分片
        val listFile = ImageFileUtils.splitFile(file)
        // chunkIndex must be below the number of pieces splitFile returns, or this throws
        // IndexOutOfBoundsException instead of returning a Result.
        val tempFile = listFile[chunkIndex]

        // 准备参数
        val params = mutableMapOf<String, Any>(
            "tasktag" to taskTag,
            "tasktoken" to taskToken,
            "timestamp" to timestamp,
            "chunks" to chunks,
            "fileindex" to 0,
            "chunk" to chunkIndex
        )

        // 类型值包含jpg2时需要添加fileversion
        when {
            type.value.contains("jpg2") -> {
                // Same jpg2 rule as in uploadParFile; keep the two in step.
                params["fileversion"] = OcrTypeEn.ocr.value
            }
        }

        // Signing runs after the optional fileversion is added, so the signed map already holds
        // every key that is sent.
        val map = params.addDataSign()
        val url = map.toMap()

        // 创建多部分请求体
        val multipartBody = tempFile.createMultipartBody("application/octet-stream")

        val result = apiClient.safeApiCall(ApiType.OCR) {
            // The signed parameters go as the field map and the single chunk as the multipart
            // body.
            ocrService.uploadFile(url as Map<String, Any>, multipartBody)
        }

        return@withContext result.mapResult { dto ->
            uploadFileMapper.toDomain(dto)
        }
    }

    /**
     * Sends the whole file in one request as a raw octet-stream body; no chunking or upload task
     * is involved.
     */
    override suspend fun recognize(
        filePath: String,
        type: OcrTypeEn,
        language: OcrLanguageEn
    ): Result<OcrResultDomainModel> = withContext(Dispatchers.IO) {
        val timeStamp = ServerClock.getInstance().getCurrentTime().toString()
        val deviceid = AppSettings.getInstance().getUuid()
        // Falls back to an empty token when the user is logged out or has no token, and the empty
        // value then keeps usertoken out of the request.
        val usertoken = if (UserSession.getInstance().isLoggedIn()) UserSession.getInstance().getUserInfo()?.usertoken ?: "" else ""
        val file = File(filePath)
        val fileName = file.name

        // 基础请求参数
        val params = mutableMapOf<String, Any>(
            "timestamp" to timeStamp,
            "deviceid" to deviceid,
            "productinfo" to "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8",
            "filename" to fileName,
            "ocrtype" to type.value,
            "isparagraph" to 1
        )

        // 只在 langtype 不为空时添加到参数中
        val langtype = language.value
        // langtype is left out entirely when the language value is empty.
        if (langtype.isNotEmpty()) {
            params["langtype"] = langtype
        }

        // 只在用户令牌不为空时添加到参数中
        if (usertoken.isNotEmpty()) {
            params["usertoken"] = usertoken
        }

        // 需要URL编码的参数
        val encodedParams = params.addDataSign().toMap().urlEncodeSelectedValues(
            setOf("deviceid", "filename", "langtype", "datasign")
        )

        // 创建请求体
        val requestBody = file.asRequestBody("application/octet-stream".toMediaType())

        // Before this call, only deviceid, filename, langtype and datasign were URL-encoded, after
        // signing; the other values are sent as they are.
        val result = apiClient.safeApiCall(ApiType.OCR) {
            ocrService.quickOcr(encodedParams as Map<String, Any>, requestBody)
        }

        // The mapper gets filePath alongside the reply.
        return@withContext result.mapResult { dto ->
            quickOcrMapper.toDomain(dto, filePath)
        }
    }

    /**
     * Registers an upload task with a JSON body rather than form or query fields.
     */
    override suspend fun uploadParFile(
        filePath: String,
        type: OcrTypeEn,
    ): Result<UploadParResult> = withContext(Dispatchers.IO) {
        // 获取文件信息
        val fileName1 = File(filePath).name
        // The server sees a random name, not the local one; only the extension survives.
        val filename = randomFileName(fileName1)
        // The handwriting check runs first, so it wins over the jpg2 test. For example, a jpg2
        // value gives ocrticket, and any other type gives ocr.
        val tasktype = when (type) {
            OcrTypeEn.handwriting -> "ocrhand"
            else -> if (type.value.contains("jpg2")) "ocrticket" else "ocr"
        }

        // 只在类型值包含jpg2时设置fileversion
        val needFileVersion = type.value.contains("jpg2")
        val fileversion = if (needFileVersion) OcrTypeEn.ocr.value else null

        val timeStamp = ServerClock.getInstance().getCurrentTime().toString()

        // 构建请求参数
        val params = mutableMapOf<String, Any>(
            "filecount" to 1,
            "filename" to filename,
            "isshare" to 0,
            "limitsize" to 51200,
            "machineid" to AppSettings.getInstance().getUuid(),
            "outputfileextension" to "txt",
            "productid" to "34",
            "softname" to "sound_word",
            "softversion" to "9.1.3.0",
            "tasktype" to tasktype,
            "timestamp" to timeStamp
        )

        // 添加fileversion
        if (fileversion != null) {
            params["fileversion"] = fileversion
        }

        // The map is signed before being serialised, so datasign ends up inside the JSON.
        val map = params.addDataSign().toMap()

        // 转换为JSON
        val json = gson.toJson(map)
        val requestBody = json.toRequestBody("application/json")

        val result = apiClient.safeApiCall(ApiType.OCR) {
            ocrService.uploadPar(requestBody)
        }

        return@withContext result.mapResult { dto ->
            uploadParMapper.toDomain(dto)
        }
    }

    /**
     * Sends no file; it asks for a task's state by taskTag, and fileName is only handed to the
     * mapper.
     */
    override suspend fun recognizeFromUrl(
        taskTag: String,
        fileName: String
    ): Result<OcrResultDomainModel> = withContext(Dispatchers.IO) {
        val timeStamp = ServerClock.getInstance().getCurrentTime().toString()
        val deviceid = AppSettings.getInstance().getUuid()
        val usertoken = if (UserSession.getInstance().isLoggedIn()) UserSession.getInstance().getUserInfo()?.usertoken ?: "" else ""

        // 构建请求参数
        val params = mutableMapOf<String, Any>(
            "timestamp" to timeStamp,
            "deviceid" to deviceid,
            "ifshowtxt" to "1",
            "productinfo" to "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8",
            "tasktag" to taskTag
        )

        // 只在用户令牌不为空时添加到参数中
        if (usertoken.isNotEmpty()) {
            params["usertoken"] = usertoken
        }

        val map = params.addDataSign().toMap()

        val result = apiClient.safeApiCall(ApiType.OCR) {
            ocrService.queryTaskState(map as Map<String, Any>)
        }

        return@withContext result.mapResult { dto ->
            taskStateMapper.toDomain(dto, fileName)
        }
    }

    /**
     * Keeps everything from the first dot onward. For example, "a.tar.gz" gives "<uuid>.tar.gz"
     * and ".jpg" gives "<uuid>.jpg". An empty name or one with no dot, such as "scan", gives
     * "<uuid>.temp".
     */
    fun randomFileName(name: String): String =
        if (TextUtils.isEmpty(name) || !name.contains(".")) {
            "${UUID.randomUUID()}.temp"
        } else {
            val suffix = name.substring(name.indexOf("."))
            "${UUID.randomUUID()}$suffix"
        }
}
