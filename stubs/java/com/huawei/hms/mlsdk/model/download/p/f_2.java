// Stand-in for Huawei HMS ML Kit (com.huawei.hms:ml-computer-*, Huawei's own repository, not
// reachable here). The downloader's listener (an obfuscated SDK-internal type, named as the app's reflection
// helpers name it).
package com.huawei.hms.mlsdk.model.download.p;

import java.io.File;

public interface f_2 {
    /** Progress: bytes so far of totalLength. */
    void a(long progress, long totalLength);

    /** The download of modelFullName failed. */
    void a(String modelFullName, Exception error);

    /** The download of modelFullName finished into destFile. */
    void a(String modelFullName, File destFile);
}
