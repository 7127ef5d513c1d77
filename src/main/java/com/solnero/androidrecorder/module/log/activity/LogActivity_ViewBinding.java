/*
 * Attaches click handlers to the back and clear buttons of LogActivity and forwards each click to
 * onBackClick or onClearClick. No view fields are set on the activity. The binding keeps the two
 * views only so that unbind can detach their listeners.
 */
package com.solnero.androidrecorder.module.log.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class LogActivity_ViewBinding implements Unbinder {
  private LogActivity target;

  private View viewBack;

  private View viewClear;

  public LogActivity_ViewBinding(final LogActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBtnBack'");
    viewBack = view;
    // DebouncingOnClickListener ignores a repeat click that arrives too soon after one it just
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onClickBtnClear'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
