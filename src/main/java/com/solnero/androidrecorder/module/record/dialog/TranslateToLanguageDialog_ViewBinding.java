/*
 * Connects a TranslateToLanguageDialog to its layout. Two image views are assigned to its fields,
 * and three views get debounced click listeners that call the dialog's handlers, which take no
 * View argument. unbind clears the fields and listeners and may be called only once.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class TranslateToLanguageDialog_ViewBinding implements Unbinder {
  private TranslateToLanguageDialog target;

  private View toChineseBtnView;

  private View toEnglishBtnView;

  private View cancelView;

  public TranslateToLanguageDialog_ViewBinding(final TranslateToLanguageDialog target, View source
      ) {
    this.target = target;

    View view;
    // Both ids are required, and a missing one throws with the field name in the message.
    // mTvToEnglishVip receives the view with id iv_to_english_vip, typed as an ImageView.
    target.mIvToChineseVip = Utils.findRequiredViewAsType(source, R.id.iv_to_chinese_vip, "field 'mIvToChineseVip'", ImageView.class);
    target.mTvToEnglishVip = Utils.findRequiredViewAsType(source, R.id.iv_to_english_vip, "field 'mTvToEnglishVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_chinese_btn, "method 'onClickToChineseBtn'");
    toChineseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToChineseBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_english_btn, "method 'onClickToEnglishBtn'");
    toEnglishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToEnglishBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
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
    TranslateToLanguageDialog target = this.target;
    // Clearing target first makes a repeated unbind fail instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvToChineseVip = null;
    target.mTvToEnglishVip = null;

    toChineseBtnView.setOnClickListener(null);
    toChineseBtnView = null;
    toEnglishBtnView.setOnClickListener(null);
    toEnglishBtnView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
