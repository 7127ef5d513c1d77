// Stand-in for Huawei HMS ML Kit (com.huawei.hms:ml-computer-*, Huawei's own repository, not
// reachable here). Conditions for a model download (the app uses the defaults).
package com.huawei.hms.mlsdk.model.download;

public class MLModelDownloadStrategy {

    private MLModelDownloadStrategy() {}

    public static class Factory {
        public MLModelDownloadStrategy create() {
            return new MLModelDownloadStrategy();
        }
    }
}
