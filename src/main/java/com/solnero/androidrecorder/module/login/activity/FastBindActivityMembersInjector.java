/*
 * Static setters that each assign one dependency to a FastBindActivity field, with no null checks.
 * BindAccountRequest goes to bindAccountReq, SafeBindAccountRequest to bindAccountSafeReq, and
 * LoginModel to mLoginModel.
 */
package com.solnero.androidrecorder.module.login.activity;

import com.solnero.androidrecorder.network.request.login.LoginModel;
import com.solnero.androidrecorder.network.request.login.sms.BindAccountRequest;
import com.solnero.androidrecorder.network.request.login.sms.SafeBindAccountRequest;

public final class FastBindActivityMembersInjector {

    public static void injectBindAccountReq(FastBindActivity activity,
                                            BindAccountRequest bindAccountRequest) {
        activity.bindAccountReq = bindAccountRequest;
    }

    public static void injectBindAccountSafeReq(FastBindActivity activity,
                                                SafeBindAccountRequest safeBindAccountRequest) {
        activity.bindAccountSafeReq = safeBindAccountRequest;
    }

    public static void injectLoginModel(FastBindActivity activity,
                                        LoginModel loginModel) {
        activity.mLoginModel = loginModel;
    }
}
