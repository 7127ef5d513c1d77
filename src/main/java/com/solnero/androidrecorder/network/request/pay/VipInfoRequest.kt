/*
 * Refreshes the signed-in user's membership profile from the server and stores the returned user
 * info in the session. refreshVipInfo sets enabled, clears retryCount and calls requestVipInfo,
 * which checks connectivity and a session user, builds a signed JSON body and subscribes to the
 * account service call. The raw response is parsed into LoginResultBean, moved onto schedulers,
 * retried by RetryPolicy and checked before the success or error callback runs. The no-network,
 * no-user, success and error paths all set enabled back to false.
 */
package com.solnero.androidrecorder.network.request.pay

import android.text.TextUtils
import android.util.Log
import app.broadcast.BroadcastSender
import app.config.ServerClock
import app.config2.BaseModel
import app.core.UseCaseRegistry
import app.error.toAppException
import app.error2.RetryPolicy
import app.net.NetworkUtils
import app.net.SignUtils
import app.prefs3.AppSettings
import app.prefs3.UserSession
import app.request.AccountInfoService
import app.rx.ResponseTransformers
import app.rx.SchedulerTransformers
import app.util.Logger
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase
import com.solnero.androidrecorder.network.beans.login.LoginResultBean
import com.solnero.androidrecorder.network.beans.login.UserinfoBean
import io.reactivex.disposables.Disposable
import java.net.SocketException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import text.hash.HashUtils
import ui.toast.ToastManager

class VipInfoRequest(
    private val accountInfoService: AccountInfoService,
    private val schedulingHelper: SchedulerTransformers,
    private val responseTransformerHelper: ResponseTransformers
) : BaseModel() {
    /**
     * Kept so the completion callback can dispose the latest request.
     */
    private var subscription: Disposable? = null
    /**
     * Reset to zero by refreshVipInfo before each fresh request.
     */
    private var retryCount: Int = 0

    fun refreshVipInfo(source: String) {
        enabled = true
        retryCount = 0
        requestVipInfo()
    }

    private fun requestVipInfo() {
        if (!NetworkUtils.isNetworkAvailable()) {
            handleError(context.getString(R.string.network_error), null)
            return
        }
        // Without a session user there is no account or token to sign, so the request is dropped
        // and enabled cleared, with no message shown.
        val currentUserInfo = UserSession.getInstance().getUserInfo() ?: run { enabled = false; return }
        val requestBody = buildRequestBody(currentUserInfo)
        // retryWhen sits before checkResponse, so it resubscribes on network or parse failures
        // from upstream, while errors raised by checkResponse itself go straight to the error
        // callback.
        subscription = accountInfoService.updateMemberProfile(requestBody)
            .map(LoginResultParser)
            .compose(schedulingHelper.schedulers())
            .retryWhen(RetryPolicy(3, 1000L, "VipInfoRequest"))
            .compose(responseTransformerHelper.checkResponse())
            .subscribe({ enterDataBean: LoginResultBean ->
                if (enterDataBean.userinfo != null) {
                    //成功更新用户信息
                    UseCaseRegistry.getInstance()
                        .registerUseCase(
                            UserInfoBeanUseCase(
                                enterDataBean.userinfo,
                                "用户信息刷新"
                            )
                        )
                    // The session is updated only when userinfo is present, but onRequestSuccess
                    // still runs either way.
                    UserSession.getInstance().setUserInfo(enterDataBean.userinfo)
                }

                Log.e("yccs", "请求用户信息>成功>")
                onRequestSuccess(enterDataBean)
            }, { throwable: Throwable ->
                val message = throwable.toAppException().message
                Logger.d(TAG, " onError $message")
                var errorMsg = message
                // A null or empty exception message falls back to the localized VIP info
                // connection error.
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = context.getString(R.string.network_connect_error_vip_info_request)
                }
                Log.e("yccs", "请求用户信息>失败>")
                handleError(errorMsg, throwable)
            }) { disposeSubscription() }
    }

    private fun buildRequestBody(currentUserInfo: UserinfoBean): RequestBody {
        // A LinkedHashMap keeps insertion order, so Gson writes the fields in the order they are
        // added here.
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        val deviceId: String = AppSettings.getInstance().getUuid()
        params["deviceid"] = deviceId
        params["timestamp"] = ServerClock.getInstance().serviceTime
        params["productinfo"] =
            "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB2484E00F9A2B84FCC444"
        params["account"] = currentUserInfo.username
        params["usertoken"] = currentUserInfo.usertoken
        // The signature is computed over the five fields added so far; datasign is added
        // afterwards, so it is not part of the signed string and comes last in the JSON.
        val chars: String = SignUtils.signParams(params)
        val value = HashUtils.getMD5(chars)
        params["datasign"] = value
        val json = Gson().toJson(params)
        // The request json carries the user token, so only its digests are logged
        Logger.info(TAG, " md5 " + HashUtils.md5(chars) + " getMD5:" + HashUtils.getMD5(chars))
        return json.toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    private fun handleError(message: String?, throwable: Throwable?) {
        // Socket failures broadcast instead of toasting; every other case, including the offline
        // check with a null throwable, shows the message, or an empty string when it is null.
        if (throwable != null && throwable is SocketException) {
            BroadcastSender.sendDomainUnused()
        } else {
            ToastManager.showFilteredMessage(message ?: "")
        }
        enabled = false
    }

    private fun onRequestSuccess(enterDataBean: LoginResultBean?) {
        enabled = false
    }

    private fun disposeSubscription() {
        subscription?.dispose()
    }

    /**
     * Used by map on each emitted string; a malformed body makes Gson throw, which then flows into
     * the retry policy and, after that, the error callback.
     */
    private object LoginResultParser : (String) -> LoginResultBean {
        override fun invoke(json: String): LoginResultBean {
            return Gson().fromJson(json, LoginResultBean::class.java)
        }
    }

    companion object {
        private const val TAG = "VipInfoRequest"
    }
}
