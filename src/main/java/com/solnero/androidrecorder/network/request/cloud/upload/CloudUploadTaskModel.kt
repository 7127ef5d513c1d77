/*
 * Uploads one recording file to cloud storage, or extends the expiry of a file that was already
 * uploaded. postRequest reads the item's stored cloud info. With a non-empty file tag it asks the
 * repository to extend the expiry. Otherwise it creates an upload task, uploads the file's blocks
 * under the returned upload sign, then requests a merge that yields the new file tag. Each request
 * object reports back through this class's listener methods, and the fields fileInfo, mFileItem,
 * uploadCallback and cancelled carry state between those callbacks. The failure callbacks all end
 * in failUpload, which clears the uploading flag, closes the dialogs and reports the message.
 */
package com.solnero.androidrecorder.network.request.cloud.upload

import android.content.Context
import android.text.TextUtils
import app.cloud.CloudRepository
import app.core.UseCaseRegistry
import app.error.ServerException
import app.error.toAppException
import app.text.toNonNullString
import dialogs.DialogUtils
import app.util.Logger
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.setFileTag
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.module.record.dialog.ConfirmListener
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudFileInfoBean
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudUploadFileTaskBean
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * The three request objects take this instance as their listener, so their callbacks read
 * mFileItem; it is lateinit and only set inside postRequest, so any callback arriving before that
 * would throw.
 */
