/*
 * Binds GoogleLanguageDialog's views: it stores the language RecyclerView into the dialog, routes
 * clicks from three views to the dialog's handlers, and undoes both in unbind().
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class GoogleLanguageDialog_ViewBinding implements Unbinder {
  private GoogleLanguageDialog target;

  private View viewInSide;

  private View viewCancel;

  private View viewLanguage;

  public GoogleLanguageDialog_ViewBinding(final GoogleLanguageDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts the found view, and fails if recyclerViewLanguage is
    // missing or is not a RecyclerView.
    target.mRecyclerViewLanguage = Utils.findRequiredViewAsType(source, R.id.recyclerViewLanguage, "field 'mRecyclerViewLanguage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bg_dialog_in, "method 'onClickInSide'");
    viewInSide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInSide(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel(v);
      }
    });
    // Both cancel and tv_language call onClickCancel, so a tap on the language label acts as
    // cancel; each view gets its own field so unbind() can clear both.
    view = Utils.findRequiredView(source, R.id.tv_language, "method 'onClickCancel'");
    viewLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel(v);
      }
    });
  }

  @Override
  public void unbind() {
    GoogleLanguageDialog target = this.target;
    // Throws on a second unbind(), because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewLanguage = null;

    viewInSide.setOnClickListener(null);
    viewInSide = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
  }
}
