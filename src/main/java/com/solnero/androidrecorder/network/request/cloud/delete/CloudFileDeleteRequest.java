/*
 * Deletes one cloud file by posting a signed JSON body to v1/file/delete and turns the server
 * reply into an Observable that emits the same file item. deleteFile builds the body once through
 * buildRequestBody and sends it through the shared Retrofit instance. handleDeleteResult then maps
 * the result code either to the item or to a ServerException carrying a localized message. Work
 * runs on the io scheduler, results arrive on the Android main thread, and RetryPolicy decides
 * whether to resubscribe.
 */
package com.solnero.androidrecorder.network.request.cloud.delete;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.network.beans.DefaultResultBean;
import com.solnero.androidrecorder.network.beans.cloud.CloudListDataBean;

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

public class CloudFileDeleteRequest extends BaseModel {
    private final String tag;

    public CloudFileDeleteRequest() {
        this.tag = "CloudFileDeleteReq";
    }

    private interface DeleteFileService {
        @POST("v1/file/delete")
        Observable<DefaultResultBean> postDelete(@Body RequestBody body);
    }

    /**
     * Only code 10000 emits the item; 20017 or 20018 log the user out before failing with the
     * login-failed message, and every other code fails with the delete-failed message.
     */
    private ObservableSource<CloudListDataBean> handleDeleteResult(CloudListDataBean fileItem,
            DefaultResultBean result) throws Exception {
        if (result.getCode() == 10000) {
            return Observable.just(fileItem);
        }
        if (result.getCode() == 20017 || result.getCode() == 20018) {
            UserSession.getInstance().logout();
            return Observable.error(new ServerException(context.getString(R.string.hintResLoginFailed)));
        }
        Logger.debug(tag, "删除该云存储文件失败");
        return Observable.error(new ServerException(context.getString(R.string.hint_deletefile_fail)));
    }

    private RequestBody buildRequestBody(String filetag) {
        Map<String, Object> paramMap = new HashMap<>();
        long currentTimestamp = ServerClock.getInstance().getCurrentTime();
        paramMap.put("timestamp", currentTimestamp);
        paramMap.put("productinfo", "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8");
        paramMap.put("machineid", AppSettings.getInstance().getUuid());
        paramMap.put("filetag", filetag);

        // The token is added before signing, so it is covered by the signature when present.
        if (UserSession.getInstance().isLoggedIn()) {
            paramMap.put("usertoken", UserSession.getInstance().getUserInfo().getUsertoken());
        }

        // Sign and encode
        String rawSignature = SignUtils.signParamsWithKey(paramMap, "YOUR_SIGN_KEY");
        String encodedSignature = HashUtils.md5(rawSignature);
        // The sign is computed from the map before the sign entry itself is added, so it covers
        // timestamp, product info, machine id, file tag and any user token, but not itself.
        paramMap.put("sign", encodedSignature);
        String jsonBody = new Gson().toJson(paramMap);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonBody);
    }

    public Observable<CloudListDataBean> deleteFile(CloudListDataBean fileItem) {
        RequestBody requestBody = buildRequestBody(fileItem.getFiletag());
        RetryPolicy retryPolicy = new RetryPolicy(3, 500L, tag);

        // retryWhen sits after flatMap, so ServerExceptions from handleDeleteResult reach
        // RetryPolicy as well as network errors. Each resubscription resends the same body, with
        // its original timestamp and sign.
        return ApiServiceManager.getInstance()
                .getRetrofit()
                .create(DeleteFileService.class)
                .postDelete(requestBody)
                .flatMap(result -> handleDeleteResult(fileItem, result))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(retryPolicy);
    }
}
