package com.solnero.androidrecorder.module.other.activity;

/**
  Injector for the given injectee of type {@link com.solnero.androidrecorder.module.other.activity.AccountSecurityActivity}.
 */
public interface AccountSecurityActivityInjector {
  /**
   * Called once per activity instance from Hilt_AccountSecurityActivity.inject().
   */
  void injectAccountSecurityActivity(AccountSecurityActivity activity);
}
