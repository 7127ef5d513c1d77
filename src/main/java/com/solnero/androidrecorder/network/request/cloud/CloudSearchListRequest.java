/*
 * Searches the user's cloud files by name, one page at a time. searchPage builds a signed JSON
 * body holding the keywords and page, posts it to v1/file/search and checks each response in
 * checkResult. The call runs on the IO scheduler, results arrive on the Android main thread, and
 * failures are resubscribed under RetryPolicy. Expiry codes log the UserSession out.
 */
package com.solnero.androidrecorder.network.request.cloud;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.network.beans.cloud.CloudListResult;

import app.config2.BaseModel;
import app.config.ServerClock;
import app.domaincheck.ServerException;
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
 * 搜索云端文件
 */

public class CloudSearchListRequest extends BaseModel {

    public Observable<CloudListResult> searchPage(String keywords, int page) {
        if (!isReady()) {
            // Without isReady() the search fails at once with a plain Throwable and no request is
            // sent.
            return Observable.error(new Throwable(context.getString(R.string.input_error)));
        }
        //获取请求体
        RequestBody body = buildRequestBody(keywords, page);
        //开始请求接口,并添加结果检查
        return ApiServiceManager.getInstance().getRetrofit().create(FileSearchApi.class)
                .searchFiles(body)
                .flatMap(this::checkResult)
                .doOnError(e -> logError(e))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryPolicy(3, 500L, "CloudSearchListReq"));
    }

    private ObservableSource<CloudListResult> checkResult(CloudListResult result) throws Exception {
        if (result.getCode() == 10000) {
            return Observable.just(result);
        } else if(result.getCode() == 20024 || result.getCode() == 20219){
            return Observable.just(result);
        }else if (result.getCode() == 20017 || result.getCode() == 20018) {
            // The session is cleared before the error is emitted, so subscribers already see a
            // logged-out state.
            UserSession.getInstance().logout();
            return Observable.error(new ServerException(context.getString(R.string.user_login_expire)));
        } else {
            // Any other code logs a fixed message and becomes a generic server error.
            Logger.d("CloudSearchListReq", "文件列表接口");
            return Observable.error(new ServerException(context.getString(R.string.server_unknown_error)));
        }
    }

    private static void logError(Throwable e) throws Exception {
        Logger.d("CloudSearchListReq", " onError " + e.toString());
    }

    private interface FileSearchApi {
        @POST("v1/file/search")
        Observable<CloudListResult> searchFiles(@Body RequestBody requestBody);
    }

    private RequestBody buildRequestBody(String keywords, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", ServerClock.getInstance().getTimestamp());
        map.put("productinfo", "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8");
        map.put("machineid", AppSettings.getInstance().getUuid());
        map.put("pagesize", 20);
        // For page 3 the body carries page 3 with pagesize 20; usertoken is included only while
        // logged in.
        map.put("page", page);
        if(UserSession.getInstance().isLoggedIn()){
            map.put("usertoken", UserSession.getInstance().getUserInfo().getUsertoken());
        }
        map.put("searchname", keywords);
        // The signature is taken after searchname is added, so the keywords are covered along with
        // every other field already in the map.
        map.put("sign", HashUtils.md5(SignUtils.signParamsWithKey(map, "YOUR_SIGN_KEY")));
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
