/*
 * Registers a voice-to-text task that outputs SRT for one recording, adding speaker-separation
 * options taken from a RecorverItem. submitTask gets the engine from the file item, builds a
 * signed JSON body, posts it to uploadpar, applies the shared schedulers and checkResponse, and
 * retries through RetryPolicy(3, 500L). The body is built once per call, so every retry resends
 * the same timestamp and datasign. The resulting AddTaskBean feeds FileBlockUploader for the chunk
 * upload.
 */
package com.solnero.androidrecorder.network.request.voicetosrt;

import com.google.gson.Gson;
import com.solnero.androidrecorder.data.RecorverItem;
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

public class AddVoiceToSrtTaskRequest extends BaseModel {

    private final String logTag = "AddVoiceToSrtTaskReq";

    /**
     * Despite its name, this is used only to apply checkResponse to the reply.
     */
    ResponseTransformers scheduler = new ResponseTransformers();

    private RequestBody buildRequestBody(String filename, EnRecognizeLanguage fromLang, EnRecognizeEngine engine, RecorverItem recorverItem) {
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

        // Entries are joined with ';' and "isshort:1" always comes last, so every other entry ends
        // with a separator.
        StringBuilder str = new StringBuilder("convertcore:");
        str.append(engine.name()).append(";");
        // Speaker options are added only when recorverItem is non-null and speakersplit is exactly
        // 1. With engine E, split 1 and number 3 the value is
        // "convertcore:E;speakersplit:1;speakernumber:3;isshort:1". With number 0 it is
        // "convertcore:E;speakersplit:1;isshort:1". With a null item it is
        // "convertcore:E;isshort:1".
        if (recorverItem!= null && recorverItem.getSpeakersplit() ==1){
            str.append("speakersplit:").append(recorverItem.getSpeakersplit()).append(";");
            if (recorverItem.getSpeakernumber()>0){
                str.append("speakernumber:").append(recorverItem.getSpeakernumber()).append(";");
            }
        }
        str.append("isshort:1");
        params.put("parainfo", str.toString());

        // Account fields are sent only when a user is logged in and the user info is non-null, and
        // datasign then covers them.
        if (UserSession.getInstance().isLoggedIn()) {
            UserinfoBean userinfoBean = UserSession.getInstance().getUserInfo();
            if (userinfoBean != null) {
                params.put("account", userinfoBean.getUsername());
                params.put("usertoken", userinfoBean.getUsertoken());
            }
        }
        String md5Json = SignUtils.signParams(params);
        params.put("datasign", HashUtils.getMD5(md5Json));
        String json = new Gson().toJson(params);
        Logger.print(logTag, "voice2text srt task request built, filename: " + filename);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * recorverItem may be null, which submits the task with no speaker options. Only the file's
     * name is taken from rawItem's path.
     */
    public Observable<AddTaskBean> submitTask(FileExtItem rawItem, EnRecognizeLanguage fromLang, RecorverItem recorverItem) {

        File file = new File(rawItem.getFilePath());
        String filename = file.getName();

        RequestBody body = buildRequestBody(filename,fromLang, FileExtItemKtKt.getRecognizeEngine(rawItem), recorverItem);
        return ApiServiceManager.getInstance().getRetrofit()
                .create(AddVoiceToSrtApi.class)
                .uploadParams(body)
                .compose(SchedulerTransformers.Companion.schedulers())
                .compose(scheduler.checkResponse())
                .retryWhen(new RetryPolicy(3, 500L, logTag));
    }

    private interface AddVoiceToSrtApi {
        @POST("api/v4/uploadpar")
        Observable<AddTaskBean> uploadParams(@Body RequestBody body);
    }
}
