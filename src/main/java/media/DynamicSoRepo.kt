/*
 * Downloads the native libraries named by SoLibraryRegistry from the remote assets host into the
 * registry's library directory, and then loads them through SoLibraryLoader. startDownload stores
 * the caller's operation and listener and reports analytics. It then builds one FileDownloader
 * task per library on an IO coroutine and runs them together or one after another through a queue
 * set that shares the single taskListener. That listener folds per-task byte counts into one
 * percent and counts finished tasks down in pendingCount. When the last task ends, it reports
 * either the recorded error or success, and publishes the result through the state StateFlow.
 */
package media

import android.content.Context
import app.config.UrlConfig
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import version.SoVersionProvider

class SoLibRepo(
    private val context: Context,
    private val soFileLoader: SoLibraryLoader,
    private val dynamicSoScope: CoroutineScope
) {
    private val soDir = SoLibraryRegistry.getLibDir()
    private val soVersion = SoVersionProvider.getVersion()
    private val packageName = "com.example.soundapp"

    private var listener: DownloadListener? = null
    /**
     * Starts as the registry's declared sizes from computeTotalSize, then is overwritten on each
     * progress callback by the sum of the totals the downloader has reported.
     */
    private var totalSize = 0L
    private var downloadedSize = 0L

    /**
     * Replaced on every startDownload call. Analytics calls in the callbacks run only when both
     * this and listener are non-null and the reporter has a non-blank task name.
     */
    private var funcType: MediaOperation? = null

    private val taskReporter = HdTaskReporter("so库下载进度弹窗")

    companion object

    private fun computeTotalSize(): Long {
        return SoLibraryRegistry.getLibNames().sumOf { SoLibraryRegistry.getSoSize(it) }
    }

    // 状态枚举
    enum class DownloadState {
        NOT_STARTED,
        DOWNLOADING,
        PAUSED,
        COMPLETED
    }

    /**
     * Counts tasks that have neither completed nor failed and is reset at the start of each run.
     * Whichever callback brings it to zero ends the run, whether that is completed or error.
     */
    private val pendingCount = AtomicInteger(SoLibraryRegistry.getLibNames().size)

    private val downloading = AtomicBoolean(false)

    /**
     * Written from downloader callbacks and read in completed. It keeps the latest error of the
     * run, and startDownload clears it before the queue starts.
     */
    @Volatile
    private var downloadError: Throwable? = null

    // 状态流
    private val stateFlow = MutableStateFlow(DownloadState.NOT_STARTED)
    val state: StateFlow<DownloadState> = stateFlow.asStateFlow()

    // 进度流
    private val progressFlow = MutableStateFlow(0)
    private val progress: StateFlow<Int> = progressFlow.asStateFlow()

    /**
     * Both maps are keyed by task id and are only touched inside the synchronized block in
     * progress or while a run is being set up.
     */
    private val progressByTask = mutableMapOf<Int, Long>()
    private val totalByTask = mutableMapOf<Int, Long>()

    private val downloadTasks = mutableListOf<BaseDownloadTask>()
    // 任务监听器
    private val taskListener = object : FileDownloadListener() {
        override fun connected(task: BaseDownloadTask?, etag: String?, isResume: Boolean, soFarBytes: Int, totalBytes: Int) {

        }
        override fun started(task: BaseDownloadTask) {
            // 1. 准备下载
            LogUtils.d("url=${task.url}")
        }

        override fun pending(
            task: BaseDownloadTask,
            soFarBytes: Int,
            totalBytes: Int
        ) {
        }

        override fun retry(task: BaseDownloadTask?, e: Throwable?, retryingTimes: Int, totalRetries: Int) {
            LogUtils.d("retryingTimes=$retryingTimes\nerror=$e")
            // 5. 下载出错
        }

        override fun warn(task: BaseDownloadTask?) {
        }

        // The state becomes PAUSED even when no analytics task is active.
        override fun paused(
            task: BaseDownloadTask,
            soFarBytes: Int,
            totalBytes: Int
        ) {
            // 6. 下载暂停
            if (funcType != null && listener != null) {
                if (taskReporter.hdTaskName.isNotBlank()) {
                    taskReporter.onTaskCancel()
                }
            }
            setState(DownloadState.PAUSED)
        }

        // Each completed task tells the listener whether it was the last one. On the last one, an
        // error recorded earlier by any task takes precedence: the libraries are not loaded and
        // the state goes back to NOT_STARTED.
        override fun completed(task: BaseDownloadTask) {
            // 7. 下载完成
            val isAllFinished = pendingCount.decrementAndGet() == 0
            listener?.onItemFinished(isAllFinished)
            if (isAllFinished) {
                val failure = downloadError
                if (failure != null) {
                    if (funcType != null && listener != null) {
                        if (taskReporter.hdTaskName.isNotBlank()) {
                            taskReporter.onTaskFail()
                        }
                    }
                    listener?.onError(failure)
                    setState(DownloadState.NOT_STARTED)
                    return
                }
                // 加载so
                soFileLoader.loadLibraries(context)

                listener?.onComplete()

                // 数据打点
                if (funcType != null && listener != null) {
                    if (taskReporter.hdTaskName.isNotBlank()) {
                        taskReporter.onTaskComplete()
                    }
                }

                setState(DownloadState.COMPLETED)
            }
        }

        override fun progress(
            task: BaseDownloadTask,
            soFarBytes: Int,
            totalBytes: Int
        ) {
            // 4. 进度更新
            synchronized(this@SoLibRepo) {
                // The downloader reports a total of -1 while a file's length is unknown: the file
                // counts in both sums once its length is known.
                if (totalBytes > 0) {
                    progressByTask[task.id] = soFarBytes.toLong()
                    totalByTask[task.id] = totalBytes.toLong()
                }
                downloadedSize = progressByTask.values.sum()
                totalSize = totalByTask.values.sum()
                // For example, task A at 3,000 of 4,000 bytes with task B's length still unknown
                // gives 75. When B then reports 0 of 4,000, the raw value drops to 37, and
                // coerceIn keeps it at 75.
                val total = if (totalSize > 0) downloadedSize * 100.0 / totalSize else 0.0
                // A file whose length comes later enlarges the total: the percent shown never falls.
                val totalInt = total.toInt().coerceIn(progress.value, 100)
                setProgress(totalInt)
                listener?.onProgress(totalInt, soFarBytes, totalBytes)
            }
        }

        // A failure that is not the last pending task is only stored. The completed callback of
        // the final task then reports it through downloadError.
        override fun error(task: BaseDownloadTask, e: Throwable) {
            // 8. 下载错误
            LogUtils.e("taskId=${task.id}, error=$e")
            downloadError = e
            if (pendingCount.decrementAndGet() == 0) {
                // 数据打点
                if (funcType != null && listener != null) {
                    if (taskReporter.hdTaskName.isNotBlank()) {
                        taskReporter.onTaskFail()
                    }
                }

                listener?.onError(e)
                setState(DownloadState.NOT_STARTED)
            }
        }
    }

    /**
     * The null branch returns R.string.text_2, which reportFuncView treats as a signal to send no
     * view event.
     */
    private fun getFuncNameId(funcType: MediaOperation?): Int {
        return when (funcType) {
            // 导入外部音频
            MediaOperation.IMPORT_EXTERNAL_AUDIO -> R.string.text_200
            // 转到音频详情页
            MediaOperation.GO_TO_AUDIO_DETAILS_PAGE -> R.string.text_81
            // 视频转音频
            MediaOperation.VIDEO_TO_AUDIO -> R.string.text_450
            // 视频转文本
            MediaOperation.VIDEO_TO_TEXT -> R.string.text_452
            // 音频格式转换
            MediaOperation.AUDIO_FORMAT_CONVERSION -> R.string.text_106
            // 音频合并
            MediaOperation.AUDIO_MERGE -> R.string.text_314
            // 音频分割
            MediaOperation.AUDIO_SPLIT -> R.string.text_112
            // 音频裁剪
            MediaOperation.AUDIO_CUT -> R.string.text_107
            // 音频混音
            MediaOperation.AUDIO_MIXING -> R.string.text_315
            // 多人语音分离
            MediaOperation.MULTIPLE_SPEAKER_SEPARATION -> R.string.text_138
            // 给视频添加字幕
            MediaOperation.VIDEO_ADD_SUBTITLES -> R.string.text_446
            // 音频总结报告
            MediaOperation.AI_AUDIO_SUMMARY -> R.string.text_280
            // 视频总结报告
            MediaOperation.AI_VIDEO_SUMMARY -> R.string.text_283
            // 未知
            null -> R.string.text_2
        }
    }

    /**
     * A view event is sent only for a non-null operation whose resource differs from
     * R.string.text_2.
     */
    private fun reportFuncView(funcType: MediaOperation?) {
        if (funcType == null) {
            return
        }

        val funcNameId = getFuncNameId(funcType)
        if (funcNameId == R.string.text_2) {
            return
        }
        trackEventView(
            context,
            R.string.recording,
            funcNameId
        )
    }

    /**
     * 设置进度
     * @param progress 下载进度 0~100
     */
    fun setProgress(progress: Int) {
        progressFlow.value = progress
    }

    // 开始下载
    fun startDownload(
        concurrent: Boolean = true,
        funcType: MediaOperation? = null,
        listener: DownloadListener? = null
    ) {
        // Both fields are overwritten before the in-progress check. A call made while a run is
        // active still redirects that run's callbacks and analytics to the new listener.
        this.funcType = funcType
        this.listener = listener

        if (listener != null) {
            // 数据打点
            reportFuncView(funcType)

            val _funcType = funcType
            if (_funcType != null) {
                val funcName = context.getString(getFuncNameId(_funcType))
                taskReporter.onTaskStart(funcName)
            }
        }

        // Setup and queue start run on Dispatchers.IO inside the scope that was passed in, so this
        // call returns right away.
        dynamicSoScope.launch(Dispatchers.IO) {
            try {
                // getAndUpdate sets DOWNLOADING atomically and returns the previous value. Only a
                // call that finds DOWNLOADING already set bails out; NOT_STARTED, PAUSED and
                // COMPLETED all start a fresh run.
                if (stateFlow.getAndUpdate { DownloadState.DOWNLOADING } == DownloadState.DOWNLOADING) {
                    LogUtils.d("Download is already in progress.")
                    return@launch
                } else {
                    setState(DownloadState.DOWNLOADING)
                }

                val queueSet = FileDownloadQueueSet(taskListener)
                totalSize = computeTotalSize()
                progressByTask.clear()
                totalByTask.clear()
                setProgress(0)
                downloadTasks.clear()
                // The URL joins the assets base, the package name, the library version and the
                // library name, and each file is saved under soDir. Tags number the tasks from 1.
                SoLibraryRegistry.getLibNames().forEachIndexed { index, libName ->
                    val soUrl =
                        "${UrlConfig.getOssAssetsUrl()}$packageName/so/$soVersion/$libName"
                    val soFilePath = "$soDir/$libName"


                    val task =
                        FileDownloader.getImpl()
                            .create(soUrl)
                            .setPath(soFilePath)
                            .setTag((index + 1))
                    downloadTasks.add(task)
                }

                // These resets happen before queueSet.start so that every callback of the new run
                // counts down from the full library count against a cleared error.
                pendingCount.set(SoLibraryRegistry.getLibNames().size)
                downloadError = null
                downloading.set(false)
                // Each task is retried up to three times before error fires; the retry callback
                // only logs.
                queueSet.setAutoRetryTimes(3)
                if (concurrent) {
                    queueSet.downloadTogether(downloadTasks)
                } else {
                    queueSet.downloadSequentially(downloadTasks)
                }

                queueSet.start()
            } catch (e: Throwable) {
                LogUtils.e(e)
                listener?.onError(e)
                setState(DownloadState.NOT_STARTED)
            }
        }
    }

    /**
     * Pauses every task that was started with taskListener, which covers all tasks created by
     * startDownload.
     */
    fun removeTaskListener() {
        FileDownloader.getImpl().pause(taskListener)
    }

    fun setState(state: DownloadState) {
        stateFlow.value = state
    }

    /**
     * onItemFinished fires only for completed tasks, not failed ones. onError fires at most once
     * per run, when the last pending task ends and an error was recorded.
     */
    interface DownloadListener {
        /**
         * 进度回调
         * @param percent 进度百分比
         * @param currentProgress 当前下载大小
         * @param totalLength 总大小
         */
        fun onProgress(percent: Int, currentProgress: Int, totalLength: Int)
        fun onItemFinished(isAllFinished: Boolean)
        fun onComplete()
        fun onError(error: Throwable?)
    }
}
