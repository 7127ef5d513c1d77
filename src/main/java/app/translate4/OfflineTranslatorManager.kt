/*
 * Keeps one process-wide manager that queues offline model downloads, runs them one at a time on a
 * single worker thread, tracks which catalog languages are downloaded, and starts or reuses
 * translators. downloadModel appends a normalized code to waitForDownloadList and, if nothing
 * runs, submits runNextDownload. downloadNext takes the queue head and either simulates progress
 * for the codes in supportedLanguages or asks MLLocalModelManager to download; onTaskFinished then
 * clears downloadingCode and submits the next run. cancelDownload sets cancelList, which the
 * simulated loop polls and onDownloadFailed reads to report a cancel instead of a failure.
 */
package app.translate4

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hmf.tasks.OnCompleteListener
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hmf.tasks.Task
import com.huawei.hms.mlsdk.common.MLApplication
import com.huawei.hms.mlsdk.model.download.MLLocalModelManager
import com.huawei.hms.mlsdk.model.download.MLModelDownloadListener
import com.huawei.hms.mlsdk.model.download.MLModelDownloadStrategy
import com.huawei.hms.mlsdk.translate.local.MLLocalTranslatorModel
import app.locale.LanguageAliases
import app.locale.LocaleInfo
import app.api.Callback
import app.api.ModelListListener
import app.api.OfflineConfig
import app.api.TaskListener
import app.api.TranslateCallback
import app.data.DownloadCache
import app.data.ModelCatalog
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class OfflineTranslatorManager private constructor(context: Context) {

    private val modelManager: MLLocalModelManager?

    private val preferences: SharedPreferences?

    // Downloads of these languages are only simulated
    private val supportedLanguages: MutableSet<String?>? = hashSetOf("en", "zh-HK")

    /**
     * Each TaskListener hears true when a code starts downloading and false when its task
     * finishes.
     */
    private var downloadListeners: MutableSet<TaskListener?>? = HashSet()

    /**
     * Every callback here receives progress, success, failure and cancel events for every code,
     * not only the code it was added with, and stays until clearProgressCallbacks.
     */
    private var progressCallbacks: MutableSet<Callback<Void>>? = HashSet()

    private var completionCallbacks: MutableSet<Callback<Void>?>? = HashSet()

    private var modelListeners: MutableSet<ModelListListener?>? = HashSet()

    /**
     * Results and progress posted from the worker thread reach the callbacks on the main looper
     * through this handler.
     */
    private val mainHandler: Handler? = Handler(Looper.getMainLooper())

    /**
     * Filled by onModelsListed and onDownloadSuccess; together with notDownloadedLanguages it is
     * the cache requestModelList answers from once both sets cover the whole catalog.
     */
    private var downloadedLanguages: MutableSet<LocaleInfo?>? =
        Collections.synchronizedSet(LinkedHashSet())

    private var notDownloadedLanguages: MutableSet<LocaleInfo?>? =
        Collections.synchronizedSet(LinkedHashSet())

    private var offlineConfig: OfflineConfig? = null

    /**
     * Insertion-ordered queue whose head is the code being or about to be downloaded; its monitor
     * also guards downloadingCode together with the queue.
     */
    private val waitForDownloadList: MutableSet<String> =
        Collections.synchronizedSet(LinkedHashSet())

    private var downloadExecutor: ExecutorService? = null

    private val lazyLanguages: Lazy<Set<String?>?> =
        lazy { ModelCatalog.languageCodes() }

    @Volatile
    private var downloadingCode: String? = null

    /**
     * A true entry marks a code as cancelled; it is removed when that code starts again in
     * downloadNext or after onDownloadFailed has reported it.
     */
    private val cancelList: MutableMap<String?, Boolean?> =
        Collections.synchronizedMap(HashMap<String?, Boolean?>())

    /**
     * 180000 ms is three minutes, handed to every SubtitleAdapter that translate creates.
     */
    private val timeoutMillis: Long = 180000

    private val activeTranslators: MutableMap<String?, SubtitleAdapter?>? =
        HashMap<String?, SubtitleAdapter?>()

    /**
     * Runs on the thread that delivered completion and hands the next queued code to the worker
     * thread.
     */
    private fun onTaskFinished(code: String, task: Task<*>?) {
        // Done under the queue lock so downloadModel sees downloadingCode and the queue entry
        // change together.
        synchronized(waitForDownloadList) {
            downloadingCode = null
            waitForDownloadList.remove(code)
        }

        for (listener in downloadListeners!!) {
            if (listener != null) {
                listener.onDownloadStateChanged(code, false)
            }
        }

        // The next code always starts on the worker thread, never on the main thread.
        downloadExecutor?.execute(Runnable {
            runNextDownload()
        })
    }

    private fun notifyProgressSlice(code: String, downloaded: Long, totalSize: Long) {
        for (callback in progressCallbacks!!) {
            if (callback != null) {
                // The clamp stops a last simulated step from overshooting: 26,000,000 bytes plus a
                // 1,000,000 step is reported as 26,214,400 of 26,214,400.
                val safeDownloaded = Math.min(downloaded, totalSize)
                callback.onProgress(code, safeDownloaded, totalSize)
            }
        }
    }

    private fun onDownloadFailed(code: String, error: Exception?) {
        // A cancel flag turns the failure into onCancel; the flag is removed afterwards so a later
        // real failure of the same code counts as a failure.
        val cancelled = cancelList[code] == true
        for (callback in progressCallbacks!!) {
            if (cancelled) {
                callback.onCancel(code)
            } else {
                callback.onFailure(code, error)
            }
        }
        cancelList.remove(code)
    }

    private fun onModelDownloadProgress(code: String, loadedSize: Long, totalSize: Long) {
        // Totals of 1 or less are dropped; 1 is the value cancelDownload writes into the
        // downloader through cacheModelLength.
        if (totalSize > 1) {
            postToMain { notifyProgressSlice(code, loadedSize, totalSize) }
        }
    }

    private fun failTooFrequent(listener: OnFailureListener?) {
        listener!!.onFailure(Exception("操作过快"))
    }

    private fun onDownloadSuccess(code: String, v: Void?) {
        // Moving the locale between the two sets keeps the lists requestModelList serves from
        // memory current without asking the SDK again.
        val localeInfo = ModelCatalog.locales()[code]
        localeInfo?.let {
            downloadedLanguages!!.add(it)
            notDownloadedLanguages!!.remove(it)
        }

        for (callback in progressCallbacks!!) {
            if (callback != null) {
                callback.onSuccess(code, v)
            }
        }
    }

    private fun failDownload(listener: OnFailureListener?) {
        listener!!.onFailure(Exception("下载失败"))
    }

    private fun removeTranslator(mapKey: String?) {
        activeTranslators!!.remove(mapKey)
    }

    private fun succeedDownload(
        listener: OnSuccessListener<Void?>?,
    ) {
        listener!!.onSuccess(null)
    }

    private fun onModelsListed(models: MutableSet<MLLocalTranslatorModel?>?) {
        val downloaded: MutableList<String?> = ArrayList<String?>()

        // The simulated languages always count as downloaded, since isExcluded rejects none of
        // them.
        val excluded: MutableList<String?> = getMissingLanguages()!!
        downloaded.addAll(excluded)

        if (models != null) {
            for (model in models) {
                if (model != null) {
                    downloaded.add(model.getLanguageCode())
                }
            }
        }

        // 遍历 ModelCatalog.locales() 来分类模型
        for ((key, value) in ModelCatalog.locales()) {

            // Classification goes by catalog key, so a model whose language code is not a catalog
            // key is not listed anywhere.
            if (downloaded.contains(key)) {
                downloadedLanguages!!.add(value)
            } else {
                notDownloadedLanguages!!.add(value)
            }
        }

        // 回调通知监听者
        for (listener in modelListeners!!) {
            if (listener != null) {
                // Listeners get copies, so the lists they keep do not change when the sets do.
                listener.onModelsLoaded(
                    ArrayList<LocaleInfo?>(downloadedLanguages),
                    ArrayList<LocaleInfo?>(notDownloadedLanguages)
                )
            }
        }
    }

    private fun onModelsListFailed(error: Exception?) {
        for (listener in modelListeners!!) {
            if (listener != null) {
                listener.onFailure("", error)
            }
        }
    }

    private fun getMissingLanguages(): MutableList<String?>? {
        val codes = ArrayList<String?>()
        for (code in supportedLanguages!!) {
            if (isExcluded(code)) {
                continue
            }

            codes.add(code)
        }
        return codes
    }

    fun isSupportedLanguage(code: String): Boolean {
        return supportedLanguages!!.contains(code)
    }

    fun isLanguageDownloaded(langCode: String): Boolean {
        // Matching relies on LocaleInfo equality, because a fresh instance is compared against the
        // instances taken from ModelCatalog.
        val locale = LocaleInfo(toOfflineCode(langCode))
        return containsLanguage(locale)
    }

    private fun isExcluded(code: String?): Boolean {
        return false
    }

    fun containsLanguage(language: LocaleInfo): Boolean {
        return downloadedLanguages!!.contains(language)
    }

    fun isLanguageInSet(langCode: String): Boolean {
        return getLanguageSet()!!.contains(langCode)
    }

    fun toOfflineCode(code: String): String {
        return LanguageAliases.normalizeLanguageTag(code)
    }

    fun translate(
        input: String,
        originLang: String,
        targetLang: String,
        callback: TranslateCallback
    ): Boolean {
        // False means no translator was used and the callback is never called: empty input, either
        // language not downloaded, or either code outside the catalog set.
        if (TextUtils.isEmpty(input)) {
            return false
        }

        val originCode = toOfflineCode(originLang)

        val translateCode = toOfflineCode(targetLang)

        if (!isLanguageDownloaded(originCode)) {
            return false
        }

        if (!isLanguageDownloaded(translateCode)) {
            return false
        }
        Log.d("AssistantManager", "源语言：" + originCode + "，目标语言：" + translateCode)

        if (!getLanguageSet()!!.contains(originCode)) {
            return false
        }

        if (!getLanguageSet()!!.contains(translateCode)) {
            return false
        }

        Log.d("AssistantManager", "创建离线翻译器")

        // Identical requests share one adapter: origin en, target fr and input hi give the key
        // enfrhi, and a second call with that triple while the adapter is active only adds its
        // callback.
        val mapKey = originCode + translateCode + input
        var translator = activeTranslators!![mapKey]
        // A missing or inactive adapter is replaced; the close listener removes its entry so a
        // closed adapter does not stay in the map.
        if (translator == null || !translator.isActive()) {
            translator =
                SubtitleAdapter(input, originCode, translateCode, offlineConfig, timeoutMillis)
            translator.setOnCloseListener(object : SubtitleAdapter.Listener {
                override fun onClosed() {
                    removeTranslator(mapKey)
                }
            })
            activeTranslators!![mapKey] = translator
            translator.start()
        }
        translator.addCallback(callback)
        return true
    }

    fun requestModelList(listener: ModelListListener?) {
        if (listener != null) {
            modelListeners!!.add(listener)
        }

        val downloadedCount = downloadedLanguages!!.size
        val totalCount = downloadedCount + notDownloadedLanguages!!.size
        val languageSize = ModelCatalog.locales().size

        // Once the two sets cover the catalog, for example 12 downloaded plus 18 not downloaded
        // against 30 locales, the answer comes from memory; otherwise the SDK is asked.
        if (totalCount >= languageSize) {
            Log.d("AssistantManager", "快捷途径获取已下载的模型列表")
            // 直接回调每个监听者，传递当前缓存
            for (l in modelListeners!!) {
                if (l != null) {
                    l.onModelsLoaded(
                        ArrayList<LocaleInfo?>(downloadedLanguages),
                        ArrayList<LocaleInfo?>(notDownloadedLanguages)
                    )
                }
            }
            return
        }

        Log.d("AssistantManager", "接口获取已下载的模型列表")
        modelManager!!.getModels(MLLocalTranslatorModel::class.java)
            .addOnSuccessListener { models ->
                this.onModelsListed(models)
            }
            .addOnFailureListener { error ->
                this.onModelsListFailed(error)
            }
    }

    init {
        Log.d("AssistantManager", "初始化")
        // The context is used only during construction, so a later getInstance call with another
        // context changes nothing.
        modelManager = MLLocalModelManager.getInstance()
        preferences = context.getSharedPreferences(
            "OfflineTranslatorManager",
            Context.MODE_PRIVATE
        )
        initApiKey(context)
    }

    private fun postToMain(runnable: Runnable?) {
        mainHandler!!.post(runnable!!)
    }

    private fun recordDownloadResult(code: String, failed: Boolean) {
    }

    private fun initApiKey(context: Context) {
        val connectOptions = AGConnectServicesConfig.fromContext(context)
        // Copies the client/api_key value from the AGConnect configuration into MLApplication.
        MLApplication.getInstance().apiKey =
            connectOptions.getString("client/api_key")
    }

    private fun downloadNext() {
        if (waitForDownloadList.isEmpty()) {
            return
        }

        // The head stays queued until onTaskFinished removes it, so a second run on the same head
        // is caught by the next check.
        val code = waitForDownloadList.toTypedArray().first()

        if (downloadingCode != null && downloadingCode == code) {
            return
        }

        for (listener in downloadListeners!!) {
            if (listener != null) {
                listener.onDownloadStateChanged(code, true)
            }
        }
        downloadingCode = code
        // Clears a flag left by an earlier cancel so this new attempt is not treated as cancelled
        // at once.
        cancelList.remove(code)

        val successListener = OnSuccessListener<Void?> { result ->
            onDownloadSuccess(code, result)
        }
        val failureListener = OnFailureListener { error ->
            onDownloadFailed(code, error)
        }
        val completeListener = OnCompleteListener<Void> { task ->
            onTaskFinished(code, task)
        }

        if (isSupportedLanguage(code)) {
            // 模拟下载进度
            val totalBytes = 25 * 1024 * 1024L  // 总大小 25MB
            // 25 * 1024 * 1024 is 26,214,400 bytes; steps of 512,000 to 1,536,000 bytes every 200
            // ms take about 26 steps, roughly five seconds, unless a cancel flag appears first.
            var downloadedBytes = 0L

            // 分阶段模拟下载进度
            while (downloadedBytes < totalBytes && !cancelList.containsKey(code)) {
                // A cancel flag ends the loop short of the total; the branch below then posts a
                // failure that onDownloadFailed reports as onCancel while the flag is still set.
                val increment = (512000..1536000).random()  // 每个阶段 512KB ~ 1.5MB 增量
                downloadedBytes += increment

                // The lambda captures the variable itself, so when the main thread runs it the
                // value may already be larger than at posting time.
                postToMain({ notifyProgressSlice(code, downloadedBytes, totalBytes) })

                // 每个进度块之间的延迟，模拟网络下载时间
                Thread.sleep(200)
            }

            // 结果处理
            if (downloadedBytes < totalBytes) {
                // 模拟下载失败
                postToMain({ failDownload(failureListener) })
                recordDownloadResult(code, true)
            } else {
                // 模拟下载成功
                postToMain({ succeedDownload(successListener) })
                // In both branches the completion listener is then called directly on this worker
                // thread, so onTaskFinished may start the next code before the posted result
                // reaches the main thread.
                recordDownloadResult(code, false)
            }

            // 完成回调
            completeListener.onComplete(null)

        } else {
            val nowMs = System.currentTimeMillis()

            val lastTime = DownloadCache.taskRunningTimeCache[code] ?: 0L
            // Rejects a start within 1000 ms of the time last recorded for this code, which is
            // stored below and also by DownloadListenerProxy when an SDK task ends; completion is
            // still reported so the queue moves on.
            if (nowMs - lastTime < 1000) {

                postToMain({ failTooFrequent(failureListener) })
                completeListener.onComplete(null)

                return
            }

            DownloadCache.taskRunningTimeCache[code] = nowMs

            val model = MLLocalTranslatorModel.Factory(code).create()
            val strategy = MLModelDownloadStrategy.Factory().create()
            val progressListener = MLModelDownloadListener { loadedSize, totalSize ->
                onModelDownloadProgress(code, loadedSize, totalSize)
            }

            // Writes back a length stashed by an earlier cancel of this model before the SDK
            // downloads it again.
            clearCachedLength(modelManager!!, model)

            modelManager.downloadModel(model, strategy, progressListener)
                .addOnSuccessListener(successListener)
                .addOnFailureListener(failureListener)
                .addOnCompleteListener(completeListener)
        }
    }

    fun cancelDownload(sourceLangCode: String) {

        val offlineCode = toOfflineCode(sourceLangCode)

        // A second cancel of a code that is no longer queued does nothing.
        if (cancelList.get(offlineCode) == true && !waitForDownloadList.contains(offlineCode)) {
            return
        }

        // Simulated languages have no SDK downloader, so only the others get their length stashed
        // and set to 1.
        if (!isSupportedLanguage(offlineCode)) {
            val model = MLLocalTranslatorModel.Factory(offlineCode).create()
            cacheModelLength(modelManager!!, model)
        }

        // Removing the code stops a queued download from ever starting; a running simulated one
        // sees the flag on its next step.
        waitForDownloadList.remove(offlineCode)
        cancelList[offlineCode] = true
    }

    fun cancelAllDownloads() {
        // Iterates a snapshot because cancelDownload removes from the set, which would break
        // iteration over the set itself.
        for (code in waitForDownloadList.toTypedArray()) {
            cancelDownload(code)
        }
    }

    fun clearAllListeners() {
        clearProgressCallbacks()
        clearCompletionCallbacks()
        clearModelListeners()
        clearTaskListeners()
    }

    fun clearCompletionCallbacks() {
        completionCallbacks!!.clear()
    }

    fun clearProgressCallbacks() {
        progressCallbacks!!.clear()
    }

    fun clearTaskListeners() {
        downloadListeners!!.clear()
    }

    fun clearModelListeners() {
        modelListeners!!.clear()
    }

    fun downloadModel(
        sourceLangCode: String,
        languageName: String,
        callback: Callback<Void>?
    ) {
        // The callback is added even when the code is already queued, so several callers can
        // follow one download.
        val code = toOfflineCode(sourceLangCode)

        if (callback != null) {
            progressCallbacks!!.add(callback)
        }

        if (waitForDownloadList.contains(code)) {
            return
        }

        // A non-empty queue or an unfinished download means a running chain will reach this code
        // through onTaskFinished. Only an idle manager starts a new run.
        synchronized(waitForDownloadList) {
            if (waitForDownloadList.size > 0 || downloadingCode != null) {
                waitForDownloadList.add(code)
            } else {
                waitForDownloadList.add(code)

                if (downloadExecutor == null) {
                    // A single thread makes the submitted runs execute one after another.
                    downloadExecutor = Executors.newFixedThreadPool(1)
                }

                downloadExecutor?.execute(Runnable {
                    runNextDownload()
                })
            }
        }
    }

    private fun runNextDownload() {
        downloadNext()
    }

    private fun getLanguageSet(): Set<String?>? {
        return lazyLanguages.value
    }

    companion object {

        private var instance: OfflineTranslatorManager? = null

        /**
         * Double-checked creation under the class lock; the first caller's context builds the
         * instance.
         */
        fun getInstance(context: Context): OfflineTranslatorManager {
            if (instance == null) {
                synchronized(OfflineTranslatorManager::class.java) {
                    if (instance == null) {
                        instance = OfflineTranslatorManager(context)
                    }
                }
            }
            return instance!!
        }
    }
}
