/*
 * Builds signed JSON requests for a text-to-audio task and for quick text-to-speech, and saves
 * quick results as an audio file. addUploadTask turns the voice, background and format settings
 * from CalnoTroConfig into one parainfo string and posts it with device, user and timestamp
 * fields. The AddTaskBean it emits carries the tag and token that the upload-text and download-URL
 * requests use. quickTts posts a similar body, streams the reply to basePath on an IO thread and
 * emits that path. Both builders sign alike: datasign is the MD5 of SignUtils.signParams over the
 * keys already in the map.
 */
package com.solnero.androidrecorder.network.request.calnotro;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnero.androidrecorder.data.AnchorRepo;
import com.solnero.androidrecorder.data.enums.AudioFormat;
import com.solnero.androidrecorder.data.items.BackgroundSetItem;
import com.solnero.androidrecorder.data.items.VoiceSetItem;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean;
import com.solnero.androidrecorder.view.dialog.country.LanguageDisplayHelper;

import app.config.ServerClock;
import app.config.UrlConfig;
import app.config2.BaseModel;
import app.error2.RetryPolicy;
import app.net.ApiServiceManager;
import app.net.RetrofitFactory;
import app.net.SignUtils;
import app.prefs3.AppSettings;
import app.prefs3.CalnoTroConfig;
import app.prefs3.UserSession;
import app.rx.ResponseTransformers;
import app.rx.SchedulerTransformers;
import app.util.Logger;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import text.hash.HashUtils;

import com.welbevel.utilslib.utils.LogUtils;

public class CalnoTroAddUploadTaskRequest extends BaseModel {

    private final String tag = "CalnoTroAddUploadTaskReq";
    private final ResponseTransformers resultTransformer = new ResponseTransformers();
    private final SchedulerTransformers rxTransformer = new SchedulerTransformers();

    private interface TaskApi {
        @POST("api/v4/uploadpar")
        Observable<AddTaskBean> uploadTask(@Body RequestBody body);

        @POST("api/v4/quicktts")
        Observable<ResponseBody> quickTts(@Body RequestBody body);
    }

    /**
     * The body is built once, before the chain, so each retry resends the same timestamp and
     * datasign. Settings changed after this call never reach a retry.
     */
    public Observable<AddTaskBean> addUploadTask() {

        VoiceSetItem voiceSetItem =
                CalnoTroConfig.getInstance().getVoiceSetItem();

        BackgroundSetItem backgroundSetItem = CalnoTroConfig.getInstance().getBackgroundSetItem();

        AudioFormat audioFormat = CalnoTroConfig.getInstance().getAudioFormat();

        RequestBody requestBody = buildUploadParams(audioFormat, voiceSetItem,backgroundSetItem);

        return ApiServiceManager.getInstance()
                .getRetrofit()
                .create(TaskApi.class)
                .uploadTask(requestBody)
                .compose(resultTransformer.checkResponse())
                .compose(rxTransformer.schedulers())
                .retryWhen(new RetryPolicy(3, 500, tag));
    }

    /**
     * Joins key:value pairs with semicolons, and each optional group adds its own leading
     * separator, so the string never ends with one. For volume 5, speaker 3, speed 1 and tone 2
     * with no background music it gives volume:5;personselect:3;talkspeed:1;pitch:2.
     * enableAddExtBackgroundMusic is read only when enableBackgroundMusic is true.
     */
    private String buildParaInfo(VoiceSetItem voiceSetItem, BackgroundSetItem backgroundSetItem) {
        StringBuilder builder = new StringBuilder();
        builder.append("volume:").append(voiceSetItem.voiceVolume).append(";");
        builder.append("personselect:").append(voiceSetItem.speakerId).append(";");
        builder.append("talkspeed:").append(voiceSetItem.voiceSpeed).append(";");
        builder.append("pitch:").append(voiceSetItem.voiceTone);

        if (backgroundSetItem.enableBackgroundMusic) {
            String backgroundMusicExtPath = backgroundSetItem.backgroundMusicExtPath;
            builder.append(";");
            builder.append("mixaudurl:").append(backgroundMusicExtPath).append(";");
            builder.append("mixaudvolume:").append(backgroundSetItem.soundVolume);

            if (backgroundSetItem.enableAddExtBackgroundMusic) {
                builder.append(";");
                builder.append("preload:").append(backgroundSetItem.addBeforeMusicTime).append(";");
                builder.append("extend:").append(backgroundSetItem.addAfterMusicTime);
            }
        }

        // Non-VIP users only get a 30 second preview
        if (!UserSession.getInstance().isVip()) {
            // For a non-VIP user the example above ends ...;pitch:2;previewLen:30 instead.
            builder.append(";");
            builder.append("previewLen:30");
        }

        String paraInfo = builder.toString();
        Logger.error(tag, "getParaInfo " + paraInfo);

        return paraInfo ;
    }

