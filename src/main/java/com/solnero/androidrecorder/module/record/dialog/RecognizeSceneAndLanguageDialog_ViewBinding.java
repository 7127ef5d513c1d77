/*
 * Binds RecognizeSceneAndLanguageDialog to its layout: it stores both RecyclerViews into the
 * dialog and routes clicks from bg_dialog_in, cancel and tv_language to the dialog's handlers.
 * unbind() clears the dialog's fields and the listeners, and may run only once.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class RecognizeSceneAndLanguageDialog_ViewBinding implements Unbinder {
  private RecognizeSceneAndLanguageDialog target;

  private View viewInSide;

  private View viewCancel;

  private View viewLanguage;

  public RecognizeSceneAndLanguageDialog_ViewBinding(final RecognizeSceneAndLanguageDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType casts each list, and fails with the quoted description if the id is
    // missing or is not a RecyclerView.
    target.mRecyclerViewScene = Utils.findRequiredViewAsType(source, R.id.recyclerViewScene, "field 'mRecyclerViewScene'", RecyclerView.class);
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
    // tv_language shares onClickCancel with cancel, so a tap on it restores and saves the history
    // selection and closes the dialog.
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
    RecognizeSceneAndLanguageDialog target = this.target;
    // The nulled target field is what makes a second unbind() throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewScene = null;
    target.mRecyclerViewLanguage = null;

    // Each listener view is held in its own field so all three can be detached here.
    viewInSide.setOnClickListener(null);
    viewInSide = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
  }
}
