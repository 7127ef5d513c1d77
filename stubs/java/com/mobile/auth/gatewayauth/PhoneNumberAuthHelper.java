// Stand-in for the Aliyun number-authentication SDK (com.mobile.auth.gatewayauth, a vendor AAR, not
// served). One-key phone sign-in needs the carrier gateway, which this build can't reach: the
// environment check answers false and every token request fails through onTokenFailed.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberAuthHelper {

    /** The SDK's code for "the authorisation page could not be brought up". */
    static final String CODE_START_AUTH_PAGE_FAIL = "600002";

    private static PhoneNumberAuthHelper instance;

    private final PnsReporter reporter = new PnsReporter();
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private TokenResultListener listener;
    private AuthUIConfig uiConfig;
    private AuthUIControlClickListener uiClickListener;
    private String sdkInfo;

    private PhoneNumberAuthHelper() {}

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String info) {
        this.sdkInfo = info;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** One-key sign-in needs the carrier gateway: not available here. */
    public boolean checkEnvAvailable() {
        return false;
    }

    /** Fails at once through onTokenFailed: the authorisation page can't be brought up. */
    public void getLoginToken(Context context, int timeout) {
        TokenResultListener l = listener;
        if (l == null) {
            return;
        }
        String ret;
        try {
            ret = new JSONObject()
                    .put("code", CODE_START_AUTH_PAGE_FAIL)
                    .put("msg", "One-key phone sign-in is not available in this build")
                    .toString();
        } catch (JSONException e) {
            ret = "{\"code\":\"" + CODE_START_AUTH_PAGE_FAIL + "\"}";
        }
        l.onTokenFailed(ret);
    }

    public void hideLoginLoading() {
    }

    /** No authorisation page is ever shown, so there is none to close. */
    public void quitLoginPage() {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    /** The app registers no custom views (only XML layouts), so there is nothing to remove. */
    public void removeAuthRegisterViewConfig() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.uiConfig = config;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        this.uiClickListener = listener;
    }
}
