// Stand-in for Huawei HMS ML Kit (com.huawei.hms:ml-computer-*, Huawei's own repository, not
// reachable here). The SDK's own downloader listener: hands progress to the app's MLModelDownloadListener and
// completes the download task.
package com.huawei.hms.mlsdk.model.download.p;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.model.download.MLModelDownloadListener;

import java.io.File;

public class d_2 implements f_2 {

    private final MLModelDownloadListener listener;
    private final Task<Void> task;

    public d_2(MLModelDownloadListener listener, Task<Void> task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void a(long progress, long totalLength) {
        if (listener != null) {
            listener.onProcess(progress, totalLength);
        }
    }

    @Override
    public void a(String modelFullName, Exception error) {
        task.setException(error);
    }

    @Override
    public void a(String modelFullName, File destFile) {
        task.setResult(null);
    }
}
