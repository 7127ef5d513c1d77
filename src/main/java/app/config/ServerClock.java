package app.config;

import android.text.TextUtils;

import com.solnero.androidrecorder.network.beans.translate.AliAccessTokenBean;

/**
 * The app's view of the server clock, in seconds. The server time requests (ServerTimeRequest,
 * HdBaseRepository) store the server's utctime; the offset to the device clock is kept, so every
 * later reading is the device clock moved by that offset. Before any reply the device clock is used.
 * It also keeps the last Aliyun speech task token the server handed out.
 */
public class ServerClock {

    public static final ServerClock instance = new ServerClock();

    /** Server seconds minus device seconds, from the last accepted server reply. */
    private volatile long offsetSeconds;

    private volatile AliAccessTokenBean aliAccessToken;

    public static ServerClock getInstance() {
        return instance;
    }

    public void setServerTime(long utcSeconds) {
        offsetSeconds = utcSeconds - System.currentTimeMillis() / 1000L;
    }

    public void setServiceTime(long utcSeconds) {
        setServerTime(utcSeconds);
    }

    /** Server time in seconds. */
    public long getServerTime() {
        return System.currentTimeMillis() / 1000L + offsetSeconds;
    }

    public long getServiceTime() {
        return getServerTime();
    }

    public long getServiceTimeMs() {
        return System.currentTimeMillis() + offsetSeconds * 1000L;
    }

    public long getCurrentTime() {
        return getServerTime();
    }

    public long currentTime() {
        return getServerTime();
    }

    public long getTimestamp() {
        return getServerTime();
    }

    public void saveAliToken(AliAccessTokenBean bean) {
        aliAccessToken = bean;
    }

    public AliAccessTokenBean getAliAccessToken() {
        return aliAccessToken;
    }

    /** The saved task token, or null when none was handed out yet. */
    public String getToken() {
        AliAccessTokenBean bean = aliAccessToken;
        return bean == null ? null : bean.getTasktoken();
    }

    /** A token counts while it is present and its expiry (server seconds), when given, lies ahead. */
    public boolean isAliAccessTokenValid() {
        AliAccessTokenBean bean = aliAccessToken;
        if (bean == null || TextUtils.isEmpty(bean.getTasktoken())) {
            return false;
        }
        return bean.getExpiretime() <= 0 || bean.getExpiretime() > getServerTime();
    }
}
