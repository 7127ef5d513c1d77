/*
 * Binds an AccountSecurityActivity to its layout. The title and phone-number text views become
 * activity fields, and the back bar and bind-phone button forward debounced clicks to the
 * activity. unbind, allowed once, clears both fields and removes both listeners.
 */
package com.solnero.androidrecorder.module.other.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  private View titleBarBackView;

  private View bindPhoneNumView;

  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so the
    // layout must provide both ids.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'titleText'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_title_bar_back, "method 'onClickTitleBarBackBtn'");
    titleBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleBarBackBtn(v);
      }
    });
    // The bind-phone button has no activity field; bindPhoneNumView is its only reference here,
    // kept so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_bind_phone_num, "method 'onClickBindPhoneNumBtn'");
    bindPhoneNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBindPhoneNumBtn(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes any repeat unbind hit the exception above.
    this.target = null;

    target.titleText = null;
    target.tvPhoneNum = null;

    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    bindPhoneNumView.setOnClickListener(null);
    bindPhoneNumView = null;
  }
}
