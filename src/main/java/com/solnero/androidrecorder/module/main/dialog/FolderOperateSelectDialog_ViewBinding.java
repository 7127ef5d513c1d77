/*
 * Connects a FolderOperateSelectDialog to its layout by routing the rename, delete and cancel
 * buttons to the dialog's matching click handlers; no views are stored on the dialog itself. The
 * three buttons are kept in private fields so unbind can detach their listeners, and unbind may
 * run only once.
 */
package com.solnero.androidrecorder.module.main.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class FolderOperateSelectDialog_ViewBinding implements Unbinder {
  private FolderOperateSelectDialog target;

  private View btnRename;

  private View btnDelete;

  private View btnCancel;

  public FolderOperateSelectDialog_ViewBinding(final FolderOperateSelectDialog target,
      View source) {
    this.target = target;

    View view;
    // The lookup fails construction if btn_rename is absent, naming onClickRename in the message;
    // the debounced listener filters rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.btn_rename, "method 'onClickRename'");
    btnRename = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRename(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClickDelete'");
    btnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelete(v);
      }
    });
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
    FolderOperateSelectDialog target = this.target;
    // With no dialog fields to clear, unbind only nulls target and then removes the listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    btnRename.setOnClickListener(null);
    btnRename = null;
    btnDelete.setOnClickListener(null);
    btnDelete = null;
    btnCancel.setOnClickListener(null);
    btnCancel = null;
  }
}
