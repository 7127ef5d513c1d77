/*
 * Connects SelectOnlineMusicDialog to its layout. The constructor looks up the list view and three
 * clickable views in source and routes their clicks to the dialog's handlers; unbind reverses
 * this. Each lookup throws with the field or method name in its message if the id is missing.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class SelectOnlineMusicDialog_ViewBinding implements Unbinder {
  private SelectOnlineMusicDialog target;

  private View outSideView;

  private View inSizeView;

  private View cancelBtnView;

  public SelectOnlineMusicDialog_ViewBinding(final SelectOnlineMusicDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_music, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_out_side, "method 'onClickOutSide'");
    outSideView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has handled
    // the first, so one fast double tap dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOutSide(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_music, "method 'onClickInSize'");
    inSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInSize(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancelBtn'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancelBtn(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectOnlineMusicDialog target = this.target;
    // A second unbind throws, because the first one clears target. Listeners are removed so the
    // views no longer reach the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    outSideView.setOnClickListener(null);
    outSideView = null;
    inSizeView.setOnClickListener(null);
    inSizeView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
