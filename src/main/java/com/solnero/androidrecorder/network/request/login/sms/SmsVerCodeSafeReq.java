/*
 * Requests a quick-login SMS code from the safsmsverify endpoint, with the account as the only
 * caller input. The verify type is fixed to EnArgLoginType.quicklogin, and each body carries an
 * sms_uuid that changes per call. The reply is parsed and checkCode turns any code other than
 * 10000 into a ServerException. Only after that do the response and scheduler transformers apply.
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

public class SmsVerCodeSafeReq extends BaseModel {

    private final String tag = "SmsVerCodeSafeReq";

    private interface SmsVerCodeSafeApi {
        @POST("api/v4/safsmsverify")
        Observable<String> postSafeSmsVerify(@Body RequestBody requestBody);
    }

    private DefaultResultBean parseDefaultResult(String s) throws Exception {
        Logger.i(tag, "apply " + s);
        Gson gson = new Gson();
        DefaultResultBean user = gson.fromJson(s, DefaultResultBean.class);
        return user;
    }

    /**
     * Re-emits a 10000 reply unchanged. Otherwise a ServerException with the reply's message and
     * code ends the stream before checkResponse sees it.
     */
    private static ObservableSource<DefaultResultBean> checkCode(DefaultResultBean response) throws Exception {
        int code = response.getCode();
        if (10000 == code) {
            return Observable.just(response);
        }
        return Observable.error(new ServerException(response.getMessage(), code));
    }

    private RequestBody buildSafeSmsRequestBody(String smsSafeCodeType, String phoneOrEmail) {
        long timeStamp = ServerClock.getInstance().getTimestamp();
        String uuid = AppSettings.getInstance().getUuid();

        Map<String, Object> params = new HashMap<>();
        params.put("deviceid", uuid);
        params.put("timestamp", timeStamp);
        params.put("productinfo", "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8");
        params.put("verifytype", smsSafeCodeType);
        params.put("account", phoneOrEmail);
        // The device uuid is followed directly by the current millisecond count, with no
        // separator. A uuid "abc" at millisecond 123 gives "abc123", so two calls differ unless
        // they fall in the same millisecond.
        params.put("sms_uuid", AppSettings.getInstance().getUuid() + System.currentTimeMillis());

        // sms_uuid is put in before signing, so datasign covers it too.
        String signature = SignUtils.signParams(params);
        params.put("datasign", HashUtils.md5(signature));
        Gson gson = new Gson();
        String submitParams = gson.toJson(params);
        Logger.logRequest(tag, submitParams + " md5Json：" + signature);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, submitParams);
        return requestBody;
    }

    public Observable<DefaultResultBean> requestSafeSmsCode(String phoneOrEmail) {
        // The verify type sent is always the quicklogin value, whoever calls this.
        EnArgLoginType loginType = EnArgLoginType.quicklogin;
        RequestBody requestBody = buildSafeSmsRequestBody(loginType.getValue(), phoneOrEmail);

        // checkCode comes before checkResponse here, the reverse of SmsVerCodeReq. As a result,
        // checkResponse only receives replies that already passed the 10000 check.
        return ApiServiceManager.getInstance().getRetrofit().create(SmsVerCodeSafeApi.class)
                .postSafeSmsVerify(requestBody)
                .map(s -> parseDefaultResult(s))
                .flatMap(response -> checkCode(response))
                .compose(ResponseTransformers.Companion.checkResponse())
                .compose(SchedulerTransformers.Companion.schedulers());
    }

}
