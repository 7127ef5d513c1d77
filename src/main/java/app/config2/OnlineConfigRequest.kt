/*
 * Downloads the online configuration JSON and applies it on the main thread. requestOnlineConfig
 * passes the URL to request, which wraps fetchConfig in an Observable. fetchConfig enqueues an
 * OkHttp GET, and its RequestCallback pushes either the body string or the error into the emitter.
 * The observer parses the body with Gson, sets an engine type from engine_ratio, calls the
 * caller's callback, then stores the bean and registers OnlineConfigUseCase. Failures are only
 * logged, and a failed fetch or parse never reaches the callback.
 */
package app.config2

import android.text.TextUtils
import app.config.UrlConfig
import app.core.UseCaseRegistry
import app.prefs3.AppSettings
import app.veldato.VeldaToManager
import app.subtitle4.AbTestPicker
import app.util.Logger
import com.google.gson.Gson
import com.solnero.androidrecorder.data.usecase.OnlineConfigUseCase
import com.solnero.androidrecorder.network.beans.config.OnlineABTest
import com.solnero.androidrecorder.network.beans.config.OnlineConfigBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import java.io.IOException
import java.security.KeyStore
import java.util.Arrays
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * 请求在线配置参数
 */
class OnlineConfigRequest : BaseModel() {

    private val tag = "OnlineConfigRequest"

    /**
     * callback may be null; when given, it receives the parsed bean on the main thread before the
     * bean is saved to AppSettings.
     */
    fun requestOnlineConfig(callback: ((OnlineConfigBean) -> Unit)?) {
        request(UrlConfig.getAppUpdateJsonUrl(), callback)
    }

    /**
     * Only logs the failure. In request, 9000003 covers a body that is empty or that fails while
     * being applied, and 9000002 covers errors from the fetch itself.
     */
    private fun onRequestFail(errorCode: Int, errorMsg: String?) {
        Logger.e(tag, "onOnlineConfigRequestFail errorCode：$errorCode errorMsg:$errorMsg")
    }

    /**
     * 收到在线配置结果之后的回调在这个函数里面处理
     */
    private fun onRequestSuccess(onlineConfigBean: OnlineConfigBean) {
        Logger.e(tag, "onOnlineConfigRequestSuccess $onlineConfigBean")
        // Runs after the callback, so the callback sees the bean before AppSettings holds it, and
        // the use case is registered only once the settings are stored.
        AppSettings.getInstance().setOnlineConfig(onlineConfigBean)

        UseCaseRegistry.getInstance().registerUseCase(OnlineConfigUseCase())
    }

    private fun request(url: String, callback: ((OnlineConfigBean) -> Unit)?) {

        Logger.e(tag, "request $url")
        // fetchConfig starts on an io thread, but the OkHttp result arrives on OkHttp's own
        // thread; observeOn moves onNext and onError to the main thread. Exceptions thrown inside
        // fetchConfig, such as the trust-manager check, are delivered to onError.
        Observable.create { subscriber: ObservableEmitter<String> ->
            fetchConfig(
                url,
                subscriber
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    Logger.e(tag, "onSubscribe ")
                }

                override fun onNext(response: String) {
                    Logger.e(tag, "onNext $response")
                    if (TextUtils.isEmpty(response)) {
                        onRequestFail(
                            9000003,
                            ""
                        )
                    } else {
                        try {
                            val onlineConfigBean =
                                Gson().fromJson(response, OnlineConfigBean::class.java)
                            // A malformed engine_ratio throws here and is caught below as 9000003,
                            // so the callback and the saving are both skipped.
                            VeldaToManager
                                .setEngineType(buildAbTestJson(onlineConfigBean))
                            callback?.invoke(onlineConfigBean)
                            onRequestSuccess(onlineConfigBean)
                        } catch (ex: Exception) {
                            onRequestFail(
                                9000003,
                                ex.message!!
                            )
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    Logger.e(tag, "onError" + e)
                    onRequestFail(
                        9000002,
                        e.message
                    )
                }

                override fun onComplete() {
                    Logger.e(tag, "onComplete ")
                }
            })
    }

    class RequestCallback(private val subscriber: ObservableEmitter<String>) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            subscriber.onError(e)
        }

        /**
         * The HTTP status code is not inspected, so any body that arrives is emitted and left to
         * parsing; a null body or a read error becomes onError.
         */
        override fun onResponse(call: Call, response: Response) {
            try {
                val body = response.body
                subscriber.onNext((body!!.string()))
            } catch (e: Exception) {
                subscriber.onError(e)
            }
        }
    }

    /**
     * 获取在线配置数据
     */
    private fun fetchConfig(
        url: String,
        subscriber: ObservableEmitter<String>
    ) {
        val request: Request =
            Request.Builder().url(url).get().build()
        // A new OkHttpClient is built for every request.
        val builder = OkHttpClient.Builder()
        // 使用系统默认的证书校验
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default trust store.
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers = trustManagerFactory.trustManagers
        // Throws IllegalStateException unless there is exactly one X509TrustManager, because
        // sslSocketFactory needs that manager passed explicitly.
        check(trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
            "Unexpected default trust managers:" + Arrays.toString(trustManagers)
        }
        val trustManager = trustManagers[0] as X509TrustManager
        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
        val sslSocketFactory = sslContext.socketFactory
        builder.sslSocketFactory(sslSocketFactory, trustManager)
        val call: Call =
            builder.build().newCall(request)
        // enqueue returns at once, and the result arrives later through RequestCallback.
        call.enqueue(RequestCallback(subscriber))
    }

    /**
     * 根据engine_ratio生成AB测试配置
     */
    private fun buildAbTestJson(onlineConfigBean: OnlineConfigBean): String {
        // For "30:70" this builds A with 30 and B with 70. Parts after the second are ignored, and
        // fewer than two parts or a non-integer part throws.
        val engineRatios = onlineConfigBean.engine_ratio.split(":")
        val abTestList = ArrayList<OnlineABTest>()
        abTestList.add(
            OnlineABTest(
                "A", engineRatios[0].toInt()
            )
        )
        abTestList.add(
            OnlineABTest(
                "B", engineRatios[1].toInt()
            )
        )
        val abTest = AbTestPicker(abTestList)
        // The String from pickAb is returned unchanged and passed to VeldaToManager.setEngineType.
        return abTest.pickAb()
    }
}
