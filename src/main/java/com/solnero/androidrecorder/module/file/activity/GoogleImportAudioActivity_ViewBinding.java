/*
 * Connects GoogleImportAudioActivity's title text, right-hand title button, scan-status layout,
 * tips text and SearchView to its fields. It also sends clicks on the right button and on the back
 * button to onClickTitleBarRightBtn and onClickTitleBarBackBtn. Both clicks pass through
 * DebouncingOnClickListener, so quick repeated taps are dropped. unbind clears the five fields and
 * both listeners, and throws if called again.
 */
package com.solnero.androidrecorder.module.file.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.search.SearchView;

public class GoogleImportAudioActivity_ViewBinding implements Unbinder {
  private GoogleImportAudioActivity target;

  private View backBtnView;

  private View titleBarRightView;

  public GoogleImportAudioActivity_ViewBinding(final GoogleImportAudioActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_text, "field 'mTvTitleBarTitle'", TextView.class);
    // In this activity the right button is an ImageView; it is found once and used both as the
    // field and as the click source.
    view = Utils.findRequiredView(source, R.id.imgBtn_title_bar_right, "field 'mTitleBarRight' and method 'onClickTitleBarRightBtn'");
    target.mTitleBarRight = Utils.castView(view, R.id.imgBtn_title_bar_right, "field 'mTitleBarRight'", ImageView.class);
    titleBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTitleBarRightBtn();
      }
    });
    // The scan-status layout is kept as a plain View, so its type is not checked.
    target.mLayoutScanStatus = Utils.findRequiredView(source, R.id.layout_voice_file_scan_status, "field 'mLayoutScanStatus'");
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    // The back button is stored only in backBtnView, for unbind, because the activity has no field
    // for it.
    view = Utils.findRequiredView(source, R.id.imgBtn_title_bar_back, "method 'onClickTitleBarBackBtn'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTitleBarBackBtn();
      }
    });
  }

  @Override
  public void unbind() {
    GoogleImportAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBarTitle = null;
    target.mTitleBarRight = null;
    target.mLayoutScanStatus = null;
    target.mTvTips = null;
    target.mSearchView = null;

    // Detaching the listeners lets no click reach the activity after its fields have been nulled.
    titleBarRightView.setOnClickListener(null);
    titleBarRightView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
