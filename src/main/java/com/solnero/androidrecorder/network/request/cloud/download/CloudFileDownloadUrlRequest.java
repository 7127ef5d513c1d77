/*
 * Asks the server for the download address of one cloud file by posting a signed JSON body to
 * v1/file/download, and emits the parsed CloudFileDownloadUrlResult. requestDownloadUrl builds the
 * body through buildRequestBody and calls the Retrofit service. The reply passes through
 * handleDownloadResult, logError logs each failure, and RetryPolicy decides whether to
 * resubscribe. Work runs on the io scheduler and results arrive on the Android main thread.
 */
package com.solnero.androidrecorder.network.request.cloud.download;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.network.beans.cloud.download.CloudFileDownloadUrlResult;

import app.config.ServerClock;
import app.config2.BaseModel;
import app.domaincheck.ServerException;
import app.error2.RetryPolicy;
import app.net.ApiServiceManager;
import app.net.SignUtils;
import app.prefs3.AppSettings;
import app.prefs3.UserSession;
import app.util.Logger;
import text.hash.HashUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

public class CloudFileDownloadUrlRequest extends BaseModel {

    private interface DownloadUrlService {
        @Streaming
        @POST("v1/file/download")
        Observable<CloudFileDownloadUrlResult> postDownload(@Body RequestBody body);
    }

    private ObservableSource<CloudFileDownloadUrlResult> handleDownloadResult(
            CloudFileDownloadUrlResult urlResult) throws Exception {
        // Any code other than 10000 becomes a ServerException with the url-not-found message,
        // whatever the server reported.
        if (urlResult.getCode() == 10000) {
            return Observable.just(urlResult);
        }
        return Observable.error(new ServerException(context.getString(R.string.hint_urlnotfound)));
    }

    private static void logError(Throwable e) throws Exception {
        Logger.debug("CloudFileDownloadUrlReq", "onError " + e.toString());
    }

    private RequestBody buildRequestBody(String filetag) {
        Map<String, Object> paramMap = new HashMap<>();
        long currentTimestamp = ServerClock.getInstance().getCurrentTime();
        paramMap.put("timestamp", currentTimestamp);
        paramMap.put("productinfo", "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8");
        paramMap.put("machineid", AppSettings.getInstance().getUuid());
        paramMap.put("filetag", filetag);
        // showurl is 1 here and, like every other entry, is covered by the sign, because signing
        // happens only after the map is filled.
        paramMap.put("showurl", 1);

        if (UserSession.getInstance().isLoggedIn()) {
            paramMap.put("usertoken", UserSession.getInstance().getUserInfo().getUsertoken());
        }

        // Sign and encode
        String rawSignature = SignUtils.signParamsWithKey(paramMap, "YOUR_SIGN_KEY");
        String encodedSignature = HashUtils.md5(rawSignature);
        paramMap.put("sign", encodedSignature);
        String jsonBody = new Gson().toJson(paramMap);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonBody);
    }

    /**
     * The body is built once per call, so the timestamp and sign stay fixed across every retried
     * attempt.
     */
    public Observable<CloudFileDownloadUrlResult> requestDownloadUrl(String filetag) {
        RequestBody requestBody = buildRequestBody(filetag);
        RetryPolicy retryPolicy = new RetryPolicy(3, 500L, "CloudFileDownloadUrlReq");

        // doOnError comes before retryWhen, so every failed attempt is logged, whether a network
        // error or a rejected result code.
        return ApiServiceManager.getInstance()
                .getRetrofit()
                .create(DownloadUrlService.class)
                .postDownload(requestBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(this::handleDownloadResult)
                .doOnError(CloudFileDownloadUrlRequest::logError)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(retryPolicy);
    }
}
