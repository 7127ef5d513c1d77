/*
 * Connects FileCloudSaveActivity's fields to the views in its layout and routes two clicks to it:
 * btn_join_vip goes to onClickJoinVipBtn, and the title-bar back button goes to
 * onClickTitleBarBackBtn. The constructor does the lookups in order and throws at the first
 * missing id or wrong type, so the layout must contain all of them. unbind reverses this work: it
 * nulls each field, detaches both listeners, and throws if called a second time.
 */
package com.solnero.androidrecorder.module.file.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.search.SearchView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FileCloudSaveActivity_ViewBinding implements Unbinder {
  private FileCloudSaveActivity target;

  /**
   * Held only so that unbind can detach its listener, since the back button has no field in the
   * activity.
   */
  private View backBtnView;

  private View joinVipView;

  public FileCloudSaveActivity_ViewBinding(final FileCloudSaveActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitleBarText = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_text, "field 'mTvTitleBarText'", TextView.class);
    target.mImgNoFile = Utils.findRequiredViewAsType(source, R.id.img_no_file, "field 'mImgNoFile'", ImageView.class);
    target.mTvRecycleViewEmpty = Utils.findRequiredViewAsType(source, R.id.tv_recycle_view_empty, "field 'mTvRecycleViewEmpty'", TextView.class);
    // Looked up as a plain View, so no type is checked for this field.
    target.mLayoutRecycleViewEmpty = Utils.findRequiredView(source, R.id.layout_recycle_view_empty, "field 'mLayoutRecycleViewEmpty'");
    // One lookup serves both uses: the view is found once, cast to LottieAnimationView for the
    // field, and given the click listener unchanged.
    view = Utils.findRequiredView(source, R.id.btn_join_vip, "field 'mBtnJoinVip' and method 'onClickJoinVipBtn'");
    target.mBtnJoinVip = Utils.castView(view, R.id.btn_join_vip, "field 'mBtnJoinVip'", LottieAnimationView.class);
    joinVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickJoinVipBtn();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycle_view, "field 'mRecyclerView'", SwipeRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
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
    FileCloudSaveActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBarText = null;
    target.mImgNoFile = null;
    target.mTvRecycleViewEmpty = null;
    target.mLayoutRecycleViewEmpty = null;
    target.mBtnJoinVip = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mSearchView = null;

    // Listeners are removed after the fields are nulled. This works only because both views were
    // saved in fields of the binding and not kept just as locals.
    joinVipView.setOnClickListener(null);
    joinVipView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
