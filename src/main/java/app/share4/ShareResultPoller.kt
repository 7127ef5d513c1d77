/*
 * Polls the share audit endpoint for one share tag until the server reports a final result.
 * requestShareResult stores the two callbacks and sends the first request. Code 10000 delivers the
 * result, and code 50000 schedules the same request again one second later through a Handler. Any
 * other code or a stream error goes to the error callback. The callbacks and the current
 * Disposable are shared across all polls of one request.
 */
package app.share4

import android.os.Handler
import app.cloud.ShareApi
import app.config.ServerClock
import app.config2.BaseModel
import app.error.ServerException
import app.error2.RetryWithDelay
import app.net.SignUtils
import app.prefs3.AppSettings
import app.prefs3.UserSession
import app.rx.ResponseTransformers
import app.rx.SchedulerTransformers
import com.google.gson.Gson
import com.solnero.androidrecorder.network.beans.share.ShareBlockUploaderResult
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import text.hash.HashUtils

class ShareResultPoller(
        private val shareService: ShareApi,
        private val responseTransformerHelper: ResponseTransformers,
        private val schedulingHelper: SchedulerTransformers
) : BaseModel() {
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so delayed polls run
     * on that thread and construction needs one.
     */
    private val handler: Handler = Handler()
    /**
     * Replaced by onSubscribe on each poll, so it refers to the latest request.
     */
    private var disposable: Disposable? = null
    private var resultCallback: ((ShareBlockUploaderResult) -> Unit)? = null
    private var errorCallback: ((Throwable) -> Unit)? = null
    private val requestTag: String = "RequestShareResultReq"

    private fun buildRequestBody(sharetag: String): RequestBody {
        val body: MutableMap<String, Any> = HashMap()
        val serviceTime: Long = ServerClock.getInstance().serviceTime
        body["timestamp"] = serviceTime
        body["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8"
        val uuid = AppSettings.getInstance().uuid
        body["deviceid"] = uuid
        // Unlike the other request builders here, a null userInfo is skipped, and the account name
        // is sent with the token.
        if (UserSession.getInstance().isLoggedIn) {
            val userInfo = UserSession.getInstance().userInfo
            if (userInfo != null) {
                val username = userInfo.username!!
                body["account"] = username
                val usertoken = userInfo.usertoken!!
                body["usertoken"] = usertoken
            }
        }
        body["sharetag"] = sharetag
        body["isapp"] = 1
        val sign = SignUtils.signParamsWithKey(
                body,
                "YOUR_SIGN_KEY"
        )
        val datasign = HashUtils.md5(sign)
        body["datasign"] = datasign
        val json = Gson().toJson(body)
        return json.toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    private fun pollShareResult(sharetag: String) {
        // Rebuilt on every poll, so each repeated request carries a fresh timestamp and signature.
        val requestBody = buildRequestBody(sharetag)
        shareService.shareAudit(requestBody)
                .compose(schedulingHelper.schedulers())
                .compose(
                        responseTransformerHelper.checkResponseExcept(
                                50000
                        )
                )
                .retryWhen(
                        RetryWithDelay(3, 500, requestTag)
                )
                .subscribe(object : Observer<ShareBlockUploaderResult> {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(shareBlockUploaderResult: ShareBlockUploaderResult) {
                        when (shareBlockUploaderResult.code) {
                            // Success ends polling: the result callback runs and the subscription
                            // is disposed.
                            10000 -> {
                                resultCallback?.invoke(shareBlockUploaderResult)
                                disposable?.dispose()
                            }
                            // On 50000 the same request is sent again after one second
                            50000 ->
                                handler.postDelayed(
                                        {
                                            pollShareResult(sharetag)
                                        },
                                        1000
                                )
                            else ->
                                errorCallback?.invoke(
                                        ServerException(
                                                shareBlockUploaderResult.message,
                                                shareBlockUploaderResult.code
                                        )
                                )
                        }
                    }

                    // Errors that pass the retry handler end polling and go to the stored error
                    // callback.
                    override fun onError(e: Throwable) {
                        errorCallback?.invoke(e)
                        disposable?.dispose()
                    }

                    override fun onComplete() {
                    }
                })
    }

    fun requestShareResult(
            sharetag: String,
            resultCallback: (ShareBlockUploaderResult) -> Unit,
            errorCallback: (Throwable) -> Unit
    ) {
        // A second call replaces these callbacks, so a poll already in flight reports to the new
        // ones.
        this.resultCallback = resultCallback
        this.errorCallback = errorCallback
        pollShareResult(sharetag)
    }
}
