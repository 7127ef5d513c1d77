/*
 * Fetches the server UTC time from api/v4/getutctime and stores it in ServerClock. The Retrofit
 * service is created once in init from the shared base-url Retrofit; each requestServerTime call
 * parses the raw string with Gson on the io scheduler, delivers on the main thread, retries
 * through RetryPolicy and disposes its subscription after a result or an error.
 */
package com.solnero.androidrecorder.network.request.pub

import app.config.ServerClock
import app.config2.BaseModel
import app.error2.RetryPolicy
import app.net.ApiServiceManager
import app.util.Logger
import com.google.gson.Gson
import com.solnero.androidrecorder.network.beans.pub.ServerUtcTimeBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET

class ServerTimeRequest : BaseModel() {
    private val api: MyService
    private var subscription: Disposable? = null
    private val tag = ServerTimeRequest::class.java.simpleName

    init {
        api = ApiServiceManager.getInstance().baseUrlRetrofit.create(MyService::class.java)
    }

    fun requestServerTime() {
        Logger.e(tag, "requestServerTime ")
        val observable = api.getServerTime()
            .map { json ->
                Logger.info(tag, "map $json")
                Gson().fromJson(json, ServerUtcTimeBean::class.java)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(RetryPolicy(3, 1500, tag))
        subscription = observable.subscribe({ result: ServerUtcTimeBean ->
            Logger.info(tag, "onNext ${result.utctime}")
            // Only code 10000 with a utctime of at least 1000000000 is stored; a reply of
            // 999999999 is ignored.
            if (result.code == 10000 && result.utctime >= 1000000000) ServerClock.getInstance()
                .setServerTime(result.utctime)
            disposeSubscription()
        }) { ignored: Throwable -> disposeSubscription() }
    }

    private fun disposeSubscription() {
        subscription?.dispose()
    }

    private interface MyService {
        @GET("api/v4/getutctime")
        fun getServerTime(): Observable<String>
    }
}
