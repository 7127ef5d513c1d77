/*
 * Sends a bind request to the smsverify endpoint for the signed-in user and reports the outcome
 * through a callback instead of returning an Observable. sendBindSmsVerCode builds a signed JSON
 * body once and posts it through the shared Retrofit instance. The reply is parsed with Gson and
 * handed to an Observer. That Observer turns code 10000 into onBindSuccess and anything else,
 * including transport and parse errors, into onBindFail. Each request keeps its own callback
 * reference, while the callback field records only the most recent one.
 */
package com.solnero.androidrecorder.network.request.login.sms;

import com.google.gson.Gson;
import com.solnero.androidrecorder.data.enums.EnArgLoginType;
import com.solnero.androidrecorder.network.beans.DefaultResultBean;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import app.config.ServerClock;
import app.config2.BaseModel;
import app.error2.RetryPolicy;
import app.net.ApiServiceManager;
import app.net.SignUtils;
import app.prefs3.AppSettings;
import app.util.Logger;
import text.hash.HashUtils;

import io.reactivex.disposables.Disposable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BindSmsVerCodeReq extends BaseModel {

    private final String tag = "BindSmsVerCodeReq";

    /**
     * Holds the callback from the latest sendBindSmsVerCode call. A request's Observer reads its
     * own captured copy instead, so a later call never redirects an earlier reply.
     */
    private BindSmsCallback callback;

    public interface BindSmsCallback {
        void onBindSuccess(EnArgLoginType loginType, DefaultResultBean defaultResultBean);

        void onBindFail(EnArgLoginType loginType, int errcode, String message);
    }

    private interface BindSmsVerCodeApi {
        @POST("api/v4/smsverify")
        Observable<String> postBindSmsVerCode(@Body RequestBody requestBody);
    }

    /**
     * Logs the raw reply before mapping it onto DefaultResultBean. A JSON syntax error thrown here
     * becomes an error signal in the chain, so it passes through retryWhen just like a network
     * failure.
     */
    private DefaultResultBean parseDefaultResult(String s) throws Exception {
        Logger.i(tag, "apply " + s);
        Gson gson = new Gson();
        DefaultResultBean user = gson.fromJson(s, DefaultResultBean.class);
        return user;
    }

    private RequestBody buildBindRequestBody(EnArgLoginType loginType, UserinfoBean currentUser, String phoneOrEmail, String imgCode) {
        long timeStamp = ServerClock.getInstance().getTimestamp();
        String uuid = AppSettings.getInstance().getUuid();

        Map<String, Object> params = new HashMap<>();
        params.put("deviceid", uuid);
        params.put("timestamp", timeStamp);
        params.put("productinfo", "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8");
        params.put("verifytype", loginType.getValue());
        params.put("imgcode", imgCode);
        params.put("account", currentUser.getUsername());
        params.put("usertoken", currentUser.getUsertoken());
        params.put("bindaccount", phoneOrEmail);

        // datasign is computed from the map before it is added, so the signature covers every
        // other field but not itself. A field put into params after this line would be sent
        // unsigned.
        String signature = SignUtils.signParams(params);
        params.put("datasign", HashUtils.md5(signature));
        Gson gson = new Gson();
        String submitParams = gson.toJson(params);

        // the user token stays out of the log
        Map<String, Object> logParams = new HashMap<>(params);
        // Removing the token from the copy rather than from params keeps usertoken in
        // submitParams, which was already serialized, while only the logged JSON loses it.
        logParams.remove("usertoken");
        Logger.logRequest(tag, gson.toJson(logParams));
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, submitParams);
        return requestBody;
    }

    private void notifyBindSuccess(EnArgLoginType loginType, DefaultResultBean result) {
        notifyBindSuccess(callback, loginType, result);
    }

    private void notifyBindSuccess(BindSmsCallback target, EnArgLoginType loginType, DefaultResultBean result) {
        Logger.e(tag, "onBindSmsVerCodeReqComplete ");
        if (null != target) {
            target.onBindSuccess(loginType, result);
        }
    }

    private void notifyBindFailure(EnArgLoginType loginType, int errcode, String message) {
        notifyBindFailure(callback, loginType, errcode, message);
    }

    /**
     * Logs the failure and forwards it to the given callback; with a null target the outcome is
     * only logged. errcode is the server's own code, or 9000002 when no server code exists, and
     * message can be null when it comes from a Throwable.
     */
    private void notifyBindFailure(BindSmsCallback target, EnArgLoginType loginType, int errcode, String message) {
        Logger.e(tag, "onBindSmsVerCodeReqFail " + message);
        if (null != target) {
            target.onBindFail(loginType, errcode, message);
        }
    }

    /**
     * The callback field is overwritten on every call, but each request reports to the callback it
     * was sent with. The body is built once here, so every retry resends the same
     * timestamp and datasign.
     */
    public void sendBindSmsVerCode(final EnArgLoginType loginType, UserinfoBean default_user, String phoneOrEmail, String imgCode, BindSmsCallback callback) {
        this.callback = callback;
        // Captured into a final local so the anonymous Observer reports to this call's callback
        // even if another call replaces the field before the reply arrives.
        final BindSmsCallback requestCallback = callback;

        RequestBody requestBody = buildBindRequestBody(loginType, default_user, phoneOrEmail, imgCode);

        // retryWhen sits after map and observeOn, so parse failures are retried as well. Each
        // retry resubscribes to the Retrofit call, which posts the same requestBody again.
        Observable<DefaultResultBean> request = ApiServiceManager.getInstance().getRetrofit().create(BindSmsVerCodeApi.class)
                .postBindSmsVerCode(requestBody)
                .map(s -> parseDefaultResult(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryPolicy(3, 1000, "BindSmsVerCodeReq"));

        Observer<DefaultResultBean> observer = new Observer<DefaultResultBean>() {
            @Override
            public void onNext(DefaultResultBean bindSmsVerCodeResult) {
                // Any code other than 10000 goes to onBindFail with the server's own code and
                // message. For example, a reply with code 20001 reports errcode 20001.
                if (null != bindSmsVerCodeResult) {
                    int errcode = bindSmsVerCodeResult.getCode();
                    if (10000 == errcode) {
                        notifyBindSuccess(requestCallback, loginType, bindSmsVerCodeResult);
                    } else {
                        notifyBindFailure(requestCallback, loginType, errcode, bindSmsVerCodeResult.getMessage());
                    }
                } else {
                    notifyBindFailure(requestCallback, loginType, 9000002, "");
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable t) {
                Logger.logError(tag, " onError " + t.toString());
                // Reached only when RetryPolicy's handler stops resubscribing and passes the error
                // on. The failure is then reported with 9000002, because a Throwable carries no
                // server code.
                notifyBindFailure(requestCallback, loginType, 9000002, t.getMessage());
            }

            @Override
            public void onComplete() {
                Logger.e(tag, " onComplete ");
            }
        };

        request.subscribe(observer);
    }
}
