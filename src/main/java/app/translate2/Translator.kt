/*
 * Puts an offline translation manager and an online repository behind one translate call.
 * translate first tries the offline manager, turning its callback into a suspension. If that
 * yields null, it falls back to the repository, with the target code converted by
 * LanguageDisplayHelper. The remaining methods pass support checks, model downloads, download
 * cancellation and listener handling through to the offline manager.
 */
package app.translate2

import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.view.dialog.country.LanguageDisplayHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import app.api.Callback
import app.api.ModelListListener
import app.api.TranslateCallback
import app.translate4.OfflineTranslatorManager
import app.translate3.TranslateRepository

class Translator(
    private val offlineTranslator: OfflineTranslatorManager,
    private val translateRepository: TranslateRepository,
    private val languageConverter: LanguageDisplayHelper
) {

    /**
     * 下载状态回调
     */
    class LanguageDownloadCallback : Callback<Void?> {
        /**
         * Success and failure only log the language code, and progress is ignored.
         */
        override fun onSuccess(languageCode: String, result: Void?) {
            LogUtils.i("languageCode=$languageCode")
        }

        override fun onFailure(languageCode: String, e: Exception?) {
            LogUtils.error("languageCode=$languageCode\n$e")
        }

        override fun onProgress(
            languageCode: String,
            downloadedBytes: Long,
            totalBytes: Long
        ) {
            // 空实现，仅为满足接口要求
        }
    }

    private val downloadCallback = LanguageDownloadCallback()

    /**
     * 判断语言对是否支持（不要求已下载，只要能在线支持即可）
     */
    fun isSupportedPair(sourceLanguage: String, targetLanguage: String): Boolean {
        // Both codes must be in the manager's language set before download state or online support
        // is checked.
        if (!isLanguageAvailable(sourceLanguage)) return false
        if (!isLanguageAvailable(targetLanguage)) return false

        // 源语言必须支持（离线下载或引擎支持）
        if (!isDownloaded(sourceLanguage) && !isOnlineSupported(sourceLanguage)) {
            return false
        }

        // 目标语言必须支持（离线下载或引擎支持）
        return isDownloaded(targetLanguage) || isOnlineSupported(targetLanguage)
    }

    /**
     * Only cancels any pending model download for this code.
     */
    fun prepareSourceLanguage(sourceLangCode: String) {
        offlineTranslator.cancelDownload(sourceLangCode)
    }

    /**
     * 释放引擎资源
     */
    fun releaseEngine() {
        // Releasing only cancels every pending download in the manager.
        offlineTranslator.cancelAllDownloads()
    }

    /**
     * 重新加载引擎
     */
    fun reloadEngine() {
        // Reloading only clears the manager's registered listeners.
        offlineTranslator.clearAllListeners()
    }

    /**
     * 下载语言模型
     */
    fun downloadLanguage(languageCode: String, callback: Callback<Void?>?) {
        // A model that is already downloaded returns early without calling the callback, so the
        // caller gets no onSuccess for it.
        if (offlineTranslator.isLanguageDownloaded(languageCode)) {
            LogUtils.debug("$languageCode downloaded")
            return
        }
        offlineTranslator.downloadModel(
            languageCode,
            "",
            callback
        )
    }

    /**
     * 设置下载监听器
     */
    fun setDownloadListener(listener: ModelListListener? = null) {
        // Passes the listener into the manager's model-list request.
        offlineTranslator.requestModelList(listener)
    }

    /**
     * 检查语言是否支持
     */
    fun isOnlineSupported(langCode: String): Boolean {
        return offlineTranslator.isSupportedLanguage(langCode)
    }

    fun isDownloaded(langCode: String): Boolean {
        return offlineTranslator.isLanguageDownloaded(langCode)
    }

    fun isLanguageAvailable(langCode: String): Boolean {
        return offlineTranslator.isLanguageInSet(langCode)
    }

    /**
     * 执行翻译
     */
    suspend fun translate(
        text: String,
        src: String,
        dst: String
    ): String? {
        // 首先尝试离线翻译
        val offlineResult = translateOffline(text, src, dst)
        // Any non-null offline text is returned as is. Every offline failure path yields null,
        // which sends the same text online.
        if (offlineResult != null) {
            //离线结果
            LogUtils.i("offlineResult=$offlineResult")
            return offlineResult
        }

        //在线结果
        return translateOnline(text, dst)
    }

    /**
     * 离线翻译
     */
    private suspend fun translateOffline(
        text: String,
        src: String,
        dst: String
    ): String? = suspendCancellableCoroutine { continuation ->
        val translateListener = object : TranslateCallback {
            override fun onResult(
                text: String?,
                srcCode: String?,
                targetCode: String?,
                isCache: Boolean
            ) {
                // Only cached results count as offline output. For example, isCache=false with
                // text "hola" resumes null, so the online path runs.
                if (isCache && text != null) {
                    continuation.resume(text) { }
                } else {
                    continuation.resume(null) { }
                }
            }

            // Failure is logged and resumes null, so translate falls through to the online
            // request.
            override fun onFailed(errCode: Int, errMsg: String?) {
                LogUtils.error("Offline translation failed: code=$errCode, msg=$errMsg")
                continuation.resume(null) { }
            }
        }

        // 触发翻译
        val ok = offlineTranslator.translate(text, src, dst, translateListener)
        // When the manager refuses the request, the coroutine resumes null at once instead of
        // waiting on the listener.
        if (!ok) continuation.resume(null) { }
    }

    /**
     * 在线翻译
     */
    private suspend fun translateOnline(text: String, dst: String): String? {
        return try {
            // Only the text and the converted target code are sent; the source code is not used
            // online.
            val result = translateRepository.fastTranslate(
                text,
                languageConverter.parseCountry(dst)
            )
            //在线结果
            LogUtils.i("onlineResult=${result.txtcontent}")
            result.txtcontent
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's coroutine cancels normally instead of
            // receiving null.
            throw e
        } catch (t: Throwable) {
            // Any other error from the repository or the conversion is logged and turned into a
            // null result.
            LogUtils.error("Online translation failed: ${t.message}")
            null
        }
    }
}
