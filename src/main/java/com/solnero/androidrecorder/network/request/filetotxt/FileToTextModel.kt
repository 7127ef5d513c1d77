/*
 * Turns a chosen local file into text, either by reading a txt file on the device or by sending
 * eb, pdf and doc/docx files to a remote conversion service. doOperate launches one coroutine that
 * checks the size, picks a task type and, for remote types, creates a task, uploads the file in 1
 * MiB chunks and polls until the service stops answering 50000. The progress and stop-confirm
 * dialogs, the running Job and startTime are shared across these steps. On success the text goes
 * into the use-case registry before successLiveData fires, and failures or cancellation come back
 * through handleError.
 */
package com.solnero.androidrecorder.network.request.filetotxt

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnVoiceOutputTextFormat
import com.solnero.androidrecorder.data.usecase.FileToTextUseCase
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.record.dialog.ConfirmListener
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean
import com.solnero.androidrecorder.network.beans.voicetotext.TaskResponse
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import app.net.SignUtils
import app.core.UseCaseRegistry
import app.pdf.EncryptionChecker
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.prefs3.AppSettings
import app.prefs3.UserSession
import app.config.ServerClock
import app.config.UrlConfig
import app.util.Logger
import app.error.AppException
import app.ui.text.orEmpty
import app.ui.text.toJsonString
import error.StatusException
import error.parseStatusCode
import error.toStatusException
import error.TextFileReader
import error.uploadFileBlock
import app.filetotext.FileToTextService
import text.hash.HashUtils
import dialogs.DialogUtils
import files.FileUtil
import tracking.toAudioNameRes
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.util.HashMap
import java.util.concurrent.CancellationException

/**
 * 文件转文字 Model
 *
 * 主要功能包括：
 *  - 验证文件大小
 *  - 读取本地 txt 文本，或上传文件至文件转文字服务
 *  - 跟踪任务进度和状态
 *  - 上报任务统计信息
 */
