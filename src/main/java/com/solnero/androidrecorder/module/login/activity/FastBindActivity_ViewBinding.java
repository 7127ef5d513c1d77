/*
 * Binds FastBindActivity's phone-binding form. The form has a phone field, an image verification
 * code row, an SMS code row, bind and one-click buttons, a title-bar close view and two links.
 * Text and layout views go into the activity's fields. Fourteen views get a
 * DebouncingOnClickListener that forwards to a handler on the activity. Those views are also kept
 * in this binding so that unbind can remove the listeners.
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

public class FastBindActivity_ViewBinding implements Unbinder {
  private FastBindActivity target;

  /**
   * These private View fields hold each clickable view so unbind can detach its listener; the
   * title-bar close, user protocol and privacy policy views are stored nowhere else.
   */
  private View viewClearPhoneNum;

  private View viewEditPhoneNum;

  private View viewEditImgVerCode;

  private View viewImgVerCode;

  private View viewImgVerCodeError;

  private View viewClearImgVerCode;

  private View viewEditSmsVerCode;

  private View viewGetSmsCode;

  private View viewClearSmsCode;

  private View viewBind;

  private View viewOneKey;

  private View viewTitleBarClose;

  private View viewUserProtocol;

  private View viewPrivacyPolicy;

  /**
   * Each required lookup throws if the id is missing from source, so binding stops at the first
   * absent view and the later fields stay unset.
   */
  public FastBindActivity_ViewBinding(final FastBindActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    // The phone field is cast to EditText, while the two code fields below are cast only to
    // TextView, so the activity sees those two through the TextView type.
    view = Utils.findRequiredView(source, R.id.edit_phone_num, "field 'editPhoneNum' and method 'onEditPhoneNum'");
    target.editPhoneNum = Utils.castView(view, R.id.edit_phone_num, "field 'editPhoneNum'", EditText.class);
    viewEditPhoneNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditPhoneNum(p0);
      }
    });
    // Clear buttons go onto the activity as plain View with no cast, so any View subclass in the
    // layout is accepted.
    view = Utils.findRequiredView(source, R.id.btn_clear_phone_num_edit, "field 'btnClearPhoneNumEdit' and method 'onClickClearPhoneNumBtn'");
    target.btnClearPhoneNumEdit = view;
    viewClearPhoneNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearPhoneNumBtn(p0);
      }
    });
    target.tvImgVerCode = Utils.findRequiredViewAsType(source, R.id.tv_img_ver_code, "field 'tvImgVerCode'", TextView.class);
    // The image-code container is stored as a plain View and gets no handler.
    target.layoutImgVerCode = Utils.findRequiredView(source, R.id.layout_img_ver_code, "field 'layoutImgVerCode'");
    view = Utils.findRequiredView(source, R.id.edit_img_ver_code, "field 'editImgVerCode' and method 'onEditImgVerCode'");
    target.editImgVerCode = Utils.castView(view, R.id.edit_img_ver_code, "field 'editImgVerCode'", TextView.class);
    viewEditImgVerCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditImgVerCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img_ver_code, "field 'ivImgVerCode' and method 'onClickGetImgVerCodeBtn'");
    target.ivImgVerCode = Utils.castView(view, R.id.iv_img_ver_code, "field 'ivImgVerCode'", ImageView.class);
    viewImgVerCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetImgVerCodeBtn(p0);
      }
    });
    // This is the second view routed to onClickGetImgVerCodeBtn, after the picture. Here p0 is the
    // error layout, so the handler can tell which one was tapped.
    view = Utils.findRequiredView(source, R.id.layout_img_ver_code_error, "field 'layoutImgVerCodeError' and method 'onClickGetImgVerCodeBtn'");
    target.layoutImgVerCodeError = view;
    viewImgVerCodeError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetImgVerCodeBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_img_ver_code_edit, "field 'btnClearImgVerCodeEdit' and method 'onClickClearImgVerCodeBtn'");
    target.btnClearImgVerCodeEdit = view;
    viewClearImgVerCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearImgVerCodeBtn(p0);
      }
    });
    target.tvSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_sms_ver_code, "field 'tvSmsCode'", TextView.class);
    target.layoutSmsVerCode = Utils.findRequiredView(source, R.id.layout_sms_ver_code, "field 'layoutSmsVerCode'");
    view = Utils.findRequiredView(source, R.id.edit_sms_ver_code, "field 'editSmsVerCode' and method 'onEditSmsVerCode'");
    // Cast to TextView like editImgVerCode, so the field accepts any TextView, including an
    // EditText.
    target.editSmsVerCode = Utils.castView(view, R.id.edit_sms_ver_code, "field 'editSmsVerCode'", TextView.class);
    viewEditSmsVerCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditSmsVerCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_sms_code, "field 'btnGetSmsCode' and method 'onClickGetSmsCodeBtn'");
    target.btnGetSmsCode = Utils.castView(view, R.id.btn_get_sms_code, "field 'btnGetSmsCode'", TextView.class);
    viewGetSmsCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetSmsCodeBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_sms_code_edit, "field 'btnClearSmsCodeEdit' and method 'onClickClearSmsVerCodeBtn'");
    target.btnClearSmsCodeEdit = view;
    viewClearSmsCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearSmsVerCodeBtn(p0);
      }
    });
    // The bind button goes to onClickSmsBindBtn, and btnOneKey, found by btn_one_click, goes to
    // onClickOneKeyBindBtn; both are also stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onClickSmsBindBtn'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", TextView.class);
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSmsBindBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_one_click, "field 'btnOneKey' and method 'onClickOneKeyBindBtn'");
    target.btnOneKey = Utils.castView(view, R.id.btn_one_click, "field 'btnOneKey'", TextView.class);
    viewOneKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOneKeyBindBtn(p0);
      }
    });
    // The close view is found by numeric id rather than through R, and only its click is bound.
    view = Utils.findRequiredView(source, 2131296476, "method 'onClickTitleBarCloseBtn'");
    viewTitleBarClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleBarCloseBtn(p0);
      }
    });
    // The two policy links are bound for clicks only; the activity gets no fields for them.
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onClickUserProtocolBtn'");
    viewUserProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserProtocolBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClickPrivacyPolicyBtn'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacyPolicyBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local first so this.target can be reset before the fields are cleared;
    // a second unbind then finds null and throws.
    FastBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the sixteen view fields on the activity so it keeps no references into the released
    // layout.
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
    target.btnBind = null;
    target.btnOneKey = null;

    // Next, the fourteen listeners are detached through the binding's own references. The three
    // click-only views have no other reference to reach them by.
    viewEditPhoneNum.setOnClickListener(null);
    viewEditPhoneNum = null;
    viewClearPhoneNum.setOnClickListener(null);
    viewClearPhoneNum = null;
    viewEditImgVerCode.setOnClickListener(null);
    viewEditImgVerCode = null;
    viewImgVerCode.setOnClickListener(null);
    viewImgVerCode = null;
    viewImgVerCodeError.setOnClickListener(null);
    viewImgVerCodeError = null;
    viewClearImgVerCode.setOnClickListener(null);
    viewClearImgVerCode = null;
    viewEditSmsVerCode.setOnClickListener(null);
    viewEditSmsVerCode = null;
    viewGetSmsCode.setOnClickListener(null);
    viewGetSmsCode = null;
    viewClearSmsCode.setOnClickListener(null);
    viewClearSmsCode = null;
    viewBind.setOnClickListener(null);
    viewBind = null;
    viewOneKey.setOnClickListener(null);
    viewOneKey = null;
    viewTitleBarClose.setOnClickListener(null);
    viewTitleBarClose = null;
    viewUserProtocol.setOnClickListener(null);
    viewUserProtocol = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
  }
}
