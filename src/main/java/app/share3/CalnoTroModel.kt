/*
 * Runs a text-to-speech job against a remote service and shows its progress in a modal dialog. In
 * the task flow, requestAddTask creates a server task and uploads the text after applyExtraTags
 * has turned markup into speech tags. It then polls the status through a main-looper Handler,
 * under a one-hour limit, fetches a download URL and saves the audio. In the quick flow,
 * startConvert sends the text in 300-character chunks, one after another, and passes each
 * non-empty result to the listener. The shared flags cancelled, converting and timedOut gate the
 * callbacks, and notifyError, notifyCancelled and notifyFileReady end a run by reporting
 * statistics and closing the dialogs.
 */
package app.share3

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.items.BackgroundSetItem
import com.solnero.androidrecorder.data.items.FileExtra
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.record.dialog.ConfirmListener
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean
import com.solnero.androidrecorder.network.beans.translate.DownloadUrlTaskBean
import com.solnero.androidrecorder.network.beans.voicetotext.TaskResponse
import com.solnero.androidrecorder.network.request.calnotro.CalnoTroDownloadUrlRequest
import com.solnero.androidrecorder.network.request.calnotro.CalnoTroUploadFileRequest
import com.solnero.androidrecorder.network.request.calnotro.CalnoTroAddUploadTaskRequest
import com.solnero.androidrecorder.view.dialog.DialogUtils
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.progressbar.ProgressDialogC.ProgressDialogCallback
import com.solnero.sensors.bean.HdTaskResult

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import app.error.ServerException
import app.net.ApiServiceManager
import app.cloud.TranslateApi
import app.rx.ResponseTransformers
import app.rx.SchedulerTransformers
import app.core.AppInfo
import app.config.ServerClock
import app.prefs3.AppSettings
import app.prefs3.CalnoTroConfig
import app.translate3.TranslateRepository
import app.files.FileNameBuilder
import app.broadcast.BroadcastSender
import app.util.Logger
import text.hash.HashUtils
import storage.AppFolders
import urldownload.DownloadListener
import urldownload.UrlDownloadRequest
import download.DownloadArg
import dialogs.DialogUtils as DialogShowUtils

import java.io.File
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Acts as the listener for the progress dialog and for UrlDownloadRequest, which is started in
 * downloadAudio with this as its callback. onCancel is also reached from the cancel dialog's right
 * button.
 */
