/*
 * Creates a cloud upload task for a list of files by posting a signed JSON body to v1/file/apply.
 * It passes the parsed CloudUploadFileTaskBean or an error message to an UploadTaskListener.
 * createTask builds the body in buildRequestBody and parses the text reply in parseTaskResult on
 * the io scheduler; on the main thread, handleTaskResult or handleTaskError then calls the
 * listener. The subscription is kept in disposable so that cancel can stop it, and onTaskDisposed
 * releases it once the stream completes.
 */
package com.solnero.androidrecorder.network.request.cloud.upload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.ShareConfig;
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudFileInfoBean;
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudUploadFileTaskBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import app.config.ServerClock;
import app.config2.BaseModel;
import app.error2.RetryPolicy;
import app.net.ApiServiceManager;
import app.net.SignUtils;
import app.prefs3.AppSettings;
import app.util.Logger;
import text.hash.HashUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import app.prefs3.UserSession;

public class NewCloudUploadTaskRequest extends BaseModel {
    private final String tag = "NewCloudUploadTaskReq";
    private final UploadTaskListener listener;
    /**
     * Set by createTask and disposed either by cancel or when the stream completes.
     */
    private Disposable disposable = null;

    public interface UploadTaskListener {
        void onTaskCreated(CloudUploadFileTaskBean task);

        void onTaskError(String errorMsg);
    }

    public NewCloudUploadTaskRequest(UploadTaskListener listener) {
        this.listener = listener;
    }

    private interface ApplyUploadService {
        @POST("v1/file/apply")
        Observable<String> postApply(@Body RequestBody body);
    }

    private CloudUploadFileTaskBean parseTaskResult(String jsonResponse) throws Exception {
        return new Gson().fromJson(jsonResponse, CloudUploadFileTaskBean.class);
    }

    private void handleTaskResult(CloudUploadFileTaskBean taskResult) throws Exception {
        // Code 10000 passes the whole bean on; 20201 and 20000 get their own messages, and every
        // other code gets the generic upload-failed message.
        if (taskResult.getCode() == 10000) {
            listener.onTaskCreated(taskResult);
        } else {
            if (taskResult.getCode() == 20201) {
                Logger.debug(tag, "创建云上传任务失败 20201");
                listener.onTaskError(context.getString(R.string.hint_fileexist));
            } else if (taskResult.getCode() == 20000) {
                Logger.debug(tag, "创建云上传任务失败 20000");
                listener.onTaskError(context.getString(R.string.hint_guestcannotupload));
            } else {
                Logger.debug(tag, "创建云上传任务失败 " + taskResult.getCode());
                listener.onTaskError(context.getString(R.string.hint_currentuploadisfailed));
            }
        }
    }

    private void handleTaskError(Throwable throwable) throws Exception {
        // Reached once RetryPolicy stops resubscribing, for network errors and for replies Gson
        // could not parse alike.
        listener.onTaskError(context.getString(R.string.hint_networkerror));
        Logger.debug(tag, " onError " + throwable.toString());
    }

    private void onTaskDisposed() throws Exception {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private RequestBody buildRequestBody(List<CloudFileInfoBean> fileInfoList, String folderTag) {
        Map<String, Object> paramMap = new HashMap<>();
        long currentTimestamp = ServerClock.getInstance().getCurrentTime();
        paramMap.put("timestamp", currentTimestamp);
        paramMap.put("productinfo", "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8");
        paramMap.put("machineid", AppSettings.getInstance().getUuid());

        // A null or empty folderTag leaves foldertag out of both the body and the signature.
        if (!TextUtils.isEmpty(folderTag)) {
            paramMap.put("foldertag", folderTag);
        }

        // tasktype carries the number of files, for example 2 for a two-file list.
        paramMap.put("tasktype", fileInfoList.size());

        if (UserSession.getInstance().isLoggedIn()) {
            paramMap.put("usertoken", UserSession.getInstance().getUserInfo().getUsertoken());
        }

        // expiretime is the server-clock timestamp plus the keep-seconds value from ShareConfig.
        long expirationTime = currentTimestamp + ShareConfig.Companion.getSHARE_KEEP_SECOND();
        paramMap.put("expiretime", expirationTime);

        // sign map
        Map<String, Object> signMap = new HashMap<>(paramMap);
        // The signed map is a copy taken before fileinfo is added, so the file list is signed
        // through the concatenated fields below rather than as JSON.
        StringBuilder fileIndexBuilder = new StringBuilder();
        StringBuilder fileNameBuilder = new StringBuilder();
        StringBuilder fileHashBuilder = new StringBuilder();
        long totalSize = 0L;

        // Values are joined with no separator and sizes are summed: for two files with indexes 0
        // and 1 and sizes 100 and 200, the signed fileindex is "01" and filesize is 300.
        for (int i = 0; i < fileInfoList.size(); i++) {
            CloudFileInfoBean fileInfo = fileInfoList.get(i);
            fileIndexBuilder.append(fileInfo.getFileindex());
            fileNameBuilder.append(fileInfo.getFilename());
            fileHashBuilder.append(fileInfo.getFilehash());
            totalSize += fileInfo.getFilesize();
        }

        // get concat params
        signMap.put("fileindex", fileIndexBuilder.toString());
        signMap.put("filename", fileNameBuilder.toString());
        signMap.put("filesize", totalSize);
        signMap.put("filehash", fileHashBuilder.toString());

        // Only paramMap goes into the body, so the concatenated fields serve the sign alone while
        // the server receives the list itself.
        paramMap.put("fileinfo", fileInfoList);

        // Sign the request
        String rawSignature = SignUtils.signParamsWithKey(signMap, "YOUR_SIGN_KEY");
        String encodedSignature = HashUtils.md5(rawSignature);
        paramMap.put("sign", encodedSignature);

        String jsonBody = new Gson().toJson(paramMap);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonBody);
    }

    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void createTask(List<CloudFileInfoBean> fileInfoList, String folderTag) {
        RequestBody requestBody = buildRequestBody(fileInfoList, folderTag);
        RetryPolicy retryPolicy = new RetryPolicy(3, 500L, tag);

        // retryWhen comes after map, so parse failures are retried like network errors; each
        // resubscription resends the same body and sign.
        disposable = ApiServiceManager.getInstance()
                .getRetrofit()
                .create(ApplyUploadService.class)
                .postApply(requestBody)
                .map(this::parseTaskResult)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(retryPolicy)
                .subscribe(this::handleTaskResult, this::handleTaskError, this::onTaskDisposed);
    }
}
