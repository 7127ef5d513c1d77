/*
 * Drives public sharing of a recorded file through injected request objects, all called with the
 * public share mode. A new share creates an upload task, uploads the file, stores the task tag on
 * the item, then polls for the share result. A file that is already uploaded skips straight to
 * sharing its task tag and polling. Existing share info can also be modified. Each path reports
 * progress through progressCallback, saves the resulting tag and url on the item with update, and
 * ends in resultCallback or errorCallback.
 */
package app.share4

import app.error.ServerException
import app.ui.text.orEmpty
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.ProgressBean
import com.solnero.androidrecorder.data.items.PublicShareBean
import com.solnero.androidrecorder.function.db.utils.ext.setPublicShareInfo
import com.solnero.androidrecorder.function.db.utils.ext.setShareTaskTag
import com.solnero.androidrecorder.function.db.utils.ext.update
import io.reactivex.disposables.Disposable
import java.io.File

class PublicShareUploader(
    private val createShareUploadTaskReq: ShareUploadTaskCreator,
    private val shareFileUploadReq: ShareFileUploader,
    private val requestShareResultReq: ShareResultPoller,
    private val shareUploadedFileReq: ShareLinkRequest,
    private val modifyShareInfoReq: ShareInfoModifier
) {
    private var uploadDisposable: Disposable? = null
    private var createTaskDisposable: Disposable? = null
    private var modifyDisposable: Disposable? = null
    /**
     * Optional stage listener: every entry point first reports stage 0, and the create path
     * reports stage 1 once the task exists.
     */
    var progressCallback: ((bean: ProgressBean) -> Unit)? = null
    private val tag = PublicShareUploader::class.java.simpleName
    private val gson = Gson()
    private val shareMode = EnAudioShareMode.PUBLIC_SHARE


    /**
     * Last step of both upload paths: polls by share tag, writes the returned tag and url onto the
     * item and persists it, then builds the PublicShareBean from that updated item.
     */
    private fun requestShareResult(
        item: FileExtItem,
        shareTag: String,
        resultCallback: (bean: PublicShareBean) -> Unit,
        errorCallback: (t: Throwable) -> Unit
    ) {
        requestShareResultReq.requestShareResult(shareTag, {
            val sharetag = it.sharetag
            val shareurl = it.shareurl
            item.setPublicShareInfo(sharetag, shareurl)
            item.update()
            resultCallback(PublicShareBean(item))
            uploadDisposable?.dispose()
        }) {
            errorCallback(it)
            uploadDisposable?.dispose()
        }
    }

    /**
     * 修改分享信息
     */
    fun modifyShareInfo(
        item: FileExtItem,
        publicShareBean: PublicShareBean,
        resultCallback: (bean: PublicShareBean) -> Unit,
        errorCallback: (t: Throwable) -> Unit
    ) {
        progressCallback?.invoke(ProgressBean(0, R.string.mail_share_text_4))
        // Modifying needs existing share data; when the bean is empty, no request is sent and
        // error code -1 is reported.
        if (!publicShareBean.isDataEmpty()) {

            modifyDisposable = modifyShareInfoReq
                .modifyPublicShare(publicShareBean, shareMode).subscribe({ uploadedFile ->
                    publicShareBean.sharetag = uploadedFile.sharetag.orEmpty()
                    publicShareBean.shareurl = uploadedFile.shareurl.orEmpty()
                    // The reply is copied into the bean before this check, with nulls turned into
                    // empty strings, so a reply lacking share data yields error -26000 and the
                    // item is left unsaved.
                    if (publicShareBean.isDataEmpty()) {
                        errorCallback(ServerException("ShareTag ShareUrl错误", -26000))
                    } else {
                        item.setPublicShareInfo(publicShareBean)
                        item.update()
                        resultCallback(publicShareBean)
                    }
                    modifyDisposable?.dispose()
                }, { error ->
                    errorCallback(error)
                    modifyDisposable?.dispose()
                })
        } else {
            errorCallback(ServerException("分享信息为空，不能modify 分享信息", -1))

        }
    }

    /**
     * 创建“共享”文件上传任务
     */
    fun createShareUploadTask(
        item: FileExtItem,
        resultCallback: (bean: PublicShareBean) -> Unit,
        errorCallback: (t: Throwable) -> Unit
    ) {
        progressCallback?.invoke(ProgressBean(0, R.string.mail_share_text_4))

        // The task is created first, and its returned task info is what the upload below needs.
        createTaskDisposable = createShareUploadTaskReq
            .createShareTask(File(item.filePath), shareMode)
            .subscribe({ addTaskBean ->
                progressCallback?.invoke(ProgressBean(1, R.string.share_text_1))
                val file = File(item.filePath)
                shareFileUploadReq.upload(file, addTaskBean, {
                    // The task tag is persisted before polling begins, so the item keeps it even
                    // if the poll fails.
                    item.setShareTaskTag(shareMode, addTaskBean.tasktag)
                    item.update()
                    val shareTag = it.sharetag
                    requestShareResult(item, shareTag, resultCallback, errorCallback)
                }, {
                    errorCallback(it)
                    uploadDisposable?.dispose()
                })
            }, { error ->
                errorCallback(error)
                uploadDisposable?.dispose()
            })
    }

    /**
     * 分享“已上传”文件
     */
    fun uploadSharedFile(
        item: FileExtItem,
        taskTag: String,
        resultCallback: (bean: PublicShareBean) -> Unit,
        errorCallback: (t: Throwable) -> Unit
    ) {
        progressCallback?.invoke(ProgressBean(0, R.string.mail_share_text_4))

        // Skips task creation and upload; a null sharetag in the reply is passed to the poll as an
        // empty string.
        shareUploadedFileReq.shareFile(
            item,
            taskTag,
            shareMode,
            resultCallback = {
                val shareTag = it.sharetag.orEmpty()
                requestShareResult(item, shareTag, resultCallback, errorCallback)
            },
            errorCallback = {
                errorCallback(it)
            }
        )
    }
}
