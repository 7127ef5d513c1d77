/*
 * Connects TextMaterialActivity's title text, TabLayout and ViewPager to its fields and routes
 * back-button clicks to onClickTitleBarBackBtn through DebouncingOnClickListener, so quick
 * repeated taps are ignored. A missing id or a view of the wrong type makes the constructor throw.
 * unbind nulls the three fields, detaches the listener, and rejects a second call.
 */
package com.solnero.androidrecorder.module.file.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solnero.androidrecorder.R;

public class TextMaterialActivity_ViewBinding implements Unbinder {
  private TextMaterialActivity target;

  /**
   * Kept only for unbind; the back button is reached through this reference, not through a field
   * of the activity.
   */
  private View backBtnView;

  public TextMaterialActivity_ViewBinding(final TextMaterialActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitleBarText = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_text, "field 'mTvTitleBarText'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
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
    TextMaterialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBarText = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // The listener is cleared so that a tap after unbind cannot reach an activity whose fields are
    // already null.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
