// Stand-in for the Aliyun number-authentication SDK (com.mobile.auth.gatewayauth, a vendor AAR, not
// served). One-key phone sign-in needs the carrier gateway, which this build can't reach: the
// environment check answers false and every token request fails through onTokenFailed.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    /** ret: a TokenRet as JSON. */
    void onTokenSuccess(String ret);

    /** ret: a TokenRet as JSON. */
    void onTokenFailed(String ret);
}
