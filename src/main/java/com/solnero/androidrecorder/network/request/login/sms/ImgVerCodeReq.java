/*
 * Fetches an image verification code from the imgverify endpoint as an Observable. fetchImgCode
 * builds a signed JSON body with fixed image settings, posts it and parses the reply into
 * DefaultResultBean. Only a reply with code 10000 is let through; any other code becomes a
 * ServerException error. Threading comes from SchedulerTransformers, applied last in the chain.
 */
package com.solnero.androidrecorder.network.request.login.sms;

import com.google.gson.Gson;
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
import app.rx.SchedulerTransformers;
import app.util.Logger;
import text.hash.HashUtils;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class ImgVerCodeReq extends BaseModel {

    private final String tag = "ImgVerCodeReq";

    private interface ImgVerCodeApi {
        @POST("api/v4/imgverify")
        Observable<String> postImgVerify(@Body RequestBody requestBody);
    }

    /**
     * Gson yields null for an empty reply, and RxJava's map treats a null result as a
     * NullPointerException error.
     */
    private DefaultResultBean parseDefaultResult(String s) throws Exception {
        Logger.i(tag, "apply " + s);
        Gson gson = new Gson();
        return gson.fromJson(s, DefaultResultBean.class);
    }

    /**
     * Wraps a reply with code 10000 in a one-item stream. Any other code becomes an error carrying
     * the server's message and code, so subscribers see failures only in onError.
     */
    private static ObservableSource<DefaultResultBean> checkCode(DefaultResultBean response) throws Exception {
        int code = response.getCode();
        if (10000 == code) {
            return Observable.just(response);
        }

        return Observable.error(new ServerException(response.getMessage(), code));
    }

    private RequestBody buildImgRequestBody() {
        long timeStamp = ServerClock.getInstance().getTimestamp();
        String uuid = AppSettings.getInstance().getUuid();
        Map<String, Object> params = new HashMap<>();
        params.put("deviceid", uuid);
        params.put("timestamp", timeStamp);
        params.put("productinfo", "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8");
        // The image settings are fixed constants and are signed along with the other fields.
        params.put("width", 90);
        params.put("height", 34);
        params.put("length", 4);
        params.put("fontsize", 20);
        String signature = SignUtils.signParams(params);
        params.put("datasign", HashUtils.md5(signature));
        Gson gson = new Gson();
        String submitParams = gson.toJson(params);
        Logger.logRequest(tag, submitParams + " md5Json：" + signature);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, submitParams);
        return requestBody;
    }

    public Observable<DefaultResultBean> fetchImgCode() {
        // The body, and with it the timestamp, is built when fetchImgCode is called, not when the
        // Observable is subscribed. A delayed subscription therefore sends the older timestamp.
        RequestBody requestBody = buildImgRequestBody();

        return ApiServiceManager.getInstance().getRetrofit().create(ImgVerCodeApi.class)
                .postImgVerify(requestBody)
                .map(s -> parseDefaultResult(s))
                .flatMap(response -> checkCode(response))
                .compose(SchedulerTransformers.Companion.schedulers());
    }
}
