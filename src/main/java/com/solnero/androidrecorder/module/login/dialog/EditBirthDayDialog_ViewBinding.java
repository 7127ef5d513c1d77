/*
 * Connects the date picker in the birthday dialog layout to EditBirthDayDialog and sends the OK
 * and cancel button clicks to the dialog's handlers through debouncing listeners. unbind undoes
 * the constructor's work and may run only once.
 */
package com.solnero.androidrecorder.module.login.dialog;

import android.view.View;
import android.widget.DatePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class EditBirthDayDialog_ViewBinding implements Unbinder {
  private EditBirthDayDialog target;

  private View okBtnView;

  private View cancelBtnView;

  public EditBirthDayDialog_ViewBinding(EditBirthDayDialog target, View source) {
    this.target = target;

    // The picker is the only field stored on the target. The buttons are kept privately only so
    // that unbind can remove their listeners.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'onClickOkBtn'");
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOkBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onClickCancelBtn'");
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
    EditBirthDayDialog target = this.target;
    // Because this.target is cleared first, a repeated unbind throws here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;

    okBtnView.setOnClickListener(null);
    okBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
