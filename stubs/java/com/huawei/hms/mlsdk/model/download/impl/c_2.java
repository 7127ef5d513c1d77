// Stand-in for Huawei HMS ML Kit (com.huawei.hms:ml-computer-*, Huawei's own repository, not
// reachable here). The download manager (an obfuscated SDK-internal type; the app's reflection helpers read
// its field c, the running downloads by model name).
package com.huawei.hms.mlsdk.model.download.impl;

import com.huawei.hms.mlsdk.model.download.p.i_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class c_2 {

    private final Map<String, i_2> c = new ConcurrentHashMap<>();

    /** Runs a download, listed under the model name while it runs. */
    public void download(String modelName, i_2 downloader) {
        c.put(modelName, downloader);
        try {
            downloader.start();
        } finally {
            c.remove(modelName);
        }
    }
}
