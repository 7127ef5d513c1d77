package com.bytedance.applog;

import android.content.Context;

/**
 * Stand-in for the ByteDance AppLog SDK's instance interface (the SDK is not served here).
 */
public interface IAppLogInstance {
    void init(Context context, InitConfig config);

    boolean hasStarted();
}
