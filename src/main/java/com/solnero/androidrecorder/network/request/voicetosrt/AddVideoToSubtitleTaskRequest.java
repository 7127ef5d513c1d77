/*
 * Registers a voice-to-text task that outputs SRT for one media file. Only the file name and the
 * settings are sent, not the file's contents. submitTask builds a signed JSON body, posts it to
 * uploadpar, applies the shared schedulers, checks the server result with checkResponse and
 * retries through RetryPolicy(3, 500L). The body is built once per call, so retries resend the
 * same timestamp and signature. The AddTaskBean it emits is the type FileBlockUploader.uploadBlock
 * takes for the chunk upload that follows.
 */
package com.solnero.androidrecorder.network.request.voicetosrt;

import com.google.gson.Gson;
import com.solnero.androidrecorder.data.enums.EnRecognizeEngine;
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage;
import com.solnero.androidrecorder.data.enums.EnVoiceOutputTextFormat;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.utils.ext.FileExtItemKtKt;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean;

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
import text.hash.HashUtils;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class AddVideoToSubtitleTaskRequest extends BaseModel {

    private final String logTag = "AddVideoToSubtitleTaskReq";

    /**
     * Despite its name, this is only used to apply checkResponse in submitTask.
     */
    ResponseTransformers scheduler = new ResponseTransformers();

    /**
     * A HashMap is used here, so key order in the serialized JSON is not tied to the order of the
     * put calls.
     */
    private RequestBody buildRequestBody(String filename, EnRecognizeLanguage fromLang, EnRecognizeEngine engine) {
        long ts = ServerClock.getInstance().getServerTime();
        Map<String, Object> params = new HashMap<>();
        params.put("tasktype", "voice2text");
        params.put("outputfileextension", EnVoiceOutputTextFormat.SRT.toString());
        params.put("fanyi_from", fromLang.name());
        // Sent as the string "204800", which is 200 * 1024.
        params.put("limitsize", String.valueOf(Integer.parseInt("200") * 1024));
        params.put("filename", filename);
        params.put("filecount", 1);
        params.put("isshare", 0);
        params.put("timestamp", ts);
        params.put("softname", "\u5f55\u97f3\u8f6c\u6587\u5b57\u52a9\u624b");
        params.put("softversion", "9.1.3.0");
        params.put("machineid", AppSettings.getInstance().getUuid());
        params.put("productid", "34");

        // Always the same two entries, for example "convertcore:<engine name>;isshort:1". Unlike
        // the voice request, it carries no speaker options.
        String str = "convertcore:" +engine.name() + ";isshort:1";
        params.put("parainfo", str);

        // account and usertoken are added only when logged in and the user info is non-null.
        // Otherwise the task is submitted without them.
        if (UserSession.getInstance().isLoggedIn()) {
            UserinfoBean userinfoBean = UserSession.getInstance().getUserInfo();
            if (userinfoBean != null) {
                params.put("account", userinfoBean.getUsername());
                params.put("usertoken", userinfoBean.getUsertoken());
            }
        }
        String md5Json = SignUtils.signParams(params);
        // The signature covers every field put above, including account and usertoken when
        // present.
        params.put("datasign", HashUtils.getMD5(md5Json));
        String json = new Gson().toJson(params);
        Logger.print(logTag, "request params: " + params.keySet());
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    public Observable<AddTaskBean> submitTask(FileExtItem rawItem, EnRecognizeLanguage fromLang) {

        File file = new File(rawItem.getFilePath());
        // Only the last path segment is sent. The path itself is read only to get that name.
        String filename = file.getName();

        RequestBody body = buildRequestBody(filename,fromLang, FileExtItemKtKt.getRecognizeEngine(rawItem));
        return ApiServiceManager.getInstance().getRetrofit()
                .create(UploadParamApi.class)
                .uploadParams(body)
                .compose(SchedulerTransformers.Companion.schedulers())
                .compose(scheduler.checkResponse())
                .retryWhen(new RetryPolicy(3, 500L, logTag));
    }

    private interface UploadParamApi {
        @POST("api/v4/uploadpar")
        Observable<AddTaskBean> uploadParams(@Body RequestBody body);
    }
}
