/*
 * Asks the share service to create a public share link for a file uploaded under a task tag, then
 * stores the returned tag and URL on the FileExtItem. shareFile stores the callbacks, builds a
 * signed JSON body, posts it through ShareApi and passes the single reply to handleResponse.
 * handleResponse either applies the share info or reports a ServerException. Callbacks and the
 * subscription live in fields, so a later shareFile call replaces those of an earlier one.
 */
package app.share4

import android.text.TextUtils
import app.cloud.ShareApi
import app.config.ServerClock
import app.config2.BaseModel
import app.error.ServerException
import app.net.SignUtils
import app.rx.ResponseTransformers
import app.rx.SchedulerTransformers
import app.error2.RetryPolicy
import com.google.gson.Gson
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.setPublicShareTag
import com.solnero.androidrecorder.function.db.utils.ext.setPublicShareUrl
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.network.beans.share.ShareUploadedFileBean
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import text.hash.HashUtils
import java.io.File
import java.util.HashMap
import app.prefs3.AppSettings
import app.prefs3.UserSession

/**
 * 分享文件
 */
class ShareLinkRequest(
        private val responseTransformerHelper: ResponseTransformers,
        private val schedulingHelper: SchedulerTransformers,
        private val shareService: ShareApi) : BaseModel() {

    private val tag = "ShareUploadedFileReq"

    private var disposable: Disposable? = null

    private var resultCallback: ((ShareUploadedFileBean) -> Unit)? = null

    private var errorCallback: ((Throwable) -> Unit)? = null

    private fun buildRequestBody(fileName: String, taskTag: String,
                                 fileType: Int, shareMode: Int, shareHours: Int): RequestBody {
        val params = HashMap<String, Any>()
        // The timestamp is part of the signed set, so it is read before signing.
        val timestamp = ServerClock.getInstance().serviceTime
        params["timestamp"] = timestamp
        params["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8"
        val deviceId = AppSettings.getInstance().uuid
        params["deviceid"] = deviceId
        // Account and user token are sent only when a user is logged in, and anonymous requests
        // leave both keys out of the signature as well.
        if (UserSession.getInstance().isLoggedIn()) {
            val user = UserSession.getInstance().getUserInfo()
            params["account"] = user.username
            params["usertoken"] = user.usertoken
        }
        params["filename"] = fileName
        params["tasktag"] = taskTag
        params["filetype"] = fileType
        params["sharemode"] = shareMode
        params["sharehours"] = shareHours
        params["isapp"] = 2
        // The signature covers every parameter put so far, so datasign has to be added after
        // signing, and any new parameter must be put above this line to be signed.
        val sign = SignUtils.signParamsWithKey(params, "YOUR_SIGN_KEY")
        val md5 = HashUtils.md5(sign)
        params["datasign"] = md5
        val json = Gson().toJson(params)
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaType())
        return body
    }

    private fun applyShareInfo(item: FileExtItem, bean: ShareUploadedFileBean) {
        item.setPublicShareTag(bean.sharetag)
        item.setPublicShareUrl(bean.shareurl)
        // update is called before resultCallback runs.
        item.update()
        resultCallback?.invoke(bean)
    }

    /**
     * 错误码52015时，检查 sharelist 数组
     * 1. 查看sharelist
     * 2. 如果sharelist有值，则一并展示
     * 3. 如果查看不到，则作为失败处理。
     */
    private fun handleResponse(item: FileExtItem, bean: ShareUploadedFileBean) {
        // Any code other than 10000 or 52015 invokes neither callback.
        if (bean.code == 10000) {
            applyShareInfo(item, bean)
        } else if (bean.code == 52015) {
            val sharelist = bean.sharelist
            if (sharelist.isNullOrEmpty()) {
                errorCallback?.invoke(ServerException(bean.message, bean.code))
            } else {
                // 取其中一个
                for (it in sharelist) {
                    // 赋值，直到 sharetag 不为空
                    bean.sharetag = it.sharetagX
                    // Each entry overwrites both fields, so if no entry has a non-empty tag, the
                    // bean ends with the last entry's values and the check below reports an error.
                    // For entries with tags "" then "t2", the loop stops on t2 and keeps its URL.
                    bean.shareurl = it.shareurlX
                    if (!TextUtils.isEmpty(it.sharetagX)) {
                        break
                    }
                }
                if (TextUtils.isEmpty(bean.sharetag)) {
                    errorCallback?.invoke(ServerException(bean.message, bean.code))
                } else {
                    applyShareInfo(item, bean)
                }
            }
        }
    }

    fun shareFile(item: FileExtItem,
                  taskTag: String,
                  shareMode: EnAudioShareMode,
                  resultCallback: (ShareUploadedFileBean) -> Unit,
                  errorCallback: (Throwable) -> Unit) {
        this.resultCallback = resultCallback
        this.errorCallback = errorCallback
        // A null filePath throws here before any request is made, and only the file's base name is
        // sent.
        val filePath = File(item.filePath!!)
        val filename = filePath.name
        // filetype and sharehours are the same on every call, and only the file name, task tag and
        // share mode vary.
        val filetype = 10000
        val sharehours = 168
        val uploadTaskFile = shareService.uploadTaskFile(buildRequestBody(
                filename, taskTag, filetype, shareMode.value, sharehours))
        // The response check is given 52015 so that replies with that code can reach
        // handleResponse and its sharelist handling. RetryPolicy decides whether a failed request
        // is resubscribed and sent again.
        uploadTaskFile
                .compose(schedulingHelper.schedulers())
                .compose(responseTransformerHelper.checkResponseExcept(52015))
                .retryWhen(RetryPolicy(3, 500, tag))
                .subscribe(object : Observer<ShareUploadedFileBean> {
                    override fun onNext(result: ShareUploadedFileBean) {
                        // Dispose after the single reply so the subscription held in the field is
                        // released.
                        handleResponse(item, result)
                        disposable?.dispose()
                    }

                    override fun onError(throwable: Throwable) {
                        errorCallback.invoke(throwable)
                        disposable?.dispose()
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                })
    }

}
