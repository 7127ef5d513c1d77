// Stand-in for Huawei HMS ML Kit (com.huawei.hms:ml-computer-*, Huawei's own repository, not
// reachable here). One model download (an obfuscated SDK-internal type; the app's reflection helpers read
// and write its fields e, the content length, and h, the listener).
package com.huawei.hms.mlsdk.model.download.p;

public class i_2 {

    private final String modelName;
    private long e;
    private f_2 h;

    public i_2(String modelName, f_2 listener) {
        this.modelName = modelName;
        this.h = listener;
    }

    /**
     * Runs the download. The model server can't be reached from this build, so the listener is told
     * that the download failed.
     */
    public void start() {
        h.a(modelName, new Exception("Huawei ML model download is not available in this build"));
    }
}
