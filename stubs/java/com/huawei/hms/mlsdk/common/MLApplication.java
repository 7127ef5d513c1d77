// Stand-in for Huawei HMS ML Kit (com.huawei.hms:ml-computer-*, Huawei's own repository, not
// reachable here). Holds the API key the app sets.
package com.huawei.hms.mlsdk.common;

public class MLApplication {

    private static final MLApplication INSTANCE = new MLApplication();

    private volatile String apiKey;

    public static MLApplication getInstance() {
        return INSTANCE;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
}