class FileToTextModel(
    private val mContext: Context,
    private val service: FileToTextService,
    private val pdfEncryptionChecker: EncryptionChecker,
    private val transientDataProvider: UseCaseRegistry,
    private val mProgressDialogB: TaskProcessingDialog,
    private val mCancelDialog: OkCancelDialog
) : BaseViewModel() {

    /**
     * Holds the coroutine started by doOperate so cancel() and the stop dialog can cancel it or
     * check whether it is still active; a second doOperate call replaces it.
     */
    private var operateJob: Job? = null
    /**
     * Set when doOperate starts and read only by finishTask to log the total duration.
     */
    private var startTime = 0L
    /**
     * Reset to 0 after the remote task is created so the progress dialog starts empty; later steps
     * read the dialog's own progress instead of this field.
     */
    private var progress = 0
    private val tag = "FileToTextModel"

    /** 当前正在处理的文件 */
    var file: File? = null
        private set

    /** 该操作所属的源页面，用于埋点 */
    var sourcePage: Int = 0

    /** 任务成功时通知界面层 */
    val successLiveData = MutableLiveData<Boolean>()

    /** 任务失败时通知界面层 */
    val errorLiveData = MutableLiveData<StatusException>()

    /** 任务取消时通知界面层 */
    val cancelTimeLiveData = MutableLiveData<Long>(System.currentTimeMillis())

    /** 上报任务执行详情 */
    val taskReporter = HdTaskReporter("导入文件")

    /**
     * Runs once per model, so the dialog texts and callbacks are in place before doOperate first
     * shows the progress dialog.
     */
    init {
        // 初始化界面对话框，便于其他方法使用
        initDialogs(mContext)
    }

    /**
     * 执行文件转文字操作
     *
     * 接受以下参数：
     *  @param file 需要转写的本地文件
     *  @param outputExtension 输出格式
     *  @param password 如果文件加密，需要提供解密密码
     *
     * 步骤说明：
     * 1. 验证文件大小
     * 2. 本地读取 txt 文本，其余类型上传至转换服务并轮询获取任务状态
     * 3. 成功后通知界面层并上报任务完成
     */
    suspend fun doOperate(file: File, outputExtension: EnVoiceOutputTextFormat, password: String = "") {
        // Stored before the coroutine starts, so the file is visible to callers even if the task
        // later fails.
        this.file = file
        Logger.debug(tag, "doRequest ${file.absolutePath}   outputExtension:$outputExtension")
        startTime = System.currentTimeMillis()
        // 根据来源设置对话框文案
        showProgressDialog()
        // doOperate returns as soon as this coroutine is launched, so results arrive only through
        // the LiveData fields. viewModelScope runs on the main thread, which allows the plain
        // .value assignments in finishTask and handleError.
        operateJob = viewModelScope.launch {
            try {
                // 第一步：验证文件大小
                if (file.length() > 1024 * 1024 * 10) {
                    // Limit is 10 * 1024 * 1024 = 10485760 bytes, so a file of exactly 10 MiB
                    // passes and one byte more fails with code 990002. This also keeps remote
                    // uploads to at most 10 chunks.
                    throw StatusException("", 990002)
                }

                // 第二步：根据类型处理文件
                if (FileUtil.isEb(file)) {
                    // 使用 eb2txt 服务处理 eb 文件
                    taskReporter.onTaskStart(file)
                    // Unlike the pdf branch, this branch sends an empty password, so only pdf
                    // tasks can carry fileopenpwd.
                    request(file, "eb2txt", outputExtension, "")

                } else if (FileUtil.isPdf(file)) {
                    // 使用 pdf2txt 服务处理 pdf 文件
                    taskReporter.onTaskStart(file)
                    request(file, "pdf2txt", outputExtension, password)

                } else if (FileUtil.isDoc(file) || FileUtil.isDocx(file)) {
                    // 使用 word2txt 服务处理 doc/docx
                    taskReporter.onTaskStart(file)
                    request(file, "word2txt", outputExtension, "")

                } else if (FileUtil.isTxt(file)) {
                    // 使用本地逻辑读取 txt 文本
                    taskReporter.onTaskStart(file)
                    // txt files never reach the service; the text is read locally and, if the read
                    // fails, the AppException goes to the catch below.
                    val result = readTextFromFile(file)
                    // 直接以文本内容完成任务
                    finishTask(result)
                } else {
                    // Any extension not matched above ends here with code 990001, before any task
                    // is reported as started.
                    throw StatusException("", 990001)
                }
            } catch (e: Exception) {
                Logger.debug(tag, "doOperate ${e.message}")
                // A user cancel surfaces here as a CancellationException thrown from a suspended
                // call such as delay, so it is reported as a cancel rather than as an error.
                handleError(e)

                // 取消任务并释放资源
                cancel()
            }
        }
    }

    /** 停止任务并关闭相关对话框 */
    fun cancel() {
        Logger.debug(tag, "cancel")
        DialogUtils.dismiss(mCancelDialog)
        DialogUtils.dismiss(mProgressDialogB)
        // Cancelling the job is cooperative: it stops at the next suspension point, such as an
        // upload or a poll delay.
        operateJob?.cancel()
    }

    /** 判断文件是否加密 */
    suspend fun isFileEncrypted(file: File): Boolean {
        return pdfEncryptionChecker.isEncrypted(file)
    }

    /** 校验文件密码是否正确 */
    suspend fun verifyFilePassword(file: File, password: String): Boolean {
        return pdfEncryptionChecker.isPasswordValid(file, password)
    }

    /** 取消异常通知取消，其他异常通知失败 */
    fun handleError(e: Exception) {
        // java.util.concurrent.CancellationException is what coroutine cancellation throws on the
        // JVM, so this check catches job cancellation.
        if (e is CancellationException) {
            cancelTimeLiveData.value = System.currentTimeMillis()
            taskReporter.onTaskCancel()
        } else {
            errorLiveData.value = e.toStatusException()
        }
    }

    /** 真实执行转写请求的逻辑 */
    private suspend fun request(
        file: File,
        taskType: String,
        outputExtension: EnVoiceOutputTextFormat,
        password: String
    ): Boolean {
        Logger.debug(tag, "步骤1：建立任务 开始")

        // 第一步：在服务器创建任务
        val body = buildCreateTaskRequestBody(file, taskType, outputExtension, password)
        // The returned bean supplies tasktag, tasktoken and timestamp, which every chunk URL and
        // every status poll need.
        val taskBean = service.createTask(body)
        progress = 0
        DialogUtils.show(mProgressDialogB.setProgressAndRefresh(progress))
        Logger.debug(tag, "步骤1建立任务 结束")
        val fileSize = file.length()
        val singleSize = 1024 * 1024L
        // Ceiling division by 1 MiB. A 2.5 MiB file gives 2 remainder 0.5 MiB, so 3 chunks with
        // indices 0 to 2. An exact 2 MiB file gives 2 chunks, and an empty file gives 0, so the
        // loop is skipped.
        val size = if (fileSize % singleSize == 0L) {
            fileSize / singleSize
        } else {
            fileSize / singleSize + 1
        }

        // 第二步：分块上传文件
        Logger.debug(tag, "步骤2：分块上传 开始")
        for (index in 0 until size) {
            val url = UrlConfig.getUploadFileUrl()
            val uploadFileUrl = buildUploadUrl(url, index.toInt(), size.toInt(), taskBean)
            Logger.debug(tag, "onUploadFileBlock $index")
            // Each chunk adds 10 points to the dialog, capped at 50, so uploading takes the bar
            // from 0 up to at most 50.
            mProgressDialogB.setProgressAndRefresh(minOf(50, mProgressDialogB.progress + 10))
            // Passes the chunk index and the 1 MiB block size along with the file; uploads run one
            // after another, and an exception from any chunk ends the whole task through
            // doOperate's catch.
            val uploadResultBean = uploadFileBlock(uploadFileUrl, index.toInt(), singleSize.toInt(), file)
            Logger.debug(tag, "onUploadFileBlock result ${uploadResultBean.toJsonString()}")
        }
        Logger.debug(tag, "步骤2：分块上传 结束")

        // 上传完成，进度条应显示为 50%
        mProgressDialogB.setProgressAndRefresh(50)

        // 第三步：轮询获取任务状态
        Logger.debug(tag, "步骤3：请求识别状态 开始")
        val txtContent = requestTaskState(taskBean)
        Logger.debug(tag, "步骤3：请求识别状态 结束 $txtContent")
        mProgressDialogB.setProgressAndRefresh(100)
        // Only code 10000 counts as success; any other code that requestTaskState returns becomes
        // an AppException carrying the service's message.
        if (txtContent.code == 10000) {
            // Leaves the dialog at 100 briefly before finishTask dismisses it.
            delay(200)
            finishTask(txtContent.txtcontent.orEmpty())
        } else {
            throw AppException(txtContent.message, txtContent.code)
        }
        return true
    }

    /** 当整个过程成功完成时调用 */
    private fun finishTask(text: String) {
        Logger.debug(tag, " 任务总耗时 ${System.currentTimeMillis() - startTime}")
        DialogUtils.dismiss(mCancelDialog)
        DialogUtils.dismiss(mProgressDialogB)
        // The text is registered before successLiveData is set, so an observer reacting to success
        // can already fetch it from the registry.
        transientDataProvider.registerUseCase(FileToTextUseCase(text))
        successLiveData.value = true
        taskReporter.onTaskComplete()
    }

    /** 轮询任务状态，如果仍在处理则创建新的请求 */
    private suspend fun requestTaskState(taskBean: AddTaskBean): TaskResponse {
        Logger.debug(tag, "requestTaskState ${taskBean.toJsonString()}")
        val body = buildStatusRequestBody(taskBean)
        val txtContent = service.queryTaskState(body)
        // Each poll adds 10 points, capped at 95, so the bar keeps moving while the service is
        // busy and reaches 100 only after a final answer.
        mProgressDialogB.setProgressAndRefresh(minOf(95, mProgressDialogB.progress + 10))
        if (txtContent.code == 50000) {
            // 任务进行中，稍后再次轮询
            delay(2000)
            // Polls again by calling itself every 2 seconds for as long as the code stays 50000;
            // cancelling the job ends the loop at the delay.
            return requestTaskState(taskBean)
        } else if (txtContent.code == 52500) {
            Logger.debug(tag, "requestTaskState error ${txtContent.toJsonString()} ${parseStatusCode(txtContent.statusdetail)}")
            // Code 52500 maps statusdetail through parseStatusCode into the thrown
            // StatusException; every other code goes back to the caller unchanged.
            throw StatusException("", parseStatusCode(txtContent.statusdetail))
        }
        return txtContent
    }

    /** 初始化进度和取消对话框 */
    private fun initDialogs(context: Context) {
        mCancelDialog.setContent(context.getString(R.string.file_to_text_stop_confirm))
            .setLeftBtnText(context.getString(R.string.task_cancel_keep_going))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                // The left button only closes the confirmation and leaves the running job alone.
                override fun onLeftClick() {
                    DialogUtils.dismiss(mCancelDialog)
                }

                override fun onRightClick() {
                    trackHdEventButtonClick(R.string.hd_audio_tab_play_detail, sourcePage.toAudioNameRes(), R.string.interrupt)
                    // 用户确认停止任务
                    // A running job reports the cancel from its own catch block.
                    val jobActive = operateJob?.isActive == true
                    // jobActive is read before this call because cancel() cancels the job, after
                    // which it would no longer report active.
                    cancel()
                    // When no job is running, no catch block will report the cancel, so it is
                    // reported here.
                    if (!jobActive) {
                        cancelTimeLiveData.value = System.currentTimeMillis()
                        taskReporter.onTaskCancel()
                    }
                }
            })

        mProgressDialogB.setDesc(context.getString(R.string.text_extracting))
        // Confirming on the progress dialog does not stop anything by itself; it opens the stop
        // confirmation, and only its right button cancels.
        mProgressDialogB.setListener(object : ConfirmListener {
            override fun onConfirm() {
                DialogUtils.show(mCancelDialog)
            }
        })
    }

    /** 根据来源设置进度对话框与取消对话框的文案 */
    private fun showProgressDialog() {
        // 清空描述
        mProgressDialogB.setDesc("")
        // 根据不同页面显示不同文案
        mProgressDialogB.setDescId(
            if (sourcePage == 6) R.string.desc_translating else R.string.text_extracting
        )

        // When sourcePage is 6, the translation texts are used; this overrides the stop text set
        // in initDialogs on every run.
        val i = if (sourcePage == 6) {
            R.string.desc_stop_translation
        } else {
            R.string.file_to_text_stop_confirm
        }
        mCancelDialog.setContent(mContext.getString(i))
    }

    // 本地文本读取，最多保留 11000 个字符
    private fun readTextFromFile(file: File): String {
        try {
            val result = TextFileReader().readText(file)
            // Keeps at most the first 11000 characters, so a 15000-character file yields
            // characters 0 to 10999, and a shorter file is returned whole.
            return result.substring(0, minOf(result.length, 11000))
        } catch (e: Exception) {
            // Wraps any read failure, including a null message, which becomes part of the string,
            // into code 990000 so doOperate handles it like service errors.
            throw AppException("" + e.message, 990000)
        }
    }

    /** 步骤1：创建文字转换任务 */
    private fun buildCreateTaskRequestBody(
        file: File,
        taskType: String,
        outputExtension: EnVoiceOutputTextFormat,
        password: String
    ): RequestBody {
        Logger.debug(tag, "obtainCreateTask ${file.absolutePath} taskType:$taskType outputExtension:${outputExtension}")
        val timeStamp: Long = ServerClock.getInstance().serviceTime
        val valueMap1: MutableMap<String, Any> = HashMap()
        valueMap1["tasktype"] = taskType
        // Sends 10 * 1024 = 10240 as limitsize.
        valueMap1["limitsize"] = 10 * 1024
        valueMap1["filename"] = file.name
        valueMap1["filecount"] = 1
        valueMap1["isshare"] = 0
        valueMap1["isshare"] = 0
        valueMap1["outputfileextension"] = outputExtension.toString()
        valueMap1["timestamp"] = timeStamp
        valueMap1["softname"] = "录音转文字助手"
        valueMap1["softversion"] = "9.1.3.0"
        valueMap1["machineid"] = AppSettings.getInstance().uuid
        valueMap1["productid"] = "34"
        if (UserSession.getInstance().isLoggedIn) {
            val userinfoBean = UserSession.getInstance().userInfo
            if (userinfoBean != null) {
                valueMap1["account"] = userinfoBean.username
                valueMap1["usertoken"] = userinfoBean.usertoken
            }
        }

        // The signature is computed over the map before datasign and fileopenpwd are added, so the
        // password is not covered by it; adding fields after this line keeps them out of the
        // signature.
        val md5Json = SignUtils.signParams(valueMap1)
        val datasign = HashUtils.getMD5(md5Json)
        valueMap1["datasign"] = datasign
        if (password.isNotEmpty()) {
            // The password is sent as a one-element list, matching filecount 1.
            valueMap1["fileopenpwd"] = listOf(password)
        }

        val json = Gson().toJson(valueMap1)
        Logger.info(tag, "obtainCreateTask")
        return json.toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    /** 步骤3：查询文字转换状态的请求体 */
    private fun buildStatusRequestBody(taskBean: AddTaskBean): RequestBody {
        Logger.debug(tag, "obtainStatus $taskBean")
        val valueMap1: MutableMap<String, Any> = HashMap()
        valueMap1["tasktag"] = taskBean.tasktag
        // 返回结果时携带文本
        valueMap1["ifshowtxt"] = "1"
        // The status body is signed the same way as the create body: all fields first, then
        // datasign computed from them.
        valueMap1["productinfo"] = "YOUR_PRODUCT_INFO"
        valueMap1["deviceid"] = AppSettings.getInstance().uuid
        valueMap1["devicetype"] = "android"
        if (UserSession.getInstance().isLoggedIn) {
            val userinfoBean = UserSession.getInstance().userInfo
            if (userinfoBean != null) {
                valueMap1["account"] = userinfoBean.username
                valueMap1["usertoken"] = userinfoBean.usertoken
            }
        }
        val serviceTime = ServerClock.getInstance().serviceTime
        valueMap1["timestamp"] = serviceTime
        val md5Json = SignUtils.signParams(valueMap1)
        val datasign: String = HashUtils.getMD5(md5Json)
        valueMap1["datasign"] = datasign
        val json = Gson().toJson(valueMap1)
        Logger.info(tag, "obtainStatus")
        return json.toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    /** 步骤2：构建分块上传链接 */
    private fun buildUploadUrl(uploadUrl: String, curBlockNum: Int, blockSize: Int, taskBean: AddTaskBean): String {
        Logger.debug(tag, "obtainUploadUrl $uploadUrl curBlockNum:$curBlockNum blockSize:$blockSize  taskBean:$taskBean")
        val tasktag = taskBean.tasktag
        val token = taskBean.tasktoken
        val timestamp = taskBean.timestamp
        // Always 0, since the create request declares a single file.
        val fileindex = 0

        // chunks receives the total chunk count passed in as blockSize and chunk the 0-based
        // index, so for a 3-chunk file the URLs carry chunks=3 with chunk=0, 1 and 2.
        return (uploadUrl + "?" +
                "tasktag=" + tasktag +
                "&timestamp=" + timestamp +
                "&tasktoken=" + token +
                "&fileindex=" + fileindex +
                "&chunks=" + blockSize +
                "&chunk=" + curBlockNum).also { Logger.debug(tag, "obtainUploadUrl url:$it") }
    }

}
