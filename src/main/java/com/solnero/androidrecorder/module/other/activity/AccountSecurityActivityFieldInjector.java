/*
 * Static setters that each write one dependency straight into an AccountSecurityActivity field,
 * with no checks.
 */
package com.solnero.androidrecorder.module.other.activity;

import com.solnero.androidrecorder.network.request.login.LoginModel;
import com.solnero.androidrecorder.network.request.pay.VipInfoRequest;

/**
  Injector for the given injectee of type {@link com.solnero.androidrecorder.module.other.activity.AccountSecurityActivity}.
 */
public final class AccountSecurityActivityFieldInjector {
  public static void setLoginModel(AccountSecurityActivity activity, final LoginModel loginModel) {
    activity.loginModel = loginModel;
  }

  /**
   * The payModel argument is stored in the vipInfoRequest field. A null is assigned as given.
   */
  public static void setPayModel(AccountSecurityActivity activity, final VipInfoRequest payModel) {
    activity.vipInfoRequest = payModel;
  }
}
