/*
 * Asks the server to merge the uploaded blocks of one upload sign into a finished file, and
 * reports the resulting file tag or an error message to a MergeUploadListener. requestMerge sends
 * a GET to v1/file/complete and parses the text reply with Gson in parseMergeResult on the io
 * scheduler. On the main thread, handleMergeResult picks the listener call. Failures that remain
 * after RetryPolicy arrive in onError and are reported as a network error.
 */
package com.solnero.androidrecorder.network.request.cloud.upload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudMergeUploadBlocksResult;

import io.reactivex.disposables.Disposable;

import app.config2.BaseModel;
import app.error2.RetryPolicy;
import app.net.ApiServiceManager;
import app.util.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class CloudMergeUploadBlocksRequest extends BaseModel {
    private final MergeUploadListener listener;
    private final String tag;

    private interface CompleteUploadService {
        @GET("v1/file/complete")
        Observable<String> completeUpload(@Query("uploadsign") String uploadSign);
    }

    public interface MergeUploadListener {
        void onSuccess(String filetag);

        void onError2(String errorMsg);
    }

    public CloudMergeUploadBlocksRequest(MergeUploadListener listener) {
        this.tag = "CloudMergeUploadBlocksReq";
        this.listener = listener;
    }

    private void handleMergeResult(CloudMergeUploadBlocksResult mergeResult) {
        // Code 10000 counts as success only with a non-empty filetag; an empty one is reported
        // with the retry hint, and any other code passes the server's own message to onError2.
        if (mergeResult.getCode() == 10000) {
            if (TextUtils.isEmpty(mergeResult.getFiletag())) {
                if (listener != null) {
                    listener.onError2(
                            context.getString(R.string.hint_fileerror_retry));
                    Logger.warn(tag, "服务器反馈错误，filetag为null");
                }
            } else {
                if (listener != null) {
                    listener.onSuccess(mergeResult.getFiletag());
                }
            }
        } else {
            if (listener != null) {
                listener.onError2(mergeResult.getMessage());
                Logger.warn(tag, mergeResult.getMessage());
            }
        }
    }

    private CloudMergeUploadBlocksResult parseMergeResult(String jsonResponse) throws Exception {
        Logger.verbose(tag, "apply " + jsonResponse);
        return new Gson().fromJson(jsonResponse, CloudMergeUploadBlocksResult.class);
    }

    /**
     * uploadSign is sent unchanged as the uploadsign query parameter of the GET.
     */
    public void requestMerge(String uploadSign) {
        RetryPolicy retryPolicy = new RetryPolicy(3, 500L, tag);

        ApiServiceManager.getInstance()
                .getRetrofit()
                .create(CompleteUploadService.class)
                .completeUpload(uploadSign)
                .map(this::parseMergeResult)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(retryPolicy)
                .subscribe(new Observer<CloudMergeUploadBlocksResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CloudMergeUploadBlocksResult mergeResult) {
                        // Runs on the main thread, because observeOn comes before this subscriber.
                        handleMergeResult(mergeResult);
                    }

                    @Override
                    public void onComplete() {
                        Logger.info(tag, " onComplete ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError2(
                                context.getString(R.string.hint_networkerror));
                        Logger.debug(tag, " onError " + e.toString());
                    }
                });
    }
}