class CalnoTroModel(
    private val context: Context,
    private val listener: Listener?,
    private val fileNameBuilder: FileNameBuilder,
) : ProgressDialogCallback, DownloadListener {

    /**
     * In the task flow with downloadMode 0, onTextResult receives the downloaded file path from
     * notifySuccess. In the quick flow it receives each chunk result in turn.
     */
    interface Listener {
        fun onTextResult(text: String)
        fun onFileReady(filePath: String)
        fun onCancelled()
        fun onError(message: String)
    }

    companion object {
        private const val TAG = "CalnoTroModel"
    }

    /**
     * Each disposable holds the latest subscription of one stage, and disposeAll disposes all
     * five.
     */
    private var addTaskDisposable: Disposable? = null
    private var convertDisposable: Disposable? = null
    private var uploadDisposable: Disposable? = null
    private var queryDisposable: Disposable? = null
    private var downloadDisposable: Disposable? = null

    /**
     * Must be assigned by setFileExtraList, requestAddTask or buildQuickTtsStream before
     * applyExtraTags reads it, otherwise access throws UninitializedPropertyAccessException.
     */
    private lateinit var extraList: HashSet<FileExtra>

    /**
     * Set when the add-task call succeeds and read by both polling and pollDownloadUrl. Handler
     * message 1 reports an error if this is still null.
     */
    private var addTaskBean: AddTaskBean? = null

    /**
     * When this is 0, the audio goes to the hashed cache path and is reported through
     * notifySuccess. Any other value saves it to the music folder and reports it through
     * notifyFileReady. buildQuickTtsStream forces it to 1.
     */
    private var downloadMode = 0

    /**
     * Set by handler message 2 once the one-hour limit passes. The next poll message then reports
     * a timeout instead of querying.
     */
    private var timedOut = false

    /**
     * Most callbacks check this first, so results arriving after a cancel are dropped. The quick
     * flow also sets it on completion.
     */
    var cancelled = false

    /**
     * The cancel dialog's keep button reshows the progress dialog only while this is true.
     */
    var converting = false

    private var requestId: Long = 0L

    private val addTaskRequest: CalnoTroAddUploadTaskRequest = CalnoTroAddUploadTaskRequest()
    private val uploadRequest: CalnoTroUploadFileRequest = CalnoTroUploadFileRequest()
    private val downloadRequest: CalnoTroDownloadUrlRequest = CalnoTroDownloadUrlRequest()

    /**
     * The last text submitted. In mode 0, downloadAudio hashes it again to find the cache path.
     */
    var text: String = ""
        private set

    /**
     * Filled lazily by buildOutputFile on the first mode-1 download and reused afterwards while it
     * is non-empty.
     */
    var outputFilePath: String = ""

    /**
     * With a limit of 300 characters, a 650-character text becomes chunks of 300, 300 and 50.
     */
    private val chunkSize = 300

    val taskReporter: HdTaskReporter = HdTaskReporter("图片转语音")

    /**
     * The config singleton is fetched on first access only.
     */
    private val configLazy = lazy { CalnoTroConfig.getInstance() }
    private val config: CalnoTroConfig
        get() = configLazy.value

    private val taskClient: TranslateRepository

    /**
     * Builds the repository used only for status polling, from the shared Retrofit instance.
     */
    init {
        val translationService = ApiServiceManager.getInstance().getRetrofit().create(TranslateApi::class.java)
        taskClient = TranslateRepository(translationService, SchedulerTransformers(), ResponseTransformers(), AppInfo())
    }

    // Message 1 polls the task status, message 2 marks the polling time limit as reached
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so notifyError and its dialog work happen on the UI thread.
        // Message 1 checks for a missing task and then for the timeout before each poll.
        override fun dispatchMessage(msg: Message) {
            when (msg.what) {
                1 -> if (addTaskBean == null) {
                    notifyError(context.getString(R.string.error_request_convert_status))
                } else if (timedOut) {
                    notifyError(context.getString(R.string.error_req_convert_status_time_out))
                } else {
                    queryTaskStatus(addTaskBean!!)
                }
                2 -> timedOut = true
            }
        }
    }

    /**
     * Property initialisers and init blocks run in declaration order, so both dialogs exist before
     * the init block below configures them.
     */
    private val cancelDialog: OkCancelDialog = OkCancelDialog(context)
    private val progressDialog: TaskProcessingDialog = TaskProcessingDialog(context)

    init {
        // The progress dialog's confirm action opens the cancel dialog. Keep reshows progress only
        // if still converting, and stop cancels the whole run through onCancel.
        progressDialog.setDialogTitleId(R.string.file_processing)
            .setDesc(context.getString(R.string.please_do_not_leave_the_current_page))
            .setListener(object : ConfirmListener {
                override fun onConfirm() {
                    cancelDialog.show()
                }
            })

        cancelDialog.setContent(context.getString(R.string.file_being_processed_sure_cancel))
            .setLeftBtnText(context.getString(R.string.tts_keep_converting))
            .setRightBtnText(context.getString(R.string.tts_stop_converting))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                override fun onLeftClick() {
                    if (converting) {
                        DialogShowUtils.show(progressDialog)
                    }
                }

                override fun onRightClick() {
                    onCancel()
                }
            })
    }

    fun setFileExtraList(list: HashSet<FileExtra>) {
        extraList = list
    }

    /**
     * Text under 100 characters is returned unchanged. Otherwise only the first 500 characters are
     * split by TextSplitter into plain and extra pieces. Extra pieces add their display text whole
     * and count their original length, and plain pieces are cut to fill up to 100. For example, a
     * 120-character text with no extras gives one plain piece, cut to its first 100 characters.
     */
    fun getPreviewText(str: String, extras: HashSet<FileExtra>): String {
        if (str.length < 100) {
            return str
        }
        val subStr = if (str.length >= 500) str.substring(0, 500)
        else str

        val list = TextSplitter.splitText(subStr, extras.toList())
        val sb = StringBuilder()
        var size = 0
        for (item in list) {
            Log.d(TAG, "getPre100Text() called with: splitExtra = $item, size = $size")
            if (item.isExtra) {
                sb.append(item.extra)
                size += item.original.length
            } else {
                val remaining = 100 - size
                val part = if (item.original.length > remaining) item.original.substring(0, remaining)
                else item.original
                sb.append(part)
                size += part.length
            }
            if (size >= 100) break
        }
        Log.e("MGC", "getPre100Text() called with: result = $sb, size = $size")
        return sb.toString()
    }

    // region Network flows

    fun requestAddTask(requestText: String, list: HashSet<FileExtra>, mode: Int) {
        // Starts the task flow. An empty text ends at once through notifyError, which also clears
        // converting again.
        downloadMode = mode
        converting = true
        Logger.e(TAG, "requestAddTask ")
        if (TextUtils.isEmpty(requestText)) {
            notifyError(context.getString(R.string.please_input_text))
            return
        }
        cancelled = false
        text = requestText
        extraList = list
        // On success this stores the task, uploads the tagged text and steps the progress bar.
        val single = addTaskRequest.addUploadTask()
        addTaskDisposable = single.subscribe({
            Logger.e(TAG, "onCalnoTroAddUploadTaskComplete ")
            addTaskBean = it
            uploadAddTask(text, it)
            advanceProgress()
        }, {
            // A server error shows its raw message. If the pending items contain the hard-coded
            // service address, the code broadcasts and closes the dialogs without calling the
            // listener. Anything else shows a generic add-task failure.
            if (it is ServerException) {
                notifyError(it.rawMessage)
            } else if (AppSettings.getInstance().getPendingItems().contains("https://app2.tts-service.example/")) {
                BroadcastSender.sendDomainUnused()
                converting = false
                dismissDialogs()
            } else {
                notifyError(context.getString(R.string.fail_to_add_task_with_server))
            }
        })
        // The dialog opens right after subscribing and starts from 0.
        DialogShowUtils.show(progressDialog)
        updateProgress(0)
        MainFunctionReporter.getInstance().onStart("主功能_文字转语音")
    }

    private fun uploadAddTask(text: String?, bean: AddTaskBean?) {
        if (cancelled) return
        // The `!!` operators make a null text or task throw here. Callers pass the stored text and
        // the task just received.
        val text1 = applyExtraTags(text!!)
        val stringSingle = uploadRequest.uploadText(text1, bean!!)
        uploadDisposable = stringSingle.subscribe({ onUploadSucceeded() }, { handleUploadError(it) })
    }

    /**
     * Polls the cloud service for task completion.
     * Called repeatedly via handler until the task is done or times out.
     */
    fun queryTaskStatus(bean: AddTaskBean) {
        // A successful reply leads to onTaskPolled. A failure goes to handlePollError, which
        // reschedules on code 50000.
        if (cancelled) return
        advanceProgress()
        queryDisposable = taskClient.getTaskStatus(bean.tasktag).subscribe(
            { onTaskPolled(it) },
            { handlePollError(it) },
        )
    }

    /**
     * Makes a single request, and a failure is reported by showDownloadUrlError rather than
     * retried.
     */
    private fun pollDownloadUrl() {
        if (cancelled) return
        advanceProgress()
        downloadDisposable = downloadRequest.requestDownloadUrl(addTaskBean)
            .subscribe({ downloadAudio(it) }, { showDownloadUrlError(it) })
    }

    /**
     * Builds a file name from the MD5 of the text and the configured format inside
     * filesDir/text2Voice/ttsCache, creating the folder if needed. The same text and format always
     * map to the same path.
     */
    fun getCachePath(str: String): String {
        val audioFormat: AudioFormat = CalnoTroConfig.getInstance().audioFormat
        val sep = File.separator
        val dir = File(getCalnoTroDir() + sep + "ttsCache")
        if (!dir.exists()) dir.mkdirs()
        val filename = "t2v_" + HashUtils.getMD5(str) + "." + audioFormat
        return dir.toString() + sep + filename
    }

    private fun buildOutputFile(): String {
        // Only the base name from fileNameBuilder is kept, and it is rebuilt under the music
        // folder with the configured format.
        val base = fileNameBuilder.createNewFileName(File(""), "TEXT_TO_VOICE", config.audioFormat).nameWithoutExtension
        return "${AppFolders.getMusicFolder()}${File.separator}$base.${config.audioFormat}"
    }

    /**
     * Changes state and shows the dialog as soon as it is called, before anything subscribes to
     * the returned stream.
     */
    private fun buildQuickTtsStream(text: String, list: HashSet<FileExtra>, langCode: String): Observable<String> {
        downloadMode = 1
        converting = true
        Logger.e(TAG, "postQuickTTS")
        cancelled = false
        this.text = text
        extraList = list
        DialogShowUtils.show(progressDialog)
        updateProgress(0)

        // Split the text into chunks of at most chunkSize characters
        val chunks = ArrayList<String>()
        var offset = 0
        // Because this is a do-while loop, an empty string still yields one empty chunk.
        // startConvert rejects empty input before reaching here.
        do {
            val end = Math.min(offset + chunkSize, text.length)
            chunks.add(text.substring(offset, end))
            if (end >= text.length) break
            offset += chunkSize
        } while (true)

        val source = Observable.fromArray(*chunks.toTypedArray())
        // concatMap runs the chunk requests one after another, so results come back in chunk
        // order. Each non-empty result is emitted to the subscriber on its own.
        return source.concatMap {
            advanceProgress()
            // Each chunk gets its own cache path, derived from that chunk's hash.
            addTaskRequest.quickTts(it, getCachePath(it), langCode)
        }.filter { !TextUtils.isEmpty(it) }
    }

    /**
     * The quick flow ends on completion, not through notifyFileReady, and completion leaves
     * cancelled true so late callbacks are ignored.
     */
    fun startConvert(text: String, list: HashSet<FileExtra>, langCode: String) {
        if (TextUtils.isEmpty(text)) {
            notifyError(context.getString(R.string.please_input_text))
            return
        }
        // Adds the millisecond-within-second part to the server time. For example, a server time
        // of 1000000 with a current clock ending in 347 gives 1000347.
        requestId = ServerClock.getInstance().getServerTime() + System.currentTimeMillis() % 1000
        val stream = buildQuickTtsStream(text, list, langCode)
        convertDisposable = stream.subscribe(
            {
                listener?.onTextResult(it)
            },
            {
                if (it is ServerException) {
                    notifyError(it.rawMessage)
                } else if (AppSettings.getInstance().getPendingItems().contains("https://app2.tts-service.example/")) {
                    BroadcastSender.sendDomainUnused()
                    converting = false
                    dismissDialogs()
                } else {
                    notifyError(context.getString(R.string.tts_convert_fail))
                }
            },
            {
                taskReporter.onTaskComplete()
                MainFunctionReporter.getInstance().onStop("主功能_文字转语音", HdTaskResult.Success)
                converting = false
                cancelled = true
                dismissDialogs()
            },
        )
    }

    // endregion

    // region Request callbacks

    /** Called when the task status query succeeds. */
    private fun onTaskPolled(response: TaskResponse) {
        // The response is not inspected: any successful status reply moves straight on to
        // requesting the download URL.
        if (cancelled) return
        advanceProgress()
        pollDownloadUrl()
    }

    /** Called when the task status query fails; code 50000 means the task is not finished yet. */
    private fun handlePollError(error: Throwable) {
        if (error is ServerException) {
            // A reply of 50000 means the task is still running, so message 1 fires again after 3 s
            // and rechecks the timeout first. A reply of -201904 shows a server-busy message.
            if (error.code2 == 50000) {
                handler.sendEmptyMessageDelayed(1, TimeUnit.SECONDS.toMillis(3L))
            } else if (error.code2 == -201904) {
                notifyError(context.getString(R.string.server_busy_try_again_hour))
            } else {
                // Any other server error shows its message, and the `!!` throws if that message is
                // null.
                notifyError(error.message!!)
            }
        } else {
            notifyError(context.getString(R.string.tts_network_error))
        }
    }

    /** Called when the text upload completes; starts polling with a one-hour limit. */
    private fun onUploadSucceeded() {
        if (cancelled) return
        advanceProgress()
        timedOut = false
        // Removing an earlier message 2 restarts the one-hour window for this task. The first poll
        // follows after 1 s, and later ones roughly every 3 s plus the request time.
        handler.removeMessages(2)
        handler.sendEmptyMessageDelayed(2, 3600000L)
        handler.sendEmptyMessageDelayed(1, 1000L)
    }

    /** Called when the text upload fails. */
    private fun handleUploadError(error: Throwable) {
        if (error is ServerException) {
            notifyError(error.rawMessage)
        } else {
            notifyError(context.getString(R.string.tts_network_error))
        }
    }

    /** Called when the download URL is received. */
    private fun downloadAudio(bean: DownloadUrlTaskBean) {
        if (cancelled) return
        // In mode 0 the file goes to the cache path of the whole text, and in other modes to the
        // music-folder file.
        val out: String = if (downloadMode == 0) {
            getCachePath(text)
        } else {
            if (TextUtils.isEmpty(outputFilePath)) outputFilePath = buildOutputFile()
            outputFilePath
        }
        advanceProgress()
        UrlDownloadRequest(bean.downurl, out).start(this)
    }

    /** Called when requesting the download URL fails. */
    private fun showDownloadUrlError(error: Throwable) {
        if (error is ServerException) {
            // Code 50000 here means the audio is not ready yet. Any other server error shows its
            // raw message.
            if (error.code2 == 50000) {
                notifyError(context.getString(R.string.tts_convert_not_done))
            } else {
                notifyError(error.rawMessage)
            }
        } else {
            notifyError(context.getString(R.string.req_convert_audio_url_fail))
        }
    }

    // endregion

    // region Result notifications

    /** Notify success: reports task completion and calls the listener. */
    private fun notifySuccess(t: String) {
        // Does not clear converting or close the dialogs itself, because onSuccess does both
        // before calling it.
        taskReporter.onTaskComplete()
        MainFunctionReporter.getInstance().onStop("主功能_文字转语音", HdTaskResult.Success)
        listener?.onTextResult(t)
    }

    /** Notify cancellation. */
    private fun notifyCancelled() {
        taskReporter.onTaskCancel()
        MainFunctionReporter.getInstance().onStop("主功能_文字转语音", HdTaskResult.Cancelled)
        converting = false
        dismissDialogs()
        listener?.onCancelled()
    }

    /** Completes the file-output flow (after download succeeds). */
    fun notifyFileReady(filePath: String) {
        taskReporter.onTaskComplete()
        MainFunctionReporter.getInstance().onStop("主功能_文字转语音", HdTaskResult.Success)
        converting = false
        dismissDialogs()
        listener?.onFileReady(filePath)
    }

    /** Reports the failure, closes the dialogs and passes the message to the listener. */
    fun notifyError(error: String) {
        taskReporter.onTaskFail()
        MainFunctionReporter.getInstance().onStop("主功能_文字转语音", HdTaskResult.Fail)
        converting = false
        dismissDialogs()
        listener?.onError(error)
    }

    // endregion

    // region ProgressDialog updates

    /** Advances the progress bar by one step (default limit is 99). */
    fun advanceProgress(max: Int = 99) {
        // With the default maximum, 98 becomes 99 and 99 stays 99, so stepping never reaches 100.
        val current = progressDialog.progress
        val newValue = if (current < max) current + 1 else max
        Logger.e(TAG, "setProgress ")
        updateProgress(newValue)
    }

    /** Sets the progress bar to an absolute value (capped at 99). */
    fun updateProgress(value: Int) {
        // Only the upper bound is enforced. The value is stored and then pushed to the dialog's
        // display.
        val clamped = if (value > 99) 99 else value
        progressDialog.progress = (clamped)
        progressDialog.setProgressAndRefresh(clamped)
    }

    fun showProgressDialog() {
        DialogShowUtils.show(progressDialog)
    }

    fun dismissDialogs() {
        // Resetting progress to 0 lets the next run start with an empty bar.
        progressDialog.progress = (0)
        DialogUtils.dismissSafely(progressDialog)
        DialogUtils.dismissSafely(cancelDialog)
    }

    /**
     * Clearing all handler messages stops pending polls and the timeout from firing after release.
     */
    fun release() {
        disposeAll()
        DialogUtils.dismissSafely(progressDialog)
        handler.removeCallbacksAndMessages(null)
    }

    // endregion

    // region Helpers

    private fun getCalnoTroDir(): String {
        return context.filesDir.absolutePath + File.separator + "text2Voice"
    }

    /**
     * The volume is the configured level times 6, so a level of 5 gives 30. Without background
     * music the text is only wrapped in a speak root. With the extra option enabled, a pause of
     * addBeforeMusicTime seconds is placed before the text.
     */
    fun wrapWithBackgroundMusic(str: String): String {
        val item: BackgroundSetItem = CalnoTroConfig.getInstance().backgroundSetItem
        val volume = item.soundVolume * 6
        if (!item.enableBackgroundMusic) {
            return "<speak>$str</speak>"
        }
        val sb = StringBuilder()
        sb.append("<speak bgm=\"" + item.backgroundMusicExtPath + "\" backgroundMusicVolume=\"" + volume + "\">")
        if (item.enableAddExtBackgroundMusic) {
            sb.append(" <break time=\"${item.addBeforeMusicTime}s\"/>")
        }
        sb.append(str + " </speak>")
        return sb.toString()
    }

    /**
     * Each extra is checked against every rule, in the set's iteration order, and String.replace
     * changes all occurrences. For example, original 行 with content [=hang2] becomes a py phoneme
     * with ph="hang2". Content such as [2s] becomes a break with time="2s". Voice extras become
     * soundEvent tags, and [=value], [=number] and [=tel] become say-as currency, digits or
     * telephone.
     */
    fun applyExtraTags(text: String): String {
        var result = text
        for (extra in extraList) {
            val cleaned = extra.content.replace("[=", "").replace("]", "")
            if (isPinyin(cleaned)) {
                result = result.replace(
                    extra.original + extra.content,
                    "<phoneme alphabet=\"py\" ph=\"" + extra.content.replace("[=", "").replace("]", "") + "\">" + extra.original + "</phoneme>",
                )
            }
            if (extra.content.contains("s") && extra.content.matches(".*[0-5].*".toRegex())) {
                result = result.replace(
                    extra.content,
                    "<break time=\"" + extra.content.replace("[", "").replace("]", "") + "\"/>",
                )
            }
            if (extra.isVoiceExtra) {
                result = result.replace(extra.content, "<soundEvent src=\"${extra.link}\"/>")
            }
            if (extra.content == "[=value]") {
                result = result.replace(
                    extra.original + extra.content,
                    "<say-as interpret-as=\"currency\">${extra.original}</say-as>",
                )
            } else if (extra.content == "[=number]") {
                result = result.replace(
                    extra.original + extra.content,
                    "<say-as interpret-as=\"digits\">${extra.original}</say-as>",
                )
            } else if (extra.content == "[=tel]") {
                result = result.replace(
                    extra.original + extra.content,
                    "<say-as interpret-as=\"telephone\">${extra.original}</say-as>",
                )
            }
        }
        Log.d("MGC", result)
        return result
    }

    private fun isPinyin(input: String): Boolean {
        if (input.length < 2) return false
        // Accepts one to five lowercase letters followed by a tone digit from 1 to 5. For example,
        // hang2 matches, but ma and ma6 do not.
        val regex = Pattern.compile("^([a-z]{1,5}[1-5])$")
        return regex.matcher(input).matches()
    }

    private fun disposeAll() {
        convertDisposable?.dispose()
        addTaskDisposable?.dispose()
        uploadDisposable?.dispose()
        downloadDisposable?.dispose()
        queryDisposable?.dispose()
    }

    // endregion

    // region DownloadListener callbacks

    override fun onSuccess(downloadArg: DownloadArg) {
        if (cancelled) return
        // In mode 1 notifyFileReady does the whole wrap-up. Otherwise the dialogs are closed here
        // first, then notifySuccess reports the file path.
        if (downloadMode == 1) {
            notifyFileReady(downloadArg.filePath)
        } else {
            converting = false
            dismissDialogs()
            notifySuccess(downloadArg.filePath)
        }
    }

    override fun onStart2(downloadArg: DownloadArg) {
        advanceProgress()
    }

    override fun onProgress(downloadArg: DownloadArg, progress: Int) {
        if (cancelled) return
        // If the download percentage is ahead of the bar, the bar jumps to it. This sets the
        // property only, without the 99 cap or the refresh call. Otherwise the bar steps by one.
        if (progressDialog.progress <= progress) {
            progressDialog.progress = (progress)
        } else {
            advanceProgress()
        }
    }

    override fun onFailure(downloadArg: DownloadArg) {
        if (cancelled) return
        // The error message depends on the mode: mode 1 reports a failed save, and other modes
        // report a failed conversion.
        if (downloadMode == 1) {
            notifyError(context.getString(R.string.tts_save_download_fail))
        } else {
            notifyError(context.getString(R.string.tts_convert_fail))
        }
    }

    override fun onCancel() {
        // Setting cancelled first makes any callback still in flight return early, before the
        // subscriptions are disposed and listeners are told.
        cancelled = true
        disposeAll()
        notifyCancelled()
    }

    // endregion
}
