/*
 * Contract the generated component implements to fill VipRenewalDialog's dependencies.
 */
package com.solnero.androidrecorder.module.buy.dialog;

public interface VipRenewalDialogInjector {
  void inject(VipRenewalDialog vipRenewalDialog);
}
