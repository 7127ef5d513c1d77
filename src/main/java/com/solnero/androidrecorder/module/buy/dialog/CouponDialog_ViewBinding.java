/*
 * Connects both close views of CouponDialog, layout_dismiss and iv_close, to its onClickCloseBtn
 * through ButterKnife's DebouncingOnClickListener, which ignores clicks that follow another too
 * closely. Both views are stored so that unbind can later remove their listeners.
 */
package com.solnero.androidrecorder.module.buy.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class CouponDialog_ViewBinding implements Unbinder {
  private CouponDialog target;

  private View closeBtnOne;

  private View closeBtnTwo;

  public CouponDialog_ViewBinding(final CouponDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_dismiss, "method 'onClickCloseBtn'");
    closeBtnOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCloseBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickCloseBtn'");
    closeBtnTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCloseBtn(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // target becomes null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing both listeners stops later taps from reaching the dialog after unbind.
    closeBtnOne.setOnClickListener(null);
    closeBtnOne = null;
    closeBtnTwo.setOnClickListener(null);
    closeBtnTwo = null;
  }
}
