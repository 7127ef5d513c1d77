package com.bytedance.applog;

/**
 * Stand-in for the ByteDance DataRangers AppLog SDK's InitConfig (the SDK is not served here).
 * It only keeps the settings the app passes; nothing is ever reported.
 */
public class InitConfig {
    private final String aid;
    private final String channel;
    private int uriConfig;
    private boolean imeiEnable;
    private boolean autoTrackEnabled;
    private boolean logEnable;
    private boolean enablePlay;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }

    /** Report address set; 0 is UriConstants.DEFAULT. */
    public InitConfig setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
        return this;
    }

    public InitConfig setImeiEnable(boolean enable) {
        this.imeiEnable = enable;
        return this;
    }

    public InitConfig setAutoTrackEnabled(boolean enabled) {
        this.autoTrackEnabled = enabled;
        return this;
    }

    public InitConfig setLogEnable(boolean enable) {
        this.logEnable = enable;
        return this;
    }

    public InitConfig setEnablePlay(boolean enable) {
        this.enablePlay = enable;
        return this;
    }
}
