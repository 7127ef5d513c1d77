/*
 * Asks the server where a finished task can be downloaded and parses the reply into a
 * DownloadUrlTaskBean. requestDownloadUrl builds a signed JSON body from the task tag of an
 * AddTaskBean, the type addUploadTask emits, plus device, timestamp and optional user fields. It
 * posts the body and parses the raw string reply with Gson before checkResponse sees it. The body
 * is built once, so retries resend the same timestamp and signature.
 */
package com.solnero.androidrecorder.network.request.calnotro;

import com.google.gson.Gson;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean;
import com.solnero.androidrecorder.network.beans.translate.DownloadUrlTaskBean;

import app.config.ServerClock;
import app.config2.BaseModel;
import app.error2.RetryPolicy;
import app.net.ApiServiceManager;
import app.net.SignUtils;
import app.prefs3.AppSettings;
import app.prefs3.UserSession;
import app.rx.ResponseTransformers;
import app.rx.SchedulerTransformers;
import app.util.Logger;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import text.hash.HashUtils;

public class CalnoTroDownloadUrlRequest extends BaseModel {

    private final String tag = "CalnoTroDownloadUrlReq";
    private final ResponseTransformers resultTransformer = new ResponseTransformers();
    private final SchedulerTransformers rxTransformer = new SchedulerTransformers();

    private interface DownloadApi {
        @POST("api/v4/taskdown")
        Observable<String> postDownload(@Body RequestBody requestBody);
    }

    public Observable<DownloadUrlTaskBean> requestDownloadUrl(AddTaskBean addTaskBean) {
        RequestBody requestBody = buildDownloadBody(addTaskBean);

        return ApiServiceManager.getInstance()
                .getRetrofit()
                .create(DownloadApi.class)
                .postDownload(requestBody)
                .map(this::parseDownloadUrl)
                .compose(resultTransformer.checkResponse())
                .compose(rxTransformer.schedulers())
                .retryWhen(new RetryPolicy(3, 500, tag));
    }

    /**
     * Gson returns null for an empty reply, and RxJava 2's map rejects a null result with a
     * NullPointerException, so an empty body reaches subscribers as an error.
     */
    private DownloadUrlTaskBean parseDownloadUrl(String s) throws Exception {
        Logger.error(tag, "apply " + s);
        Gson gson = new Gson();
        return gson.fromJson(s, DownloadUrlTaskBean.class);
    }

    private RequestBody buildDownloadBody(AddTaskBean addTaskBean) {
        long time = ServerClock.getInstance().getServerTime();

        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", time);
        params.put("deviceid", AppSettings.getInstance().getUuid());
        params.put("productinfo", "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8");

        // Account and usertoken are sent, and signed, only for a logged-in user.
        if (UserSession.getInstance().isLoggedIn()) {
            UserinfoBean bean = UserSession.getInstance().getUserInfo();
            params.put("account", bean.getUsername());
            params.put("usertoken",bean.getUsertoken());
        }

        params.put("tasktag", addTaskBean.getTasktag());

        // downtype is always 2 here, and it is covered by the signature because it goes in before
        // signParams.
        int downloadType = 2;
        params.put("downtype", downloadType);

        String json = SignUtils.signParams(params);

        // Added after signing, so datasign covers every other key but not itself.
        params.put("datasign", HashUtils.md5(json));

        String postJson = new Gson().toJson(params);

        Logger.info(tag, "request params: " + params.keySet());

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJson);
    }
}
