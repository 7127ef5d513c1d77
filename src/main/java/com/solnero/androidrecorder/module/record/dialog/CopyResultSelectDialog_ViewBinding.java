/*
 * Connects CopyResultSelectDialog to the views under a root view. Three ImageView fields are
 * filled by id, and four buttons get DebouncingOnClickListener instances that call the dialog's
 * copy-recognize, copy-translate, copy-all and cancel methods with no arguments. The button views
 * are kept only so unbind(), which may run once, can remove their listeners.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class CopyResultSelectDialog_ViewBinding implements Unbinder {
  private CopyResultSelectDialog target;

  private View copyRecognizeResultView;

  private View copyTranslateResultView;

  private View copyAllResultView;

  private View cancelView;

  /**
   * target is final because the anonymous listeners below capture it. A missing or wrongly typed
   * view throws while this constructor runs.
   */
  public CopyResultSelectDialog_ViewBinding(final CopyResultSelectDialog target, View source) {
    this.target = target;

    View view;
    // Only these three image views become dialog fields. The four buttons are bound to methods
    // alone, so the dialog holds no reference to them.
    target.mIvVipCopyRecognizeResult = Utils.findRequiredViewAsType(source, R.id.iv_vip_copy_recognize_result, "field 'mIvVipCopyRecognizeResult'", ImageView.class);
    target.mIvVipCopyTranslateResult = Utils.findRequiredViewAsType(source, R.id.iv_vip_copy_translate_result, "field 'mIvVipCopyTranslateResult'", ImageView.class);
    target.mIvVipCopyAllResult = Utils.findRequiredViewAsType(source, R.id.iv_vip_copy_all_result, "field 'mIvVipCopyAllResult'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_copy_recognize_result, "method 'onClickCopyRecognizeResultBtn'");
    copyRecognizeResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCopyRecognizeResultBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy_translate_result, "method 'onClickCopyTranslateResultBtn'");
    copyTranslateResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCopyTranslateResultBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy_all_result, "method 'onClickCopyAllResultBtn'");
    copyAllResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCopyAllResultBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy_cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    CopyResultSelectDialog target = this.target;
    // Clearing target before anything else makes a second unbind() throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvVipCopyRecognizeResult = null;
    target.mIvVipCopyTranslateResult = null;
    target.mIvVipCopyAllResult = null;

    // Removing the listeners stops clicks from reaching the dialog's methods once unbinding is
    // done.
    copyRecognizeResultView.setOnClickListener(null);
    copyRecognizeResultView = null;
    copyTranslateResultView.setOnClickListener(null);
    copyTranslateResultView = null;
    copyAllResultView.setOnClickListener(null);
    copyAllResultView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
