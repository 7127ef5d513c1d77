// Stand-in for the Aliyun number-authentication SDK (com.mobile.auth.gatewayauth, a vendor AAR, not
// served). One-key phone sign-in needs the carrier gateway, which this build can't reach: the
// environment check answers false and every token request fails through onTokenFailed.
// The SDK's authorisation page; the app only names its class (screens where the float window
// hides). It is never started, as no token request gets that far.
package com.mobile.auth.gatewayauth;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
