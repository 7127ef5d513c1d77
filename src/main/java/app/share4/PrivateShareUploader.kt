/*
 * Runs the private-share flow for a recording and writes the resulting share data back onto the
 * item. uploadShareFile creates an upload task, uploads the file, then polls for the share result.
 * shareUploadedFile skips task creation and upload for a file that already has a task tag and goes
 * straight to the share request and the poll. modifyShareInfo sends edited share data and stores
 * what the server returns. Every request uses private-share mode, progress goes out through the
 * optional progressCallback, and each success persists the item with update() before the caller's
 * result callback runs.
 */
package app.share4

import app.config.ServerClock
import app.error.ServerException
import app.timeformat.TimeFormatter
import app.ui.text.orEmpty
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.PrivateShareBean
import com.solnero.androidrecorder.data.items.ProgressBean
import com.solnero.androidrecorder.function.db.utils.ext.setPrivateShareInfo
import com.solnero.androidrecorder.function.db.utils.ext.setShareTaskTag
import com.solnero.androidrecorder.function.db.utils.ext.update
import io.reactivex.disposables.Disposable
import java.io.File

/**
 * 私密分享
 */
class PrivateShareUploader

/**
 * Each collaborator performs one network step; this class only orders the steps and copies their
 * results into the item and the bean.
 */
