// Stand-in for Huawei HMS ML Kit (not reachable here): where the stand-in keeps downloaded models,
// a folder of this process's temp space.
package com.huawei.hms.mlsdk.model.download.p;

import java.io.File;
import java.nio.file.Files;

public final class ModelStore {
    private static File dir;

    public static synchronized File dir() {
        if (dir == null) {
            try {
                dir = Files.createTempDirectory("hms-ml-models").toFile();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return dir;
    }

    /** The model file of a downloaded model, or null. */
    public static File model(String modelName) {
        File f = new File(dir(), modelName);
        return f.isFile() && f.length() > 0 ? f : null;
    }
}
