/*
 * Requests an SMS verification code from the smsverify endpoint for a phone number or email, sent
 * together with an image code. requestSmsCode signs and posts the body, parses the reply, and runs
 * it through ResponseTransformers.checkResponse and the scheduler transformer. Last comes
 * checkCode, so a reply whose code is not 10000 surfaces as a ServerException in onError.
 */
package com.solnero.androidrecorder.network.request.login.sms;

import com.google.gson.Gson;
import com.solnero.androidrecorder.data.enums.EnArgLoginType;
import com.solnero.androidrecorder.network.beans.DefaultResultBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.HashMap;
import java.util.Map;

import app.config.ServerClock;
import app.config2.BaseModel;
import app.error.ServerException;
import app.net.ApiServiceManager;
import app.net.SignUtils;
import app.prefs3.AppSettings;
import app.rx.ResponseTransformers;
import app.rx.SchedulerTransformers;
import app.util.Logger;
import text.hash.HashUtils;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class SmsVerCodeReq extends BaseModel {

    private final String tag = SmsVerCodeReq.class.getSimpleName();

    private interface SmsVerCodeApi {
        @POST("api/v4/smsverify")
        Observable<String> postSmsVerify(@Body RequestBody requestBody);
    }

    private DefaultResultBean parseDefaultResult(String s) throws Exception {
        Logger.i(tag, "apply " + s);
        Gson gson = new Gson();
        DefaultResultBean user = gson.fromJson(s, DefaultResultBean.class);
        return user;
    }

    /**
     * Passes a 10000 reply through unchanged; any other code ends the stream with a
     * ServerException holding the reply's message and code.
     */
    private static ObservableSource<DefaultResultBean> checkCode(DefaultResultBean response) throws Exception {
        int code = response.getCode();
        if (10000 == code) {
            return Observable.just(response);
        }

        return Observable.error(new ServerException(response.getMessage(), response.getCode()));
    }

    /**
     * The phone or email is sent as account, while the bind request sends it as bindaccount.
     * smsCodeType is the login type's value, sent as verifytype.
     */
    private RequestBody buildSmsRequestBody(String smsCodeType, String phoneOrEmail, String imgCode) {
        long timeStamp = ServerClock.getInstance().getTimestamp();
        String uuid = AppSettings.getInstance().getUuid();
        Map<String, Object> params = new HashMap<>();
        params.put("deviceid", uuid);
        params.put("timestamp", timeStamp);
        params.put("productinfo", "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8");
        params.put("verifytype", smsCodeType);
        params.put("imgcode", imgCode);
        params.put("account", phoneOrEmail);

        // The signature is computed before datasign is inserted, so datasign is not part of its
        // own input. The raw signature string is also written to the log next to the body.
        String signature = SignUtils.signParams(params);
        params.put("datasign", HashUtils.md5(signature));
        Gson gson = new Gson();
        String md5Json = gson.toJson(params);
        Logger.logRequest(tag, md5Json + " md5Json：" + signature);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, md5Json);
        return requestBody;
    }

    public Observable<DefaultResultBean> requestSmsCode(EnArgLoginType loginType, String phoneOrEmail, String imgCode) {
        // The body is built when requestSmsCode is called, so its timestamp is fixed at that
        // moment rather than at subscription.
        RequestBody requestBody = buildSmsRequestBody(loginType.getValue(), phoneOrEmail, imgCode);

        // flatMap comes after compose(schedulers), so checkCode runs on whichever thread that
        // transformer delivers to, and only after checkResponse has already seen the reply.
        return ApiServiceManager.getInstance().getRetrofit().create(SmsVerCodeApi.class)
                .postSmsVerify(requestBody)
                .map(s -> parseDefaultResult(s))
                .compose(ResponseTransformers.Companion.checkResponse())
                .compose(SchedulerTransformers.Companion.schedulers())
                .flatMap(response -> checkCode(response));
    }
}
