/*
 * Builds a signed JSON body and posts it to api/v4/bindaccelerate, returning the server reply as
 * an Observable of DefaultResultBean. The body holds the device id, server time, a fixed
 * productinfo value, the user token and the access token. datasign is the MD5 of
 * SignUtils.signParams over those five entries and is added afterward, so it never signs itself.
 * The reply then passes through the response check and the scheduler transformer.
 */
package com.solnero.androidrecorder.network.request.login;

import com.google.gson.Gson;
import com.solnero.androidrecorder.network.beans.DefaultResultBean;

import app.config.ServerClock;
import app.config2.BaseModel;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import app.net.ApiServiceManager;
import app.net.SignUtils;
import app.prefs3.AppSettings;
import app.rx.ResponseTransformers;
import app.rx.SchedulerTransformers;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import text.hash.HashUtils;

public class BindAccelerateRequest extends BaseModel {

    private final String TAG = BindAccelerateRequest.class.getSimpleName();

    /**
     * 绑定加速服务
     */
    private interface BindAccelerateService {
        @POST("api/v4/bindaccelerate")
        Observable<DefaultResultBean> postBindAccelerate(@Body RequestBody requestBody);
    }

    /**
     * 构建请求体
     */
    private RequestBody buildBindRequestBody(String usertoken, String accessToken) {
        // Server-aligned time from ServerClock rather than the device clock, so the signed
        // timestamp matches the server's view.
        long currentTime = ServerClock.getInstance().getCurrentTime();

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("deviceid", AppSettings.getInstance().getUuid());
        paramMap.put("timestamp", currentTime);
        paramMap.put("productinfo", "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8");
        paramMap.put("usertoken", usertoken);
        paramMap.put("accesstoken", accessToken);

        String signMap = SignUtils.signParams(paramMap);
        String md5 = HashUtils.md5(signMap);
        // Inserted only after hashing; adding it earlier would change the signed input.
        paramMap.put("datasign", md5);

        Gson gson = new Gson();
        String md5Json = gson.toJson(paramMap);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), md5Json);
    }

    public Observable<DefaultResultBean> bindAccelerate(String usertoken, String accessToken) {

        RequestBody requestBody = buildBindRequestBody(usertoken, accessToken);

        // A fresh Retrofit service proxy is created on every call.
        BindAccelerateService service = ApiServiceManager.getInstance()
                .getRetrofit().create(BindAccelerateService.class);

        // checkResponse comes before the schedulers, so a rejected reply surfaces as an error
        // through the same pipeline.
        return service.postBindAccelerate(requestBody)
                .compose(ResponseTransformers.Companion.checkResponse())
                .compose(SchedulerTransformers.Companion.schedulers());
    }
}
