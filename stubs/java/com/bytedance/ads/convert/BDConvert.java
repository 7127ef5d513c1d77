package com.bytedance.ads.convert;

import android.content.Context;

import com.bytedance.applog.IAppLogInstance;

/**
 * Stand-in for the ByteDance ad conversion SDK's BDConvert (not served here): it is handed the
 * AppLog instance and reports no conversion.
 */
public final class BDConvert {
    private static final BDConvert INSTANCE = new BDConvert();

    private IAppLogInstance appLog;

    private BDConvert() {
    }

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    public void init(Context context, IAppLogInstance appLog) {
        this.appLog = appLog;
    }
}
