package com.bytedance.applog;

import android.content.Context;

/**
 * Stand-in for the ByteDance DataRangers AppLog SDK (not served here). init only records that
 * it ran; no event, device id or install is ever sent anywhere.
 */
public final class AppLog {
    private static final IAppLogInstance INSTANCE = new IAppLogInstance() {
        private volatile InitConfig config;

        @Override
        public void init(Context context, InitConfig config) {
            this.config = config;
        }

        @Override
        public boolean hasStarted() {
            return config != null;
        }
    };

    private static volatile boolean encryptAndCompress;

    private AppLog() {
    }

    public static IAppLogInstance getInstance() {
        return INSTANCE;
    }

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static void init(Context context, InitConfig config) {
        INSTANCE.init(context, config);
    }
}