class CloudUploadTaskModel(
    _context: Context,
    private val transientDataProvider: UseCaseRegistry,
    private val cloudRepository: CloudRepository
): NewCloudUploadTaskRequest.UploadTaskListener,
    CloudBlockUploadRequest.BlockUploadListener,
    CloudMergeUploadBlocksRequest.MergeUploadListener {
    private val mContext: Context by lazy { _context }

    private val newTaskRequest: NewCloudUploadTaskRequest = NewCloudUploadTaskRequest(this)
    private val blockRequest: CloudBlockUploadRequest = CloudBlockUploadRequest(this)
    private val mergeRequest: CloudMergeUploadBlocksRequest = CloudMergeUploadBlocksRequest(this)

    private var fileInfo: CloudFileInfoBean? = null
    private lateinit var mFileItem: FileExtItem

    private val tag = "CloudUploadTaskModel"
    private var uploadCallback: UploadCallback? = null
    private var job: Job? = null;

    /**
     * Set when the user confirms cancelling and cleared when a new upload task is requested;
     * onTaskCreated, onComplete2 and onSuccess check it to stop the chain moving to the next step.
     */
    private var cancelled = false;


    interface UploadCallback {
        fun onResult(isExpireUpdate: Boolean, fileTag: String)
        fun onError(message: String);
    }

    /**
     * Runs on the main thread in a new MainScope coroutine. A null cloud info or an empty tag
     * leads to a full upload; otherwise the stored tag is sent for an expiry extension.
     */
    fun postRequest(fileItem: FileExtItem, callback: UploadCallback) {
        job = MainScope().launch {
            Logger.d(tag, "postRequest $fileItem")
            this@CloudUploadTaskModel.uploadCallback = callback
            mFileItem = fileItem
            fileInfo = mFileItem.cloudFileInfoBean

            if (null == fileInfo) {
                beginUpload()
                return@launch
            }

            val tag = fileInfo?.filetag.toNonNullString()
            if (TextUtils.isEmpty(tag)) {
                beginUpload()
                return@launch
            }

            requestChangeExpireTime(fileItem, tag)
        }
    }

    /**
     * Code 10000 reports success with isExpireUpdate true and the existing tag. Any other code, or
     * a thrown exception, ends in failUpload with the server or exception message.
     */
    private suspend fun requestChangeExpireTime(fileExtItem: FileExtItem, tag: String) {
        try {
            val bean = cloudRepository.requestCloudSaveExpireTime(tag)
            when (bean.code) {
                // stored file tag rejected: clear it and upload again
                20024 -> {
                    // The cleared tag is saved before the new upload starts, so the stored item no
                    // longer holds the rejected tag.
                    fileExtItem.cloudFileInfoBean?.setFileTag("")
                    fileExtItem.update()
                    beginUpload()
                }
                10000 -> {
                    uploadCallback?.onResult(true, tag)
                }
                else -> {
                    val error = ServerException(bean.message, bean.code).rawMessage
                    failUpload(error)
                }
            }
        } catch (e: Exception) {
            val error = e.toAppException().message
            failUpload(error)
        }
    }

    /**
     * Its confirm button only opens the cancel confirmation; it does not cancel by itself.
     */
    private val progressDialog by lazy {
        TaskProcessingDialog(mContext).setDesc(mContext.getString(R.string.file_downloading_)).setListener(object: ConfirmListener {
            override fun onConfirm() {
                showCancelDialog()
            }
        })
    }

    private val cancelDialog by lazy {
        OkCancelDialog(mContext)
            .setContent(mContext.getString(R.string.file_being_processed_sure_cancel))
            .setLeftBtnText(mContext.getString(R.string.not_yet))
            .setRightBtnText(mContext.getString(R.string.ok))
            .setCallback(object: OkCancelDialog.OkCancelCallback {
                override fun onLeftClick() {
                    dismissCancelDialog()
                }

                override fun onRightClick() {
                    // The flag is set before cancel() so that callbacks still arriving afterwards
                    // return early instead of starting the next step.
                    cancelled = true;
                    cancel();
                    mFileItem.setUploading(false)
                    resetUi();
                    dismissCancelDialog()
                }

            })
    }

    /**
     * If fileInfo exists but is not valid, the upload fails before any network call is made.
     */
    private fun requestCloudUploadTask() {
        showProgressDialog()

        cancelled = false;

        Logger.d(tag, "requestCloudUploadTask $fileInfo")


        val files: MutableList<CloudFileInfoBean> = ArrayList()
        if (null != fileInfo && !fileInfo!!.isValid) {
            val error = mContext.getString(R.string.error_file_invalid)
            failUpload(error)

            return;
        }

        val path = mFileItem.filePath
        val cloudFile = File(path)

        // The task is created from a fresh bean built from the file on disk, not from fileInfo, as
        // a one-element list.
        val uploadFileModel = CloudFileInfoBean(cloudFile)
        files.add(uploadFileModel)


        newTaskRequest.createTask(files, "")
    }

    private fun showProgressDialog() {
        val d = progressDialog.setDescId(R.string.u_follow_sys)
        DialogUtils.show(d)
    }

    private fun showCancelDialog() {
        DialogUtils.show(cancelDialog)
    }

    private fun dismissCancelDialog() {
        DialogUtils.dismiss(cancelDialog)
    }

    /**
     * After this step fileInfo is non-null, which onSuccess relies on with its !! access.
     */
    private fun beginUpload() {
        if (fileInfo == null) {
            val path = mFileItem.filePath
            val file = File(path)

            fileInfo = CloudFileInfoBean(file)
        }
        mFileItem.setUploading(true)
        requestCloudUploadTask()
    }

    override fun onCheckFailed(error: String) {
        Logger.d(tag, "onCloudBlockUploadingReqFail " + error)
            failUpload(error)
    }

    /**
     * Task creation succeeded; its upload sign is needed by the block upload.
     */
    override fun onTaskCreated(bean: CloudUploadFileTaskBean) {
        Logger.d(tag, "onNewCloudUploadTaskReqComplete " +bean.uploadsign)
        if(cancelled)
            return

        val path = mFileItem.filePath
        val cloudFile = File(path)

        blockRequest.startUpload(cloudFile, bean.uploadsign)
    }

    override fun onTaskError(error: String) {
        Logger.d(tag, "onNewCloudUploadTaskReqFail " + error)
        failUpload(error)
    }

    override fun onProgress(progress: Int) {
            Logger.e(tag, "onCloudBlockUploadingReqProgress " + progress)
            updateProgress(progress)
    }

    /**
     * The merge has finished. The UI is reset even when cancelled, but the new tag is only stored
     * when not cancelled.
     */
    override fun onSuccess(fileTag: String) {
            Logger.e(tag,"onCloudMergeUploadBlocksComplete " + fileTag)
            mFileItem.setUploading(false);
            resetUi()

            if(cancelled)
                return

            fileInfo!!.filetag = fileTag
            // The tag is written into fileInfo, serialized to JSON on the item and saved before
            // the caller hears isExpireUpdate false.
            mFileItem.dbShareFileInfoJson = Gson().toJson(fileInfo)

            mFileItem.update()

            Logger.e(tag, "onCloudMergeUploadBlocksComplete " + mFileItem)

            uploadCallback?.onResult(false, fileTag)
    }

    /**
     * All blocks are uploaded; the merge uses the same sign.
     */
    override fun onComplete2(uploadSign: String) {
        Logger.d(tag, "onCloudBlockUploadingReqComplete " + uploadSign)

        if(cancelled)
            return;

        mergeRequest.requestMerge(uploadSign)
    }

    override fun onError2(error: String) {
        Logger.d(tag, "onCloudMergeUploadBlocksFail " + error)
        failUpload(error)
    }

    private fun updateProgress(progress: Int) {
        progressDialog.setProgressAndRefresh(progress)
    }

    /**
     * Progress is reset to 0 before dismissing, so the next time the dialog is shown it starts
     * from zero.
     */
    private fun resetUi() {
        progressDialog.setProgressAndRefresh(0)
        DialogUtils.dismiss(progressDialog)
        dismissCancelDialog()
    }

    private fun failUpload(error: String) {
        mFileItem.setUploading(false)

        resetUi()

        uploadCallback?.onError(error)
    }

    /**
     * Only the task and block requests are cancelled here; the cancelled flag is set by the
     * dialog, not by this method.
     */
    fun cancel() {
        newTaskRequest.cancel()
        blockRequest.cancel()
    }
}