    /**
     * The map is a HashMap, so the key order in the JSON and in the map given to
     * SignUtils.signParams follows hashing, not the order of the put calls.
     */
    private RequestBody buildUploadParams(AudioFormat format, VoiceSetItem voiceSetItem,BackgroundSetItem backgroundSetItem ) {

        // One server time value feeds both the file name and the timestamp field, so they always
        // match: a time of 12345 gives filename 12345.txt.
        long time = ServerClock.getInstance().getServerTime();

        Map<String, Object> params = new HashMap<>();
        params.put("tasktype", "text2mixaudio");
        params.put("limitsize", 2048);
        params.put("filename", time+".txt");
        params.put("filecount", "1");
        params.put("isshare", "0");

        // Anonymous callers send neither account nor usertoken, so both keys are also absent from
        // the signed string.
        if (UserSession.getInstance().isLoggedIn()) {
            UserinfoBean bean = UserSession.getInstance().getUserInfo();
            params.put("account", bean.getUsername());
            params.put("usertoken", bean.getUsertoken());
        }

        params.put("machineid", AppSettings.getInstance().getUuid());
        params.put("timestamp", time);
        params.put("softname", "录音转文字助手");
        params.put("softversion", "9.1.3.0");
        // Locale.ROOT keeps the lowercasing independent of the device locale, where rules such as
        // the Turkish dotted i would change letters. An enum constant named WAV is sent as wav.
        params.put("outputfileextension", format.name().toLowerCase(Locale.ROOT));


        String paraInfo = buildParaInfo(voiceSetItem,backgroundSetItem);

        params.put("parainfo", paraInfo);

        String json = SignUtils.signParams(params);

        // datasign is put in after signParams, so the signature covers parainfo and every other
        // key but never itself.
        params.put("datasign", HashUtils.md5(json));

        String postJson = new Gson().toJson(params);

        Logger.info(tag, "request params: " + params.keySet());

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJson);
    }

    /**
     * Emits basePath once the file is written, or an empty string when basePath is empty or the
     * write throws an IOException. Callers must therefore test the value, because write failures
     * do not arrive through onError. Results are delivered on the Android main thread.
     */
    public Observable<String> quickTts(String text,String basePath, String language) {
        RequestBody requestBody = buildQuickTtsBody(text, language);

        return RetrofitFactory.createRetrofit(UrlConfig.getApiHost())
                .create(TaskApi.class)
                .quickTts(requestBody)
                .compose(rxTransformer.schedulers())
                .flatMap(responseBody -> downloadAudio(basePath,responseBody))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * A LinkedHashMap keeps insertion order in the Gson output. Volume and tone are rescaled here
     * but not in buildParaInfo: voiceVolume 5 sends volume 30, and voiceTone 2 sends tone 1.
     */
    private RequestBody buildQuickTtsBody(String text, String language) {
        long serverTime = ServerClock.getInstance().getServerTime();

        VoiceSetItem voiceSetItem = CalnoTroConfig.getInstance().getVoiceSetItem();

        LanguageDisplayHelper languageDisplayHelper = new LanguageDisplayHelper();

        Map<String, Object> map = new LinkedHashMap<>();

        map.put("deviceid", AppSettings.getInstance().getUuid());

        map.put("timestamp", serverTime);

        map.put("productinfo", "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8");

        // 文字
        map.put("text", text);
        // VoiceTag 音频类型

        String voiceTag = AnchorRepo.getVoiceTag(voiceSetItem.voice);
        LogUtils.d(tag, "voice=" + voiceSetItem.voice + ", voiceTag=" + voiceTag);
        map.put("voicetag", voiceTag);
        // 语速

        map.put("speed", voiceSetItem.voiceSpeed);
        String ttsCode = languageDisplayHelper.parseCountry(language).toString();
        LogUtils.d(tag, "langCode="+language+", ttsCode=" + ttsCode);
        map.put("textlanguage", ttsCode);
        // 音量
        map.put("volume",  6 * voiceSetItem.voiceVolume);

        // audiotype sends toString() as is, whereas addUploadTask sends the lowercased enum name.
        map.put("audiotype", CalnoTroConfig.getInstance().getAudioFormat().toString());

        // Only usertoken is added for a logged-in user; this body never carries an account field.
        if (UserSession.getInstance().isLoggedIn()) {
            UserinfoBean bean = UserSession.getInstance().getUserInfo();
            map.put("usertoken", bean.getUsertoken());
        }

        map.put("voicegender", 2);
        map.put("tone", voiceSetItem.voiceTone - 1);

        String md5Json = SignUtils.signParams(map);

        map.put("datasign", HashUtils.md5(md5Json));

        String postJson = new Gson().toJson(map);

        Logger.info(tag, "request params: " + map.keySet());

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJson);
    }

    /**
     * defer postpones the file write until subscription, and subscribeOn moves that work to the IO
     * scheduler, so the copy does not run on the thread that delivered the response.
     */
    private ObservableSource downloadAudio(final String basePath, ResponseBody body) throws Exception {
        return Observable.defer(() -> downloadToFile(body, basePath))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    private ObservableSource downloadToFile(ResponseBody body, final String basePath) throws Exception {
        if (writeResponseToFile(body, basePath)) {
            return Observable.just(basePath);
        } else {
            return Observable.just("");
        }

    }

    /**
     * 将服务器返回的文件写入到本地缓存
     *
     * @param body        返回的结果
     * @param outFilePath 本地文件地址
     */
    private boolean writeResponseToFile(ResponseBody body, final String outFilePath) {

        // An empty path returns false at once, but the body is still closed, which releases the
        // response.
        if (TextUtils.isEmpty(outFilePath)) {
            body.close();
            return false;
        }

        // Try-with-resources closes both streams on success and on IOException. FileOutputStream
        // truncates any existing file at that path, so an earlier result is overwritten.
        try (InputStream inputStream = body.byteStream();
             FileOutputStream outputStream = new FileOutputStream(outFilePath)) {
            byte[] buffer = new byte[1024];
            int len;
            // Copies in chunks of up to 1024 bytes until read returns -1 at the end of the stream.
            // A failure part way leaves a partial file and returns false.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }

            return true;

        } catch (IOException exception) {
            LogUtils.e(exception.getMessage());
        }

        return false;
    }
}
