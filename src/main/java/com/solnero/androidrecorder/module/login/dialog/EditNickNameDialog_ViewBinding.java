/*
 * Binds the rename input of the nickname dialog layout to EditNickNameDialog as an EditText. It
 * sends the clicks of btn_nick_name_ok and btn_nick_name_cancel to the dialog's OK and cancel
 * handlers. unbind may run once: it clears the input field and removes both listeners.
 */
package com.solnero.androidrecorder.module.login.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class EditNickNameDialog_ViewBinding implements Unbinder {
  private EditNickNameDialog target;

  private View okBtnView;

  private View cancelBtnView;

  public EditNickNameDialog_ViewBinding(EditNickNameDialog target, View source) {
    this.target = target;

    // The layout view must be an EditText. A different class or a missing id makes the lookup
    // throw with the 'etRename' description.
    target.etRename = Utils.findRequiredViewAsType(source, R.id.et_rename, "field 'etRename'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_nick_name_ok, "method 'onClickOkBtn'");
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOkBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nick_name_cancel, "method 'onClickCancelBtn'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditNickNameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRename = null;

    // The listeners are removed because each one still holds the dialog passed to the constructor.
    okBtnView.setOnClickListener(null);
    okBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
