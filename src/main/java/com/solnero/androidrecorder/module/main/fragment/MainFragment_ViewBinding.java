/*
 * Finds the required views of a MainFragment's layout by id, assigns the title, banner, list,
 * empty-state and scroll views to its fields, and routes clicks from three buttons to one handler.
 * A missing id or a wrong view type throws in the constructor. unbind reverses both steps and may
 * run only once.
 */
package com.solnero.androidrecorder.module.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.hd.banner.Banner;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.scrollview.MainScrollView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View viewTitleVip;

  private View viewKnifeFirst;

  private View viewKnifeSecond;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // The VIP title button is both stored in a field and clickable. All three clickable views call
    // onKnifeClick with the clicked view, so that handler has to tell them apart, for example by
    // v.getId().
    view = Utils.findRequiredView(source, R.id.btn_title_vip, "field 'btnTitleVip' and method 'onKnifeClick'");
    target.btnTitleVip = view;
    viewTitleVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    target.mTvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mTvMainTitle'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    // This view is stored as a plain View with no type check, unlike mBanner above, which must be
    // a Banner.
    target.mBannerGoogle = Utils.findRequiredView(source, R.id.main_title_banner, "field 'mBannerGoogle'");
    target.mBannerGoogleTxt = Utils.findRequiredViewAsType(source, R.id.main_title_banner_text, "field 'mBannerGoogleTxt'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeRecyclerView.class);
    target.mRecyclerViewEmpty = Utils.findRequiredView(source, R.id.recycler_view_empty, "field 'mRecyclerViewEmpty'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_main_content, "field 'scrollView'", MainScrollView.class);
    target.recentUseTitleText = Utils.findRequiredViewAsType(source, R.id.recent_use_title_text, "field 'recentUseTitleText'", TextView.class);
    target.recentUseTitleTopLayout = Utils.findRequiredViewAsType(source, R.id.layout_recent_top, "field 'recentUseTitleTopLayout'", RelativeLayout.class);
    // These two buttons exist only for their clicks, so the fragment has no field for them. The
    // private fields here are the only references unbind can use to detach them.
    view = Utils.findRequiredView(source, R.id.btn_knife_first, "method 'onKnifeClick'");
    viewKnifeFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_knife_second, "method 'onKnifeClick'");
    viewKnifeSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // The first call clears this.target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleVip = null;
    target.mTvMainTitle = null;
    target.mBanner = null;
    target.mBannerGoogle = null;
    target.mBannerGoogleTxt = null;
    target.mRecyclerView = null;
    target.mRecyclerViewEmpty = null;
    target.scrollView = null;
    target.recentUseTitleText = null;
    target.recentUseTitleTopLayout = null;

    // Detaching each listener breaks the reference it holds to the fragment.
    viewTitleVip.setOnClickListener(null);
    viewTitleVip = null;
    viewKnifeFirst.setOnClickListener(null);
    viewKnifeFirst = null;
    viewKnifeSecond.setOnClickListener(null);
    viewKnifeSecond = null;
  }
}
