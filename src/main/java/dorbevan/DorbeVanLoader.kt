/*
 * Imports a bundled demo recording once, gated by a stored flag: old demo files and database rows
 * are removed, the demo audio and its subtitle file are copied at the same time from app assets
 * into private storage, and a new record pointing at both copies is written. The record keeps the
 * creation time and highlight state of any earlier demo record, and gets AI summary, keywords and
 * polish text read from raw resources. All work runs on the injected IO dispatcher, and saveToDb
 * runs only after both copies succeed.
 */
package dorbevan

import app.prefs3.RecordUsageStore
import audiorepository.AudioRepository
import aichat.AIChatRepo
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.isFileHighLightState
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.db.utils.ext.setFileSource
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import resources.ResourceProvider
import storage.StoragePathProvider
import storage.StorageType

/**
 * 处理导入默认的音频资源
 * */
class DorbeVanLoader(
    private val resourceProvider: ResourceProvider,                                // 资源提供者
    private val fileManager: StoragePathProvider,                            // 文件管理
    private val audioRepository: AudioRepository,                                 // 音频数据库操作
    private val aiChatRepo: AIChatRepo,
    private val ioDispatcher: CoroutineDispatcher
) {

    suspend fun initDorbeVan() {
        withContext(ioDispatcher) {
            LogUtils.info(TAG, "导入默认音频资源开始")
            if (!RecordUsageStore.getInstance().isAddDorbeVan) {
                return@withContext
            }
            // The flag is cleared before any copying, so a later call does nothing even if this
            // run fails or is cancelled.
            RecordUsageStore.getInstance().isAddDorbeVan = false

            // 1. 删除旧文件
            val deleteResult = audioRepository.deleteDemoLocalFiles()
            LogUtils.info(TAG, "Delete local demo file: result=$deleteResult")

            // 2. 拷贝音频和 SRT 到目标目录
            val basePath = fileManager.getBasePath(StorageType.PRIVATE)
            val demoBaseName = resourceProvider.getString(R.string.demo_name)

            val audioFile = File(basePath, "${demoBaseName}.mp3")
            // The subtitle name adds "mp3.srt" directly to the base name, so a base name "X" gives
            // "X.mp3" and "Xmp3.srt".
            val srtFile = File(basePath, "${demoBaseName}mp3.srt")

            val audioAssetPath = "$DEMO_FOLDER/$DEMO_AUDIO_NAME"
            val srtAssetPath = "$DEMO_FOLDER/$DEMO_SRT_NAME"

            try {
                // 并发拷贝默认音频和对应字幕文件
                val (audioResult, srtResult) = supervisorScope {
                    val audioDeferred = async { writeAssetToFile(audioAssetPath, audioFile) }
                    val srtDeferred = async { writeAssetToFile(srtAssetPath, srtFile) }
                    audioDeferred.await() to srtDeferred.await()
                }
                // A database record is written only when both files were copied. A partial copy
                // leaves whatever files were written on disk with no record.
                if (audioResult && srtResult) {
                    saveToDb(
                        audioFile, srtFile,
                    )
                } else {
                    LogUtils.error("导入默认音频资源部分失败: audioResult=$audioResult, srtResult=$srtResult")
                }
            } catch (e: CancellationException) {
                LogUtils.note("导入被取消")
            } catch (e: Exception) {
                LogUtils.error("导入示例音频失败: ${e.message}")
            }
        }
    }


    /**
     * 将默认资源信息存入数据库
     * */
    private suspend fun saveToDb(
        audioFile: File,
        srtFile: File,
    ) = withContext(ioDispatcher) {
            // The existing record is read before deleteDemoFromDB runs, so its creation time and
            // highlight state can be carried into the new record.
            val existItem = audioRepository.getDemoFileExtItem()
            val lastCreateTime = existItem?.createTime ?: 0L
            // With no earlier record, the creation time falls back to 0 and highlighting is turned
            // on.
            val isHighLight =  if (existItem == null) true else existItem.isFileHighLightState()
            LogUtils.info(TAG, "lastCreateTime=$lastCreateTime, isNeedHighLight=${isHighLight}")

            // 删除数据库旧数据
            val dbResult = audioRepository.deleteDemoFromDB()
            LogUtils.info(TAG, "Delete demo from DB: result=$dbResult")

            // 3. 创建新数据库记录

            val fileExt = FileExtItem().apply {
                fileType = "ADD_FILE"
                filePath = audioFile.absolutePath
                rawFilePath = audioFile.absolutePath
                recognizeFilePath = srtFile.absolutePath
                createTime = lastCreateTime
                aiSummaryResult = resourceProvider.getResources().openRawResource(R.raw.demo_ai_summary)
                    .bufferedReader().use { it.readText() }
                // Keywords are taken from the summary text read on the line above, so these two
                // assignments must stay in this order.
                aiSummaryKeywords = aiChatRepo.extractKeywords(aiSummaryResult)
                aiPolishResult = resourceProvider.getResources().openRawResource(R.raw.demo_ai_polish)
                    .bufferedReader().use { it.readText() }
                state = "2"
            }
            // The highlight state and source are set on the item before insertOrReplace saves it.
            fileExt.setFileHighLightState(isHighLight).setFileSource(1).insertOrReplace()
    }

    /**
     * 写入指定文件
     * */
    private suspend fun writeAssetToFile(
        assetPath: String,
        file: File,
    ): Boolean = withContext(ioDispatcher) {
        try {
            resourceProvider.getAssets().open(assetPath).use { inputStream ->
                FileOutputStream(file).buffered().use { outputStream ->
                    val buffer = ByteArray(8192)//8KB缓冲区
                    while (true) {
                        // ensureActive throws CancellationException, which the catch below also
                        // handles, so a cancelled copy returns false rather than propagating.
                        ensureActive() // 及时响应取消
                        val bytesRead = inputStream.read(buffer)
                        // read returns -1 at end of stream, and the loop also stops on 0.
                        if (bytesRead <= 0) break
                        outputStream.write(buffer, 0, bytesRead)
                    }
                    // Flushing inside the use block makes sure the buffered bytes reach the file
                    // before the success log and the true result.
                    outputStream.flush()
                }
            }
            LogUtils.info(TAG, "${file.name} write success")
            return@withContext true
        } catch (e: Exception) {
            LogUtils.warn(TAG, "写入文件失败 [$assetPath]: ${e.message}")
            return@withContext false
        }
    }

    companion object {


        /**
         * Asset paths are built as DEMO_FOLDER/name, for example "demo/示例音频.mp3".
         */
        private const val DEMO_AUDIO_NAME = "示例音频.mp3"
        private const val DEMO_SRT_NAME = "示例文本.srt"
        private const val DEMO_FOLDER = "demo"

        private val TAG = "LoadDorbeVanModel"
    }
}
