// Stand-in for the Aliyun number-authentication SDK (com.mobile.auth.gatewayauth, a vendor AAR, not
// served). One-key phone sign-in needs the carrier gateway, which this build can't reach: the
// environment check answers false and every token request fails through onTokenFailed.
// The look of the authorisation page: the Builder keeps each setting under its name.
package com.mobile.auth.gatewayauth;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stores each builder setting in a map under its setter's name, with two-value setters such as
 * setAppPrivacyOne keeping both values as an array. This stub has no getters, so none of these
 * settings shapes any page. In the Aliyun SDK, by contrast, this config is what the authorisation
 * page is drawn from.
 */
public class AuthUIConfig {

    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        private Builder put(String name, Object... v) {
            values.put(name, v.length == 1 ? v[0] : v);
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return put("AppPrivacyOne", name, url);
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return put("AppPrivacyTwo", name, url);
        }

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) {
            return put("AppPrivacyColor", baseColor, protocolColor);
        }

        public Builder setPrivacyOffsetX(int v) {
            return put("PrivacyOffsetX", v);
        }

        public Builder setLogBtnToastHidden(boolean v) {
            return put("LogBtnToastHidden", v);
        }

        public Builder setNavText(String v) {
            return put("NavText", v);
        }

        public Builder setSwitchAccText(String v) {
            return put("SwitchAccText", v);
        }

        public Builder setNavHidden(boolean v) {
            return put("NavHidden", v);
        }

        public Builder setLogoHidden(boolean v) {
            return put("LogoHidden", v);
        }

        public Builder setSloganHidden(boolean v) {
            return put("SloganHidden", v);
        }

        public Builder setSwitchAccHidden(boolean v) {
            return put("SwitchAccHidden", v);
        }

        public Builder setPrivacyState(boolean v) {
            return put("PrivacyState", v);
        }

        public Builder setCheckboxHidden(boolean v) {
            return put("CheckboxHidden", v);
        }

        public Builder setUncheckedImgPath(String v) {
            return put("UncheckedImgPath", v);
        }

        public Builder setCheckedImgPath(String v) {
            return put("CheckedImgPath", v);
        }

        public Builder setCheckBoxHeight(int v) {
            return put("CheckBoxHeight", v);
        }

        public Builder setCheckBoxWidth(int v) {
            return put("CheckBoxWidth", v);
        }

        public Builder setLightColor(boolean v) {
            return put("LightColor", v);
        }

        public Builder setStatusBarColor(int v) {
            return put("StatusBarColor", v);
        }

        public Builder setWebNavTextSize(int v) {
            return put("WebNavTextSize", v);
        }

        public Builder setNumberSize(int v) {
            return put("NumberSize", v);
        }

        public Builder setNumberColor(int v) {
            return put("NumberColor", v);
        }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) {
            return put("AuthPageActIn", enterAnim, exitAnim);
        }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) {
            return put("AuthPageActOut", enterAnim, exitAnim);
        }

        public Builder setVendorPrivacyPrefix(String v) {
            return put("VendorPrivacyPrefix", v);
        }

        public Builder setVendorPrivacySuffix(String v) {
            return put("VendorPrivacySuffix", v);
        }

        public Builder setPageBackgroundPath(String v) {
            return put("PageBackgroundPath", v);
        }

        public Builder setLogoImgPath(String v) {
            return put("LogoImgPath", v);
        }

        public Builder setLogBtnText(String v) {
            return put("LogBtnText", v);
        }

        public Builder setLogBtnBackgroundPath(String v) {
            return put("LogBtnBackgroundPath", v);
        }

        public Builder setLogBtnTextSize(int v) {
            return put("LogBtnTextSize", v);
        }

        public Builder setLogBtnWidth(int v) {
            return put("LogBtnWidth", v);
        }

        public Builder setLogBtnHeight(int v) {
            return put("LogBtnHeight", v);
        }

        public Builder setProtocolGravity(int v) {
            return put("ProtocolGravity", v);
        }

        public Builder setScreenOrientation(int v) {
            return put("ScreenOrientation", v);
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(values);
        }
    }
}
