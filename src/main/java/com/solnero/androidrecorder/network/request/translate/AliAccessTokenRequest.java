/*
 * Fetches a task token with a signed JSON POST and reports the result two ways: as an
 * AliTokenResultCase registered on the shared UseCaseRegistry and, if still reachable, through the
 * weakly held callback. requestToken builds the body once, posts it, parses the raw string reply
 * with Gson on the io scheduler, delivers on the main thread and retries through RetryPolicy(3,
 * 1500L). A reply counts as success only when code is 10000 and tasktoken is non-empty, and then
 * the token is saved in ServerClock before anyone is told. Every other outcome goes through
 * onTokenFailed with a localized message read from context.
 */
package com.solnero.androidrecorder.network.request.translate;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.usecase.AliTokenResultCase;
import com.solnero.androidrecorder.network.beans.translate.AliAccessTokenBean;

import app.config.ServerClock;
import app.config2.BaseModel;
import app.core.UseCaseRegistry;
import app.error2.RetryPolicy;
import app.net.ApiServiceManager;
import app.net.SignUtils;
import app.prefs3.AppSettings;
import app.util.Logger;
import text.hash.HashUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class AliAccessTokenRequest extends BaseModel {

    private final String logTag = "AliAccessTokenRequestV4";

    private final UseCaseRegistry eventBus = UseCaseRegistry.getInstance();

    /**
     * Held weakly, so a caller keeps its callback referenced until the answer comes (an anonymous
     * callback passed in and not kept would be collected, and only the registry would hear it).
     */
    private final WeakReference<AliAccessTokenCallback> callback;

    public AliAccessTokenRequest(AliAccessTokenCallback callback) {
        this.callback = new WeakReference<>(callback);
    }

    /**
     * Runs inside map, so malformed JSON throws there and becomes a stream error that passes
     * through retryWhen before reaching onError.
     */
    private AliAccessTokenBean parseResponse(String resp) throws Exception {
        Logger.info(logTag, "requestAliAccessToken onNext " + resp);
        return new Gson().fromJson(resp, AliAccessTokenBean.class);
    }

    /**
     * The LinkedHashMap keeps insertion order, so the JSON lists deviceid, timestamp, productinfo,
     * datasign in that order. The body is built once when requestToken is called, so every retry
     * resends the same timestamp and signature.
     */
    private RequestBody buildRequestBody() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("deviceid", AppSettings.getInstance().getUuid());
        params.put("timestamp", ServerClock.getInstance().getServerTime());
        params.put("productinfo", "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8");
        String md5Json = SignUtils.signParams(params);
        // datasign is computed over the three fields already in the map and is added afterwards,
        // so it is not part of its own input.
        params.put("datasign", HashUtils.getMD5(md5Json));
        String json = new Gson().toJson(params);
        Logger.info(logTag, json + " md5 " + HashUtils.md5(md5Json) + " getMD5:" + HashUtils.getMD5(md5Json));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * The registry always gets the failure case, with a null bean, even when the callback has
     * already been collected.
     */
    private void onTokenFailed(String reason) {
        eventBus.registerUseCase(new AliTokenResultCase(false, null));
        AliAccessTokenCallback tmp = callback.get();
        if (tmp != null) {
            tmp.onAliAccessTokenReqError(reason);
        }
    }

    /**
     * Same order as the failure path: registry first, then the callback if it is still alive.
     */
    private void onTokenSucceeded(AliAccessTokenBean bean) {
        eventBus.registerUseCase(new AliTokenResultCase(true, bean));
        AliAccessTokenCallback tmp = callback.get();
        if (tmp != null) {
            tmp.onAliAccessTokenReqSuccess(bean);
        }
    }

    public void requestToken() {
        ApiServiceManager.getInstance().getRetrofit()
                .create(AliTokenApi.class)
                .requestAliToken(buildRequestBody())
                .map(this::parseResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryPolicy(3, 1500L, logTag))
                .subscribe(new Observer<AliAccessTokenBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AliAccessTokenBean bean) {
                        // 10000 is the only code treated as success. Any other code gives the
                        // failed_requst_alitoken message, whatever tasktoken holds.
                        if (bean.getCode() == 10000) {
                            // A 10000 reply with an empty or null tasktoken is still a failure,
                            // but with the ali_tokenerror message.
                            if (TextUtils.isEmpty(bean.getTasktoken())) {
                                onTokenFailed(context.getString(R.string.ali_tokenerror));
                            } else {
                                // Saved before notifying, so listeners that read ServerClock
                                // already see the new token.
                                ServerClock.getInstance().saveAliToken(bean);
                                onTokenSucceeded(bean);
                            }
                        } else {
                            onTokenFailed(context.getString(R.string.failed_requst_alitoken));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(logTag, " onError " + e.toString());
                        // Reached only after RetryPolicy stops retrying. Network and parse errors
                        // alike are reported with the net_connectnull message.
                        onTokenFailed(context.getString(R.string.net_connectnull));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The reply is typed as a plain String and turned into a bean by parseResponse rather than by
     * Retrofit.
     */
    private interface AliTokenApi {

        @POST("api/v4/getalitoken")
        Observable<String> requestAliToken(@Body RequestBody body);
    }

    /**
     * Both methods run on the Android main thread because of observeOn, and each request calls
     * exactly one of them.
     */
    public interface AliAccessTokenCallback {
        void onAliAccessTokenReqSuccess(AliAccessTokenBean tokenBean);

        void onAliAccessTokenReqError(String errorMsg);
    }
}
