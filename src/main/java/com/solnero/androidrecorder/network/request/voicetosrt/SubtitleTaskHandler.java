/*
 * Downloads a finished SRT file from srtUrl to destFile and reports the outcome either to a
 * listener or through a PublishSubject. When listener is set, it receives every outcome and the
 * subject gets nothing. Otherwise success emits a SubtitleResult and failure terminates the
 * subject with a ServerException. A PublishSubject does not replay, so subscribers must subscribe
 * before the download finishes, and after one failure the subject emits nothing more, even for
 * later runTask calls.
 */
package com.solnero.androidrecorder.network.request.voicetosrt;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.FileExtItem;

import urldownload.DownloadListener;
import urldownload.UrlDownloadRequest;
import download.DownloadArg;
import app.error.ServerException;
import app.prefs3.AppContext;
import app.subtitle.span.SubtitleResult;
import io.reactivex.subjects.PublishSubject;

public class SubtitleTaskHandler {

    private final PublishSubject<SubtitleResult> resultSubject = PublishSubject.create();
    private SubtitleTaskListener listener;

    public PublishSubject<SubtitleResult> getResultSubject() {
        return resultSubject;
    }

    /**
     * Each call starts its own download, and all calls share the one subject.
     */
    public void runTask(FileExtItem rawItem, String srtUrl, String destFile) {
        UrlDownloadRequest request = new UrlDownloadRequest(srtUrl, destFile);
        request.start(new DownloadListener() {
            @Override
            public void onStart2(DownloadArg task) {

            }

            @Override
            public void onProgress(DownloadArg task, int progress) {

            }

            @Override
            public void onSuccess(DownloadArg task) {
                if (listener != null) {
                    listener.onTaskReady(rawItem, srtUrl, destFile);
                } else {
                    SubtitleResult span = new SubtitleResult();
                    span.setFilePath(destFile);
                    span.setItem(rawItem);
                    resultSubject.onNext(span);
                }
            }

            @Override
            public void onFailure(DownloadArg task) {
                if (listener != null) {
                    // The listener gets an empty reason, and the download details in task are not
                    // passed on.
                    listener.onTaskFailed(rawItem, "");
                } else {
                    resultSubject.onError(new ServerException(AppContext.INSTANCE.getContext().getString(R.string.download_fail), -5200001));
                }
            }
        });
    }

    public interface SubtitleTaskListener {
        void onTaskReady(FileExtItem rawItem, String srtUrl, String destFile);
        void onTaskFailed(FileExtItem rawItem, String reason);
    }
}
