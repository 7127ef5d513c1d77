/*
 * Static setters that each assign one dependency to a FastLoginActivity field, with no null
 * checks. LoginTypeStore lands in loginPrefs and LoginModel in mLoginModel. SmsLoginRequest and
 * SmsLoginSafeRequest fill smsLoginReq and smsLoginSafeReq.
 */
package com.solnero.androidrecorder.module.login.activity;

import app.prefs.LoginTypeStore;

import com.solnero.androidrecorder.network.request.login.LoginModel;
import com.solnero.androidrecorder.network.request.login.sms.SmsLoginRequest;
import com.solnero.androidrecorder.network.request.login.sms.SmsLoginSafeRequest;

public final class FastLoginActivityMembersInjector {

    public static void injectLoginTypeStore(FastLoginActivity activity,
                                            LoginTypeStore loginTypeStore) {
        activity.loginPrefs = loginTypeStore;
    }

    /**
     * Writes FastLoginActivity's own mLoginModel; the same-named method in
     * FastBindActivityMembersInjector writes a different class's field.
     */
    public static void injectLoginModel(FastLoginActivity activity,
                                        LoginModel loginModel) {
        activity.mLoginModel = loginModel;
    }

    public static void injectSmsLoginRequest(FastLoginActivity activity,
                                             SmsLoginRequest smsLoginRequest) {
        activity.smsLoginReq = smsLoginRequest;
    }

    public static void injectSmsLoginSafeRequest(FastLoginActivity activity,
                                                 SmsLoginSafeRequest smsLoginSafeRequest) {
        activity.smsLoginSafeReq = smsLoginSafeRequest;
    }
}
