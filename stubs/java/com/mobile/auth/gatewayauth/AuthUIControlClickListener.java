// Stand-in for the Aliyun number-authentication SDK (com.mobile.auth.gatewayauth, a vendor AAR, not
// served). One-key phone sign-in needs the carrier gateway, which this build can't reach: the
// environment check answers false and every token request fails through onTokenFailed.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