constructor(
    //任务创建
    private val createShareUploadTaskReq: ShareUploadTaskCreator,
    //文件上传
    private val shareFileUploadReq: ShareFileUploader,
    //分享结果请求
    private val requestShareResultReq: ShareResultPoller,
    //分享已上传的文件
    private val shareUploadedFileReq: ShareLinkRequest,
    //修改分享信息
    private val modifyShareInfoReq: ShareInfoModifier

) {

    private var shareResultDisposable: Disposable? = null
    // These hold the Rx subscriptions from task creation and share modification, so the result
    // handlers can dispose them once they finish.
    private var addTaskDisposable: Disposable? = null
    private var modifyShareDisposable: Disposable? = null
    private val tag = PrivateShareUploader::class.java.simpleName
    private val gson = Gson()
    // One fixed mode is passed to task creation, the task-tag store, the share request and
    // modification, so every step works with the same kind of share.
    private val shareMode = EnAudioShareMode.PRIVATE_SHARE
    // The first ProgressBean argument is the step index: 0 when an upload or share starts, 1 once
    // the file is uploading or a modification is waiting.
    var progressCallback: ((ProgressBean) -> Unit)? = null

    // This is the last step of both upload paths. On success it copies sharetag, shareurl and
    // getcode into the item, stamps the share time and persists the item. Only then does it wrap
    // the item in a PrivateShareBean for the caller.
    private fun requestShareResult(item: FileExtItem,
                                   taskTag: String,
                                   resultCallback: (PrivateShareBean) -> Unit,
                                   errorCallback: (Throwable) -> Unit) {

        requestShareResultReq.requestShareResult(
            sharetag = taskTag,
            resultCallback = { result ->
                val shareTag = result.sharetag
                val shareUrl = result.shareurl
                val shareCode = result.getcode
                val shareTime = TimeFormatter.getDateToString(ServerClock.getInstance().serviceTime)
                item.setPrivateShareInfo(shareTag, shareUrl, shareCode, shareTime)
                item.update()

                //分享成功
                resultCallback(PrivateShareBean(item))
                shareResultDisposable?.dispose()
            }, errorCallback = {
                //分享失败
                errorCallback(it)
                shareResultDisposable?.dispose()
            }
        )
    }

    // Precondition: the bean must already hold share data. Otherwise the method fails at once with
    // code -1 and makes no request.
    fun modifyShareInfo(item: FileExtItem,
                        privateShareBean: PrivateShareBean,
                        resultCallback: (PrivateShareBean) -> Unit,
                        errorCallback: (Throwable) -> Unit) {

        progressCallback?.invoke(ProgressBean(1, R.string.waiting))
        when {
            privateShareBean.isDataEmpty() -> errorCallback(
                ServerException(
                    msg = "分享信息为空，不能modify 分享信息",
                    -1
                )
            )

            else -> modifyShareDisposable = modifyShareInfoReq.modifyPrivateShare(
                privateShareBean =privateShareBean,
                sharemode=shareMode
            )
                .subscribe(
                    { result ->
                        privateShareBean.shareTag = result.sharetag.orEmpty()
                        privateShareBean.shareCode = result.getcode.orEmpty()
                        privateShareBean.shareUrl = result.shareurl.orEmpty()
                        // The time is stamped from the server clock here and is not taken from the
                        // response.
                        privateShareBean.shareTime = TimeFormatter.getDateToString(ServerClock.getInstance().serviceTime)

                        when {
                            // Null response fields have just become empty strings through orEmpty.
                            // If the bean now counts as empty, the error code is -26000 and the
                            // item is left unchanged.
                            privateShareBean.isDataEmpty() -> errorCallback(
                                ServerException(
                                    msg = "ShareTag ShareUrl错误",
                                    code2 = -26000
                                )
                            )
                            else -> {
                                // This overload takes the whole bean, so the item gets the same
                                // tag, URL, code and time the caller receives.
                                item.setPrivateShareInfo(privateShareBean)
                                item.update()
                                resultCallback(privateShareBean)
                            }
                        }

                        // The subscription is released whether the response passed or failed the
                        // emptiness check.
                        modifyShareDisposable?.dispose()
                    }, { error ->
                        errorCallback(error)
                        modifyShareDisposable?.dispose()
                    })
        }

    }

    /**
     * 分享文件
     */
    fun uploadShareFile(item: FileExtItem,
                        resultCallback: (PrivateShareBean) -> Unit,
                        errorCallback: (Throwable) -> Unit) {

        progressCallback?.invoke(ProgressBean(0, R.string.waiting))
        // The task is created for the file at item.filePath. Its response bean is handed to the
        // upload and supplies the task tag stored later.
        addTaskDisposable = createShareUploadTaskReq
            .createShareTask(
                file = File(item.filePath),
                sharemode = shareMode
            )
            .subscribe({ response ->

                progressCallback?.invoke(ProgressBean(1, R.string.waiting_upload_share_file))
                // On success, the creation response's tasktag is saved on the item and persisted
                // before polling begins. The poll itself uses the sharetag from the upload result,
                // not the task tag.
                shareFileUploadReq.upload(
                    file = File(item.filePath),
                    addTaskBean = response,
                    resultCallback = {
                        item.setShareTaskTag(shareMode, response.tasktag)
                        item.update()

                        requestShareResult(
                            item=item,
                            taskTag = it.sharetag,
                            resultCallback = resultCallback,
                            errorCallback = errorCallback
                        )

                    }, errorCallback = {
                        //分享失败
                        errorCallback(it)
                        shareResultDisposable?.dispose()
                    }
                )

            }, {
                //添加分享任务失败
                errorCallback(it)
                shareResultDisposable?.dispose()
            })
    }


    /**
     * 函数名称：分享已经上传过的文件
     */
    fun shareUploadedFile(item: FileExtItem,
                          taskTag: String,
                          resultCallback: (PrivateShareBean) -> Unit,
                          errorCallback: (Throwable) -> Unit) {

        // Errors from the share request go straight to the caller. A null sharetag becomes an
        // empty string before polling.
        progressCallback?.invoke(ProgressBean(0, R.string.waiting))
        shareUploadedFileReq
            .shareFile(
                item = item,
                shareMode = shareMode,
                taskTag = taskTag,
                resultCallback = {
                    requestShareResult(
                        item=item,
                        taskTag = it.sharetag.orEmpty(),
                        resultCallback = resultCallback,
                        errorCallback = errorCallback
                    )
                },
                errorCallback = errorCallback)
    }

}
