/*
 * Connects ImportAudioActivity's ViewPager, TabLayout, title text, right-hand title text button,
 * scan-status layout, tips text and SearchView to its fields. It routes clicks on the right text
 * and on the back button to onClickTitleBarRightBtn and onClickTitleBarBackBtn through
 * DebouncingOnClickListener. The constructor throws at the first missing id or wrong type. unbind
 * clears all seven fields and both listeners, and may run only once.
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
import com.solnero.androidrecorder.view.search.SearchView;

public class ImportAudioActivity_ViewBinding implements Unbinder {
  private ImportAudioActivity target;

  private View titleBarRightView;

  private View backBtnView;

  public ImportAudioActivity_ViewBinding(final ImportAudioActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_text, "field 'mTvTitleBarTitle'", TextView.class);
    // The right-hand control here is a TextView; the single lookup gives both the typed field and
    // the view that receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_title_bar_right, "field 'mTvTitleBarRight' and method 'onClickTitleBarRightBtn'");
    target.mTvTitleBarRight = Utils.castView(view, R.id.tv_title_bar_right, "field 'mTvTitleBarRight'", TextView.class);
    titleBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTitleBarRightBtn();
      }
    });
    // Bound as a plain View with no type cast.
    target.mLayoutScanStatus = Utils.findRequiredView(source, R.id.layout_voice_file_scan_status, "field 'mLayoutScanStatus'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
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
    ImportAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.mViewPager = null;
    target.mTvTitleBarTitle = null;
    target.mTvTitleBarRight = null;
    target.mLayoutScanStatus = null;
    target.mTabLayout = null;
    target.mTvTips = null;
    target.mSearchView = null;

    // Both click views were stored during construction so they can be detached here.
    titleBarRightView.setOnClickListener(null);
    titleBarRightView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
