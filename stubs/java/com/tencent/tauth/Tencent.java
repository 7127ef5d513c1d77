// Stand-in for the QQ open SDK (com.tencent.tauth:qqopensdk, not served). QQ sign-in and sharing
// are not available in this build: every request answers its listener with onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    /** Error code reported for every request: the SDK is not part of this build. */
    public static final int ERROR_UNAVAILABLE = -6;
    static final String UNAVAILABLE = "QQ sign-in and sharing are not available in this build";

    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** Sign-in is unavailable: the listener gets onError at once. Returns the error code. */
    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_UNAVAILABLE, UNAVAILABLE, null));
        }
        return ERROR_UNAVAILABLE;
    }

    /** Sharing is unavailable: the listener gets onError at once. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_UNAVAILABLE, UNAVAILABLE, null));
        }
    }

    /** No QQ activity was ever started, so there is no result to hand on: false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
