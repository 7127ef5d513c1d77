/*
 * Wires the cancel button of a MoveToFolderDialog to its onClickCancel handler through a debounced
 * listener, and removes that listener on unbind. No views are stored on the dialog, and a second
 * unbind throws.
 */
package com.solnero.androidrecorder.module.main.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class MoveToFolderDialog_ViewBinding implements Unbinder {
  private MoveToFolderDialog target;

  private View btnCancel;

  public MoveToFolderDialog_ViewBinding(final MoveToFolderDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel(v);
      }
    });
  }

  @Override
  public void unbind() {
    MoveToFolderDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Detaching the listener ends the button's reference to the dialog held by the anonymous
    // handler.
    btnCancel.setOnClickListener(null);
    btnCancel = null;
  }
}
