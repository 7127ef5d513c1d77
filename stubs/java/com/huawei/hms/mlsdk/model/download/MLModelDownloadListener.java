// Stand-in for Huawei HMS ML Kit (com.huawei.hms:ml-computer-*, Huawei's own repository, not
// reachable here). Download progress callback.
package com.huawei.hms.mlsdk.model.download;

public interface MLModelDownloadListener {
    void onProcess(long alreadyDownLength, long totalLength);
}
