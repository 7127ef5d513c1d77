/*
 * Uploads one chunk of a file for a task that has already been registered. The AddTaskBean
 * supplies the tasktag, timestamp and tasktoken placed in the upload URL's query. uploadBlock
 * wraps the blocking FileUploader call in Observable.create, then applies the scheduler
 * transformer, a response check with 11000 excepted, and up to five retries 1000 ms apart. Each
 * subscription uploads one chunk and signals onNext or onError but never onComplete, and callers
 * choose the index and chunk count.
 */
package com.solnero.androidrecorder.network.request.voicetosrt;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.network.beans.DefaultResultBean;
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean;

import app.config.UrlConfig;
import app.error.ServerException;
import app.net.upload.FileUploader;
import app.prefs3.AppContext;
import app.rx.ResponseTransformers;
import app.rx.SchedulerTransformers;
import app.error2.RetryPolicy;
import app.util.Logger;

import com.welbevel.utilslib.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class FileBlockUploader {

    private final String logTag = "FileBlockUploader";

    private final ResponseTransformers timeoutHelper = new ResponseTransformers();
    private final SchedulerTransformers transformer = new SchedulerTransformers();

    /**
     * Every exception, from building the URL, uploading or parsing, is caught and sent to onError
     * so retryWhen can act on it. A null parse result becomes a ServerException with code -1200.
     */
    private void uploadChunk(int index, int totalBlocks, AddTaskBean param,
                             String filePath, int currentBlockSize, ObservableEmitter s) throws Exception {
        try {
            String tempUrl = buildUploadTempUrl(index, totalBlocks, param, UrlConfig.getUploadFileUrl());
            String result = FileUploader.uploadFileChunk(tempUrl, filePath, index, currentBlockSize);
            Logger.e(logTag, "subscribe " + result);
            DefaultResultBean resultBean = new Gson().fromJson(result, DefaultResultBean.class);
            if (resultBean != null) {
                s.onNext(resultBean);
            } else {
                s.onError(new ServerException(AppContext.INSTANCE.getContext().getString(R.string.photocenter_failupload), -1200));
            }
        } catch (Exception e) {
            LogUtils.error("UploadFile error: " + e);
            s.onError(e);
        }
    }

    /**
     * 构建每块文件上传的接口地址
     */
    private String buildUploadTempUrl(int index, int totalBlocks, AddTaskBean bean, String baseUrl) {
        String tasktag = bean.getTasktag();
        final String tasktoken = bean.getTasktoken();
        final String timestamp = bean.getTimestamp();

        // Values are joined without URL encoding. A null tasktag, timestamp or tasktoken makes
        // concat throw, and uploadChunk turns that into onError. fileindex is always 0. For chunk
        // 2 of 5: "...?tasktag=T&timestamp=S&tasktoken=K&fileindex=0&chunks=5&chunk=2".
        String url = baseUrl.concat("?").concat("tasktag=").concat(tasktag)
                .concat("&timestamp=").concat(timestamp)
                .concat("&tasktoken=").concat(tasktoken)
                .concat("&fileindex=").concat("0")
                .concat("&chunks=").concat(String.valueOf(totalBlocks))
                .concat("&chunk=").concat(String.valueOf(index));
        Logger.e(logTag, "" + url);
        return url;
    }

    public Observable<DefaultResultBean> uploadBlock(String filePath, int index, int totalBlocks,
                                             int currentBlockSize, AddTaskBean param) {

        // The lambda runs again on each subscription, so a retry uploads the same chunk again from
        // the start.
        return Observable.<DefaultResultBean>create(s -> uploadChunk(
                        index, totalBlocks, param,
                        filePath, currentBlockSize, s))
                .compose(transformer.schedulers())
                .compose(timeoutHelper.checkResponseExcept(11000))
                .retryWhen(new RetryPolicy(5, 1000L, logTag));
    }
}
