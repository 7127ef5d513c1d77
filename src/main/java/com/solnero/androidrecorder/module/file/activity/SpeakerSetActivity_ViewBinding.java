/*
 * Connects SpeakerSetActivity's title text, TabLayout and ViewPager to its fields and sends
 * back-button clicks to onClickTitleBarBackBtn through DebouncingOnClickListener, which drops
 * rapid repeats. Each lookup throws at once if its id is missing or has the wrong type. unbind
 * nulls the three fields, removes the listener, and throws if called twice.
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

public class SpeakerSetActivity_ViewBinding implements Unbinder {
  private SpeakerSetActivity target;

  /**
   * Holds the back button only so unbind can remove its listener, since the activity has no field
   * for it.
   */
  private View backBtnView;

  public SpeakerSetActivity_ViewBinding(final SpeakerSetActivity target, View source) {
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
    SpeakerSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBarText = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listener stops a late tap from calling into the activity after its fields are
    // null.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
