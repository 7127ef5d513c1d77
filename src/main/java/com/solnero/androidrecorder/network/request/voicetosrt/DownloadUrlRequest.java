/*
 * Requests a download link for a task by POSTing a signed JSON body to api/v4/taskdown and
 * returning the parsed DownloadUrlTaskBean as an Observable. queryDownloadUrl first gets the body
 * from buildRequestBody, which signs and serializes the map from createBaseParams. Only then does
 * it create the Retrofit service and attach thread switching, response checking and retry
 * handling. The body is built once per call, so a resubscription made by the retry policy resends
 * the same timestamp and signature.
 */
package com.solnero.androidrecorder.network.request.voicetosrt;

import com.google.gson.Gson;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean;
import com.solnero.androidrecorder.network.beans.translate.DownloadUrlTaskBean;

import app.config.ServerClock;
import app.config2.BaseModel;
import app.error2.RetryPolicy;
import app.net.ApiServiceManager;
import app.prefs3.AppSettings;
import app.prefs3.UserSession;
import app.rx.ResponseTransformers;
import app.rx.SchedulerTransformers;
import app.util.Logger;
import text.hash.HashUtils;
import app.net.SignUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class DownloadUrlRequest extends BaseModel {

    private final String logTag = DownloadUrlRequest.class.getSimpleName();

    // API接口定义
    private interface DownloadUrlService {
        @POST("api/v4/taskdown")
        Observable<DownloadUrlTaskBean> requestDownloadUrl(@Body RequestBody requestBodyPart);
    }

    private final SchedulerTransformers transformer = new SchedulerTransformers();
    private final ResponseTransformers errorTransformer = new ResponseTransformers();

    /**
     * 查询下载链接
     */
    public Observable<DownloadUrlTaskBean> queryDownloadUrl(AddTaskBean downloadUrlReqBean) {
        RequestBody requestBody = buildRequestBody(downloadUrlReqBean);

        // Operator order matters: scheduler switching wraps the raw call, checkResponse then
        // examines the result, and retryWhen sits last so it sees errors from both the network
        // call and the response check.
        return ApiServiceManager.getInstance().getRetrofit()
                .create(DownloadUrlService.class)
                .requestDownloadUrl(requestBody)
                .compose(transformer.schedulers())
                .compose(errorTransformer.checkResponse())
                .retryWhen(new RetryPolicy(3, 500L, logTag));
    }

    /**
     * 构建请求体
     */
    private RequestBody buildRequestBody(AddTaskBean downloadUrlReqBean) {
        Map<String, Object> paramsMap = createBaseParams(downloadUrlReqBean);
        // The signature is computed before datasign is added, so datasign is not part of its own
        // input; adding it earlier would change what gets signed.
        String sign = SignUtils.signParams(paramsMap);
        paramsMap.put("datasign", HashUtils.md5(sign));

        String json = new Gson().toJson(paramsMap);
        // 日志中不输出用户令牌
        Map<String, Object> logParams = new HashMap<>(paramsMap);
        // The key is removed from a copy, so the logged JSON lacks the token while the JSON
        // already built for sending keeps it.
        logParams.remove("usertoken");
        Logger.json(logTag, new Gson().toJson(logParams));

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * 创建基础参数
     */
    private Map<String, Object> createBaseParams(AddTaskBean downloadUrlReqBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", ServerClock.getInstance().getTimestamp());
        params.put("deviceid", AppSettings.getInstance().getUuid());
        params.put("productinfo", "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8");

        // 用户信息
        if (UserSession.getInstance().isLoggedIn()) {
            UserinfoBean userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo != null) {
                params.put("account", userInfo.getUsername());
                params.put("usertoken", userInfo.getUsertoken());
            }
        }

        // 任务相关信息
        params.put("tasktag", downloadUrlReqBean.getTasktag());
        // Fixed value that enters the signed map like every other entry, so changing it also
        // changes datasign.
        params.put("downtype", 2);

        return params;
    }
}
