/*
 * Fetches A/B test settings at most once per process after a success, and stores them through
 * AbTestManager. fetchAbTest keeps the callback and sends the request only when the policy has
 * been agreed; otherwise the callback is never called. The callback receives true when the shared
 * abTestCached flag is already set and no request is made. It receives false after a request
 * finishes, whether it succeeded or failed.
 */
package com.solnero.androidrecorder.network.request.pay

import android.content.Context
import app.prefs3.AbTestManager
import app.prefs3.AppSettings
import app.config2.BaseModel
import com.blankj.utilcode.util.AppUtils
import com.welbevel.utilslib.utils.LogUtils
import com.google.gson.Gson
import com.solnero.androidrecorder.network.beans.AbTestBean
import app.config.UrlConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import app.net.RetrofitFactory
import retrofit2.http.POST
import retrofit2.http.QueryMap
import app.error2.RetryPolicy
import app.util.Logger
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class AbTestRequest : BaseModel() {
    private var disposable: Disposable? = null
    private var callback: ((Boolean) -> Unit)? = null

    private fun buildAbTestParams(deviceId: String): Map<String, String> {
        return linkedMapOf(
            "device_id" to deviceId,
            "product_id" to "34",
            "soft_version" to "9.1.3.0").also {
            Logger.error(TAG, "getPayH5Url ${Gson().toJson(it)}")
        }
    }

    private fun requestAbTest(deviceId: String) {
        if (abTestCached) {
            callback?.invoke(true)
            return
        }

        // The timeout sits above retryWhen, so each resubscription made by RetryPolicy(3, 2000L,
        // TAG) gets its own 3-second limit.
        val observable = RetrofitFactory.createRetrofit(UrlConfig.getWebHost())
            .create(AbTestApi::class.java)
            .postAbTest(buildAbTestParams(deviceId))
            .timeout(3, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(RetryPolicy(3, 2000L, TAG))

        disposable = observable.subscribe({ result ->
            LogUtils.info(TAG, "ABTest request: result=$result")
            // The flag is set on any successful reply, even an empty one, so later calls skip the
            // request even though nothing was saved.
            updateCache(true)

            if (result.isNotEmpty()) {
                Gson().fromJson(result, AbTestBean::class.java).apply {
                    // The bean is stamped with the installed app's version code before it is
                    // saved.
                    versionCode = AppUtils.getAppVersionCode()
                }.also {
                    AbTestManager.instance.saveAbTestBean(it)
                }
            }
            callback?.invoke(false)
            disposable?.dispose()
        }, { throwable ->
            if (throwable is TimeoutException) {
                LogUtils.warn(TAG, "ABTest request timed out")
            }
            callback?.invoke(false)
            disposable?.dispose()
        })
    }

    fun fetchAbTest(context: Context, callback: ((Boolean) -> Unit)? = null) {
        this.callback = callback
        if (AppSettings.getInstance().isPolicyAgreed) {
            requestAbTest(AppSettings.getInstance().uuid)
        }
    }

    companion object {
        private const val TAG = "AbTestRequest"
        /**
         * Held in the companion, so it is shared by all instances for the life of the process, and
         * only updateCache changes it.
         */
        private var abTestCached = false

        fun updateCache(cached: Boolean) {
            abTestCached = cached
        }
    }

private interface AbTestApi {
    @POST("hd_api/hd_ab/?")
    fun postAbTest(@QueryMap options: Map<String, String>): Observable<String>
    }
}
