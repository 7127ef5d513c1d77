/*
 * Requests text-to-speech audio for a piece of text and saves it to a local file. requestTts signs
 * a JSON body, posts it to quicktts on the API host, applies the shared scheduler transformer and
 * flatMaps the raw ResponseBody into writeFileFlow, which streams the bytes to destFile. Success
 * emits destFile and a failed write emits an empty string, so callers must check the emitted
 * value. Request errors still arrive as onError.
 */
package com.solnero.androidrecorder.network.request.translate;

import android.text.TextUtils;

import com.google.gson.Gson;

import app.config.ServerClock;
import app.config.UrlConfig;
import app.config2.BaseModel;
import app.net.RetrofitFactory;
import app.net.SignUtils;
import app.prefs3.AppSettings;
import app.prefs3.UserSession;
import app.rx.SchedulerTransformers;
import app.util.Logger;
import text.hash.HashUtils;

import com.welbevel.utilslib.utils.LogUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class TranslateCalnoTroRequest extends BaseModel {

    private final String logTag = "TranslateCalnoTroRequest";

    private final SchedulerTransformers transformer = new SchedulerTransformers();

    /**
     * A failed write is mapped to an emitted "" rather than an error, so the stream does not fail
     * when only the local file could not be written.
     */
    private ObservableSource writeFileFlow(String path, ResponseBody body) throws Exception {
        boolean result = writeResponseToFile(body, path);
        return result ? Observable.just(path) : Observable.just("");
    }

    /**
     * ttsLanguage must be non-null because equals is called on it. For "zh-CN" voicetag is
     * "Siyue", for "en-GB" it is "Olivia", and any other language, such as "ja-JP", is sent with
     * no voicetag.
     */
    private RequestBody buildRequestBody(String content, String ttsLanguage) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("deviceid", AppSettings.getInstance().getUuid());
        params.put("timestamp", ServerClock.getInstance().getServerTime());
        params.put("productinfo", "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8");
        params.put("audiotype", "pcm");

        if (ttsLanguage.equals("zh-CN") || ttsLanguage.equals("en-GB")) {
            String voiceTag = ttsLanguage.equals("zh-CN") ? "Siyue" : "Olivia";
            params.put("voicetag", voiceTag);
        }
        params.put("textlanguage", ttsLanguage);
        params.put("text", content);
        params.put("speed", 5);
        params.put("volume", 100);
        params.put("voicegender", 2);
        // usertoken is added only when logged in, and it is then covered by datasign along with
        // every field put before it.
        if (UserSession.getInstance().isLoggedIn()) {
            params.put("usertoken", UserSession.getInstance().getUserInfo().getUsertoken());
        }

        String md5Json = SignUtils.signParams(params);
        params.put("datasign", HashUtils.getMD5(md5Json));
        String json = new Gson().toJson(params);
        Logger.print(logTag, "request params: " + params.keySet());
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * An empty path closes the body itself because nothing will read it. Otherwise
     * try-with-resources closes both streams and the bytes are copied in 1024-byte reads. An
     * IOException is logged and gives false.
     */
    private boolean writeResponseToFile(ResponseBody body, String destPath) {
        Logger.e(logTag, "writeFileToSDCard " + destPath);
        if (TextUtils.isEmpty(destPath)) { body.close(); return false; }
        try (InputStream in = body.byteStream();
             FileOutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            LogUtils.error(e.getMessage());
        }
        return false;
    }

    public Observable<String> requestTts(String content, String ttsLanguage, final String destFile) {
        Logger.e(logTag, "postRequest ttsCode:" + ttsLanguage + " " + content);
        // buildRequestBody runs here, when requestTts is called, not at subscription. The file is
        // written on whatever thread transformer.schedulers() leaves downstream.
        return RetrofitFactory.createRetrofit(UrlConfig.getApiHost())
                .create(TranslateCalnoTroApi.class)
                .requestTtsAudio(buildRequestBody(content, ttsLanguage))
                .compose(transformer.schedulers())
                .flatMap(body -> writeFileFlow(destFile, body));
    }

    private interface TranslateCalnoTroApi {
        @POST("api/v4/quicktts")
        Observable<ResponseBody> requestTtsAudio(@Body RequestBody body);

    }

}
