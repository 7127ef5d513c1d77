/*
 * Fetches one page of the user's cloud file list. requestPage builds a signed JSON body, posts it
 * to v1/file/list through the shared Retrofit instance and passes each response through
 * checkResult, which lets some result codes through and turns the rest into errors. The call runs
 * on the IO scheduler, results arrive on the Android main thread, and failures are resubscribed
 * under RetryPolicy. UserSession decides whether a token is sent, and expiry codes log it out.
 */
package com.solnero.androidrecorder.network.request.cloud;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.network.beans.cloud.CloudListResult;

import app.config2.BaseModel;
import app.config.ServerClock;
import app.domaincheck.ServerException;
import app.error2.ErrorCodeException;
import app.error2.RetryPolicy;
import text.hash.HashUtils;
import app.net.ApiServiceManager;
import app.net.SignUtils;
import app.prefs3.AppSettings;
import app.prefs3.UserSession;
import app.util.Logger;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取云端文件列表
 */

public class CloudFileListRequest extends BaseModel {

    public Observable<CloudListResult> requestPage(int page) {
        if (!isReady()) {
            // When isReady() reports false, the request fails at once and no network call is made.
            return Observable.error(new ErrorCodeException(context.getString(R.string.input_error)));
        }
        //获取请求体
        RequestBody body = buildRequestBody(page);
        //开始请求接口,并添加结果检查
        return ApiServiceManager.getInstance().getRetrofit().create(FileListApi.class)
                .fetchFileList(body)
                .flatMap(this::checkResult)
                .doOnError(e -> logError(e))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryPolicy(3, 500L, "CloudFileListReq"));
    }

    private ObservableSource<CloudListResult> checkResult(CloudListResult result) throws Exception {
        // Codes 10000 and 20024 both reach the subscriber as normal results, so callers must read
        // the code themselves to tell them apart.
        if (result.getCode() == 10000) {
            return Observable.just(result);
        } else if(result.getCode() == 20024){
        return Observable.just(result);
    }else if (result.getCode() == 20017 || result.getCode() == 20018) {
            // The logout happens before the error is emitted, so the session is already cleared
            // when the subscriber sees the expiry message.
            UserSession.getInstance().logout();
            return Observable.error(new ServerException(context.getString(R.string.user_login_expire)));
        }else  {
            return Observable.error(new ServerException(context.getString(R.string.server_unknown_error)));
        }
    }

    private static void logError(Throwable e) throws Exception {
        Logger.d("CloudFileListReq", " onError " + e.toString());
    }

    private interface FileListApi {
        @POST("v1/file/list")
        Observable<CloudListResult> fetchFileList(@Body RequestBody requestBody);
    }

    private RequestBody buildRequestBody(int page) {
        Map<String, Object> map = new HashMap<>();
        // For page 2 the body carries page 2 and pagesize 20 together with timestamp, productinfo
        // and machineid; usertoken is added only while logged in.
        map.put("timestamp", ServerClock.getInstance().getTimestamp());
        map.put("productinfo", "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8");
        map.put("machineid", AppSettings.getInstance().getUuid());
        map.put("page", page);
        map.put("pagesize", 20);
        if(UserSession.getInstance().isLoggedIn()){
            map.put("usertoken", UserSession.getInstance().getUserInfo().getUsertoken());
        }
        // The sign is computed after every other field is in the map, so it covers them all,
        // including usertoken when present, but not itself.
        map.put("sign", HashUtils.md5(SignUtils.signParamsWithKey(map, "YOUR_SIGN_KEY")));
        Gson gson = new Gson();
        // HashMap keeps no fixed key order, so the order of fields in the JSON may differ between
        // requests.
        String json = gson.toJson(map);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
