/*
 * Finds the share screen's title, time and size labels and its share buttons inside a root view,
 * assigns them to the activity's fields, and attaches debounced click listeners. Five share and
 * save views forward to the activity's single onClick(View), and the back view forwards to
 * onClickTitleBarBackBtn(View). The constructor fails fast with an exception naming the field if
 * an id is missing or mistyped. unbind must run exactly once afterward to null the fields and
 * remove every listener; calling it again throws.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class VideoShareActivity_ViewBinding implements Unbinder {
  private VideoShareActivity target;

  /**
   * Each of these six views is stored so unbind can clear the listener; only the WeChat and QQ
   * buttons also appear as activity fields.
   */
  private View shareWxView;

  private View shareQqView;

  private View localSaveView;

  private View shareElectricityView;

  private View shareChatView;

  private View backView;

  public VideoShareActivity_ViewBinding(final VideoShareActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarText = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_text, "field 'mTitleBarText'", TextView.class);
    target.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.time_txt, "field 'mTimeTxt'", TextView.class);
    target.sizeTxt = Utils.findRequiredViewAsType(source, R.id.size_txt, "field 'sizeTxt'", TextView.class);
    // The message mentions both the field and the method, because this one lookup serves both
    // bindings.
    view = Utils.findRequiredView(source, R.id.button_share_wx, "field 'mBtnShareWx' and method 'onClick'");
    target.mBtnShareWx = Utils.castView(view, R.id.button_share_wx, "field 'mBtnShareWx'", LinearLayout.class);
    shareWxView = view;
    // All five share and save views call the same onClick; the clicked view passed as v is what
    // the activity receives to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share_qq, "field 'mBtnShareQQ' and method 'onClick'");
    target.mBtnShareQQ = Utils.castView(view, R.id.button_share_qq, "field 'mBtnShareQQ'", LinearLayout.class);
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The local save view is bound only for clicks, so a layout without this id fails here even
    // though no field needs it.
    view = Utils.findRequiredView(source, R.id.local_save, "method 'onClick'");
    localSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share_electricity, "method 'onClick'");
    shareElectricityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share_chat, "method 'onClick'");
    shareChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_bar_back_btn, "method 'onClickTitleBarBackBtn'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the play screen's back handler, this one receives the clicked view.
        target.onClickTitleBarBackBtn(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoShareActivity target = this.target;
    // Reading the field first and then nulling it makes a second unbind hit this check instead of
    // clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarText = null;
    target.mTimeTxt = null;
    target.sizeTxt = null;
    target.mBtnShareWx = null;
    target.mBtnShareQQ = null;

    // Listeners are removed from the stored views, not from the activity fields, which are already
    // null at this point.
    shareWxView.setOnClickListener(null);
    shareWxView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    localSaveView.setOnClickListener(null);
    localSaveView = null;
    shareElectricityView.setOnClickListener(null);
    shareElectricityView = null;
    shareChatView.setOnClickListener(null);
    shareChatView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
