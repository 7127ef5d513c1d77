// Stand-in for the QQ open SDK (com.tencent.tauth:qqopensdk, not served). QQ sign-in and sharing
// are not available in this build: every request answers its listener with onError.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    /** No QQ profile can be read: the listener gets onError at once. */
    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-6, "QQ sign-in is not available in this build", null));
        }
    }
}
