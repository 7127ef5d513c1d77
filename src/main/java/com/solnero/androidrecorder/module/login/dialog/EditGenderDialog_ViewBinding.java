/*
 * Binds the two choice views of the gender dialog layout to EditGenderDialog as TextView fields
 * and sends each tap to its matching handler. A cancel button is bound only for its click. Each
 * debouncing listener calls the dialog passed to the constructor. unbind may run once: it clears
 * both fields and removes all three listeners.
 */
package com.solnero.androidrecorder.module.login.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class EditGenderDialog_ViewBinding implements Unbinder {
  private EditGenderDialog target;

  private View manBtnView;

  private View womanBtnView;

  private View cancelBtnView;

  public EditGenderDialog_ViewBinding(EditGenderDialog target, View source) {
    this.target = target;

    View view;
    // The same view serves as both field and click source, so it is found untyped once and then
    // cast. If it is not a TextView, castView throws with a message naming 'tvMan'.
    view = Utils.findRequiredView(source, R.id.tv_man, "field 'tvMan' and method 'onClickManBtn'");
    target.tvMan = Utils.castView(view, R.id.tv_man, "field 'tvMan'", TextView.class);
    manBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickManBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_woman, "field 'tvWoman' and method 'onClickWomanBtn'");
    target.tvWoman = Utils.castView(view, R.id.tv_woman, "field 'tvWoman'", TextView.class);
    womanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWomanBtn(p0);
      }
    });
    // cancel_btn is bound for its click only, so the target has no field for it and only
    // cancelBtnView keeps it.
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
    EditGenderDialog target = this.target;
    // A second unbind throws here because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMan = null;
    target.tvWoman = null;

    manBtnView.setOnClickListener(null);
    manBtnView = null;
    womanBtnView.setOnClickListener(null);
    womanBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
