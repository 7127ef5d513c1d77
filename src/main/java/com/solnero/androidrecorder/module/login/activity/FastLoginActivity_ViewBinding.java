/*
 * Connects the views of the fast login layout to fields of FastLoginActivity and sends their
 * clicks to its handler methods. The constructor finds each view in source by resource id and
 * stores it on the target where the target has a field for it. It also keeps its own reference to
 * every clickable view and gives each one a debouncing listener that calls one target method.
 * unbind must run once, after the constructor: it clears the target fields, then removes every
 * listener it installed through those private references.
 */
package com.solnero.androidrecorder.module.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class FastLoginActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value is how a second unbind call is detected.
   */
  private FastLoginActivity target;

  /**
   * Each private View field below holds a clickable view so unbind can detach its listener. This
   * includes the five views the target keeps no field for.
   */
  private View editPhoneNumView;

  private View btnClearPhoneNumEditView;

  private View editImgVerCodeView;

  private View ivImgVerCodeView;

  private View layoutImgVerCodeErrorView;

  private View btnClearImgVerCodeEditView;

  private View editSmsVerCodeView;

  private View btnGetSmsCodeView;

  private View btnClearSmsCodeEditView;

  private View btnLoginView;

  private View btnOneKeyLoginView;

  private View titleBarCloseBtnView;

  private View weChatLoginBtnView;

  private View qqLoginBtnView;

  private View userProtocolBtnView;

  private View privacyPolicyBtnView;

  /**
   * Every lookup is required. A missing id, or a view of the wrong class, makes the Utils call
   * throw an exception whose message uses the quoted description. So the layout must contain every
   * id named here.
   */
  public FastLoginActivity_ViewBinding(FastLoginActivity target, View source) {
    this.target = target;

    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    // Reused for each clickable view. The view is found once untyped so the same instance can be
    // cast into the target field and also kept for unbinding.
    View view;
    view = Utils.findRequiredView(source, R.id.edit_phone_num, "field 'editPhoneNum' and method 'onEditPhoneNum'");
    target.editPhoneNum = Utils.castView(view, R.id.edit_phone_num, "field 'editPhoneNum'", EditText.class);
    editPhoneNumView = view;
    // The listener calls the constructor's target parameter, not this.target, so clearing
    // this.target in unbind does not stop callbacks; only removing the listener does.
    // DebouncingOnClickListener drops a repeat click that arrives before the earlier one is
    // released on the main thread, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditPhoneNum(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_phone_num_edit, "field 'btnClearPhoneNumEdit' and method 'onClickClearPhoneNumBtn'");
    target.btnClearPhoneNumEdit = view;
    btnClearPhoneNumEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearPhoneNumBtn(p0);
      }
    });
    target.tvImgVerCode = Utils.findRequiredViewAsType(source, R.id.tv_img_ver_code, "field 'tvImgVerCode'", TextView.class);
    target.layoutImgVerCode = Utils.findRequiredView(source, R.id.layout_img_ver_code, "field 'layoutImgVerCode'");
    view = Utils.findRequiredView(source, R.id.edit_img_ver_code, "field 'editImgVerCode' and method 'onEditImgVerCode'");
    // This input is cast to TextView, unlike editPhoneNum, which is cast to EditText. The target
    // field must be declared as TextView or a supertype of it.
    target.editImgVerCode = Utils.castView(view, R.id.edit_img_ver_code, "field 'editImgVerCode'", TextView.class);
    editImgVerCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditImgVerCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img_ver_code, "field 'ivImgVerCode' and method 'onClickGetImgVerCodeBtn'");
    target.ivImgVerCode = Utils.castView(view, R.id.iv_img_ver_code, "field 'ivImgVerCode'", ImageView.class);
    ivImgVerCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetImgVerCodeBtn(p0);
      }
    });
    // This error layout and ivImgVerCode both call onClickGetImgVerCodeBtn, so tapping either one
    // requests an image code. The handler gets the tapped view in p0 if it needs to tell them
    // apart.
    view = Utils.findRequiredView(source, R.id.layout_img_ver_code_error, "field 'layoutImgVerCodeError' and method 'onClickGetImgVerCodeBtn'");
    target.layoutImgVerCodeError = view;
    layoutImgVerCodeErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetImgVerCodeBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_img_ver_code_edit, "field 'btnClearImgVerCodeEdit' and method 'onClickClearImgVerCodeBtn'");
    target.btnClearImgVerCodeEdit = view;
    btnClearImgVerCodeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearImgVerCodeBtn(p0);
      }
    });
    target.tvSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_sms_code, "field 'tvSmsCode'", TextView.class);
    target.layoutSmsVerCode = Utils.findRequiredView(source, R.id.layout_sms_ver_code, "field 'layoutSmsVerCode'");
    view = Utils.findRequiredView(source, R.id.edit_sms_ver_code, "field 'editSmsVerCode' and method 'onEditSmsVerCode'");
    target.editSmsVerCode = Utils.castView(view, R.id.edit_sms_ver_code, "field 'editSmsVerCode'", TextView.class);
    editSmsVerCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditSmsVerCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_sms_code, "field 'btnGetSmsCode' and method 'onClickGetSmsCodeBtn'");
    target.btnGetSmsCode = Utils.castView(view, R.id.btn_get_sms_code, "field 'btnGetSmsCode'", TextView.class);
    btnGetSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetSmsCodeBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_sms_code_edit, "field 'btnClearSmsCodeEdit' and method 'onClickClearSmsVerCodeBtn'");
    target.btnClearSmsCodeEdit = view;
    btnClearSmsCodeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearSmsVerCodeBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClickSmsLoginBtn'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSmsLoginBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_one_key_login, "field 'btnOneKeyLogin' and method 'onClickOneKeyLoginBtn'");
    target.btnOneKeyLogin = Utils.castView(view, R.id.btn_one_key_login, "field 'btnOneKeyLogin'", TextView.class);
    btnOneKeyLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOneKeyLoginBtn(p0);
      }
    });
    // From here on, views are bound only for their clicks. The target keeps no field for them, so
    // the private field is the only reference unbind can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.title_bar_close_btn, "method 'onClickTitleBarCloseBtn'");
    titleBarCloseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleBarCloseBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_we_chat_login, "method 'onClickWeChatLoginBtn'");
    weChatLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeChatLoginBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq_login, "method 'onClickQQLoginBtn'");
    qqLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQQLoginBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onClickUserProtocolBtn'");
    userProtocolBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserProtocolBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClickPrivacyPolicyBtn'");
    privacyPolicyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacyPolicyBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local and clears the field before anything else. A second call then
    // fails at once with IllegalStateException instead of running on nulled state.
    FastLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields lets the activity drop its view references; code that reads
    // them after unbind gets null.
    target.tvPhoneNum = null;
    target.editPhoneNum = null;
    target.btnClearPhoneNumEdit = null;
    target.tvImgVerCode = null;
    target.layoutImgVerCode = null;
    target.editImgVerCode = null;
    target.ivImgVerCode = null;
    target.layoutImgVerCodeError = null;
    target.btnClearImgVerCodeEdit = null;
    target.tvSmsCode = null;
    target.layoutSmsVerCode = null;
    target.editSmsVerCode = null;
    target.btnGetSmsCode = null;
    target.btnClearSmsCodeEdit = null;
    target.btnLogin = null;
    target.btnOneKeyLogin = null;

    // Each listener is removed before its reference is dropped, because the listener still holds
    // the target. After this, the views no longer call into it.
    editPhoneNumView.setOnClickListener(null);
    editPhoneNumView = null;
    btnClearPhoneNumEditView.setOnClickListener(null);
    btnClearPhoneNumEditView = null;
    editImgVerCodeView.setOnClickListener(null);
    editImgVerCodeView = null;
    ivImgVerCodeView.setOnClickListener(null);
    ivImgVerCodeView = null;
    layoutImgVerCodeErrorView.setOnClickListener(null);
    layoutImgVerCodeErrorView = null;
    btnClearImgVerCodeEditView.setOnClickListener(null);
    btnClearImgVerCodeEditView = null;
    editSmsVerCodeView.setOnClickListener(null);
    editSmsVerCodeView = null;
    btnGetSmsCodeView.setOnClickListener(null);
    btnGetSmsCodeView = null;
    btnClearSmsCodeEditView.setOnClickListener(null);
    btnClearSmsCodeEditView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnOneKeyLoginView.setOnClickListener(null);
    btnOneKeyLoginView = null;
    titleBarCloseBtnView.setOnClickListener(null);
    titleBarCloseBtnView = null;
    weChatLoginBtnView.setOnClickListener(null);
    weChatLoginBtnView = null;
    qqLoginBtnView.setOnClickListener(null);
    qqLoginBtnView = null;
    userProtocolBtnView.setOnClickListener(null);
    userProtocolBtnView = null;
    privacyPolicyBtnView.setOnClickListener(null);
    privacyPolicyBtnView = null;
  }
}
