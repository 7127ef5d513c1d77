/*
 * Sends the text for an existing task as that task's single file, signed with the task's own tag,
 * timestamp and token. uploadText takes the AddTaskBean from task creation plus the text to
 * convert, and builds the body once. It applies the scheduler transformer before checkResponse,
 * then retries through RetryPolicy.
 */
package com.solnero.androidrecorder.network.request.calnotro;

import com.google.gson.Gson;
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean;
import com.solnero.androidrecorder.network.beans.translate.BaseResponse;

import app.config2.BaseModel;
import app.error2.RetryPolicy;
import app.net.ApiServiceManager;
import app.net.SignUtils;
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

public class CalnoTroUploadFileRequest extends BaseModel {

    private final String tag = "CalnoTroUploadFileReq";
    private final ResponseTransformers resultTransformer = new ResponseTransformers();
    private final SchedulerTransformers rxTransformer = new SchedulerTransformers();

    private interface UploadTextApi {
        @POST("api/v4/uploadtext")
        Observable<BaseResponse> postText(@Body RequestBody requestBody);
    }

    public Observable<BaseResponse> uploadText(String text, AddTaskBean addTaskBean) {
        RequestBody requestBody = buildUploadBody(text, addTaskBean);

        return ApiServiceManager.getInstance()
                .getRetrofit()
                .create(UploadTextApi.class)
                .postText(requestBody)
                .compose(rxTransformer.schedulers())
                .compose(resultTransformer.checkResponse())
                .retryWhen(new RetryPolicy(3, 500, tag));
    }

    private RequestBody buildUploadBody(String text, AddTaskBean addTaskBean) {

        Map<String, Object> params = new HashMap<>();
        params.put("tasktag", addTaskBean.getTasktag());
        // Reuses the task's timestamp rather than reading ServerClock, so the request carries the
        // same timestamp as its task and retries resend it unchanged.
        params.put("timestamp", addTaskBean.getTimestamp());
        params.put("tasktoken", addTaskBean.getTasktoken());
        // Matches the filecount of 1 that addUploadTask declares: the only file has index 0.
        params.put("fileindex", "0");
        params.put("textvoice", text);

        // Signed only after all five fields are in, so textvoice is covered by datasign.
        String json = SignUtils.signParams(params);

        params.put("datasign", HashUtils.md5(json));

        String postJson = new Gson().toJson(params);

        Logger.info(tag, postJson + " md5Json："+json);

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJson);
    }
}
