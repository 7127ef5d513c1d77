/*
 * Static setters that write PayLocalActivity fields visible within the package, one value per
 * call. Parameter names differ from the fields they fill; for example, payCallback goes into
 * keepPayDialogModel and billingHelper into paySPManager. Each setter overwrites the field with no
 * null check, so whatever is passed, null included, replaces the current value.
 */
package com.solnero.androidrecorder.module.buy.activity;

import com.solnero.androidrecorder.network.request.login.LoginModel;
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog;

import app.ui.adapter2.UserCommentAdapter;
import app.ui.adapter2.VipDetailAdapter;
import app.settings.LaunchPrefs;

public final class PayLocalActivityFieldSetters {
  public static void setPayCallback(PayLocalActivity injectedTarget, KeepPayHelper payCallback) {
    // The KeepPayHelper argument is stored as keepPayDialogModel.
    injectedTarget.keepPayDialogModel = payCallback;
  }

  public static void setLoginModel(PayLocalActivity injectedTarget, LoginModel loginModel) {
    injectedTarget.mLoginModel = loginModel;
  }

  public static void setLoadingDialog(PayLocalActivity injectedTarget, DefaultTipDialog loadingDialog) {
    injectedTarget.progressDialog2 = loadingDialog;
  }

  public static void setPaymentResultHandler(PayLocalActivity injectedTarget,
      UserCommentAdapter paymentResultHandler) {
    // The UserCommentAdapter argument becomes mUserCommentAdapter.
    injectedTarget.mUserCommentAdapter = paymentResultHandler;
  }

  public static void setPaymentStateHandler(PayLocalActivity injectedTarget,
      VipDetailAdapter paymentStateHandler) {
    injectedTarget.mVipDetailAdapter = paymentStateHandler;
  }

  public static void setBillingHelper(PayLocalActivity injectedTarget, LaunchPrefs billingHelper) {
    // The LaunchPrefs argument becomes paySPManager.
    injectedTarget.paySPManager = billingHelper;
  }

  public static void setPayViewModel(PayLocalActivity injectedTarget, PayViewModel payViewModel) {
    injectedTarget.viewModel = payViewModel;
  }
}
