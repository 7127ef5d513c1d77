/*
 * Binds a SetActivity to its layout. It fills the activity's fields for the title, account rows,
 * dividers and Wi-Fi-only upload controls, and forwards debounced clicks from four views to four
 * different activity methods. Three of those clickable views are also exposed as activity fields,
 * while the back bar is reachable only through this object. unbind, allowed once, nulls every
 * field and detaches every listener.
 */
package com.solnero.androidrecorder.module.other.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  private View logoutView;

  private View accountSecurityView;

  private View cancelAccountView;

  private View titleBarBackView;

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'titleText'", TextView.class);
    // The view under R.id.login is stored in the activity as loginView and here as logoutView;
    // both refer to the same object, and its clicks go to onClickLogoutBtn.
    view = Utils.findRequiredView(source, R.id.login, "field 'loginView' and method 'onClickLogoutBtn'");
    target.loginView = view;
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogoutBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_security, "field 'accountSecurity' and method 'onClickAccountSecurityBtn'");
    target.accountSecurity = view;
    accountSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAccountSecurityBtn(v);
      }
    });
    // Dividers and the Wi-Fi item row are bound with findRequiredView, which only checks that the
    // id exists and applies no type check, so any View subclass works there.
    target.dividerAccountSecurity = Utils.findRequiredView(source, R.id.divider_account_security, "field 'dividerAccountSecurity'");
    view = Utils.findRequiredView(source, R.id.cancel_account, "field 'cancelAccount' and method 'onClickCancelAccountBtn'");
    target.cancelAccount = view;
    cancelAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancelAccountBtn(v);
      }
    });
    target.dividerCancelAccount = Utils.findRequiredView(source, R.id.divider_cancel_account, "field 'dividerCancelAccount'");
    // This lookup does check the class, so the layout element must be a CheckBox.
    target.wifiBox = Utils.findRequiredViewAsType(source, R.id.cb_wifi_checkbox, "field 'wifiBox'", CheckBox.class);
    target.mTvOnlyWifiEnable = Utils.findRequiredViewAsType(source, R.id.tv_only_use_wifi_upload, "field 'mTvOnlyWifiEnable'", TextView.class);
    target.mItemOnlyWifiEnable = Utils.findRequiredView(source, R.id.item_only_use_wifi_upload, "field 'mItemOnlyWifiEnable'");
    // Only the listener is kept for the back bar; the activity gets no field for it, and its
    // clicks reach onclick.
    view = Utils.findRequiredView(source, R.id.ll_title_bar_back, "method 'onclick'");
    titleBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.loginView = null;
    target.accountSecurity = null;
    target.dividerAccountSecurity = null;
    target.cancelAccount = null;
    target.dividerCancelAccount = null;
    target.wifiBox = null;
    target.mTvOnlyWifiEnable = null;
    target.mItemOnlyWifiEnable = null;

    // Listeners are removed only from the four views kept here; the divider and Wi-Fi views had
    // none attached.
    logoutView.setOnClickListener(null);
    logoutView = null;
    accountSecurityView.setOnClickListener(null);
    accountSecurityView = null;
    cancelAccountView.setOnClickListener(null);
    cancelAccountView = null;
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
  }
}
