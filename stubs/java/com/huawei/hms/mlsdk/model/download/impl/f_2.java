// Stand-in for Huawei HMS ML Kit (com.huawei.hms:ml-computer-*, Huawei's own repository, not
// reachable here). The model manager's delegate (an obfuscated SDK-internal type; the app's reflection
// helpers read its field e, the download manager).
package com.huawei.hms.mlsdk.model.download.impl;

public class f_2 {

    private final c_2 e = new c_2();

    public c_2 downloads() {
        return e;
    }
}
