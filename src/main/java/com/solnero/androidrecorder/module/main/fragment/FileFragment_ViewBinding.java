/*
 * Finds each required view of a FileFragment's layout by resource id, stores most of them in the
 * fragment's fields, and routes clicks from the title-bar buttons and the select-all and delete
 * buttons to the fragment's handlers. All lookups run in the constructor, so a missing id or a
 * wrong view type fails at bind time instead of at first use. Each clickable view is also kept in
 * a private field here, so unbind can detach its listener. unbind may run only once, and it leaves
 * the fragment's view fields null.
 */
package com.solnero.androidrecorder.module.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.scrollview.OverScrollLayout;
import com.solnero.androidrecorder.view.search.SearchView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private FileFragment target;

  /**
   * Private references to the clickable views, like this one, let unbind remove listeners even
   * after it has nulled the matching fragment fields.
   */
  private View viewTitleBarText;

  private View viewAddFolder;

  private View viewGoogleAddFolder;

  private View viewCloudFile;

  private View viewParentFile;

  private View viewSetBtn;

  private View viewCancelBtn;

  private View viewSelectAllFile;

  private View viewDeleteSelected;

  /**
   * Each id below must exist under source, because findRequiredView throws IllegalStateException
   * when an id is absent. The error names the field or method given in the description string.
   */
  public FileFragment_ViewBinding(final FileFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredView(source, R.id.layout_title_bar, "field 'mTitleBar'");
    view = Utils.findRequiredView(source, R.id.tv_title_bar_text, "field 'mTvTitleBarText' and method 'onClickTitleBarTextBtn'");
    // castView checks that the found view is a TextView and throws if it is not, so the layout's
    // view type must match the field type.
    target.mTvTitleBarText = Utils.castView(view, R.id.tv_title_bar_text, "field 'mTvTitleBarText'", TextView.class);
    viewTitleBarText = view;
    // The debouncing listener ignores clicks that arrive before it re-enables on the next
    // main-thread pass, so a fast double tap reaches the handler once. The listener captures the
    // final target parameter, not the field, so it keeps the fragment reachable until unbind
    // detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleBarTextBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_add_folder, "field 'titleBarAddFolder' and method 'onClickAddFolderBtn'");
    target.titleBarAddFolder = view;
    viewAddFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddFolderBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_google_add_folder, "field 'titleBarGoogleAddFolder' and method 'onClickTitleBarGoogleAddFolder'");
    target.titleBarGoogleAddFolder = view;
    viewGoogleAddFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleBarGoogleAddFolder(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_cloud_file, "field 'titleBarCloudFile' and method 'onClickTitleBarCloudFile'");
    target.titleBarCloudFile = view;
    viewCloudFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleBarCloudFile(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_bar_parent_file, "field 'mTitleBarParentFile' and method 'onClickTitleBarParentFile'");
    target.mTitleBarParentFile = view;
    viewParentFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleBarParentFile(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_bar_set_btn, "field 'mTitleBarSetBtn' and method 'onClickTitleBarSetBtn'");
    target.mTitleBarSetBtn = view;
    viewSetBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleBarSetBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_bar_cancel_btn, "field 'mTitleBarCancelBtn' and method 'onClickTitleBarCancelBtn'");
    target.mTitleBarCancelBtn = view;
    viewCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleBarCancelBtn(v);
      }
    });
    // These views are stored only and get no click handler. findRequiredViewAsType does the lookup
    // and the type check in one step.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeRecyclerView.class);
    target.mTvRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.tv_recycler_view_empty, "field 'mTvRecyclerViewEmpty'", TextView.class);
    target.mImgNoFile = Utils.findRequiredViewAsType(source, R.id.img_no_file, "field 'mImgNoFile'", ImageView.class);
    target.mLayoutRecyclerViewEmpty = Utils.findRequiredView(source, R.id.layout_recycler_view_empty, "field 'mLayoutRecyclerViewEmpty'");
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    target.mBtnSelectAll = Utils.findRequiredViewAsType(source, R.id.btn_select_all, "field 'mBtnSelectAll'", TextView.class);
    target.mSelectAllImage = Utils.findRequiredViewAsType(source, R.id.img_select_all, "field 'mSelectAllImage'", ImageView.class);
    target.mLayoutBottomView = Utils.findRequiredView(source, R.id.layout_bottom_view, "field 'mLayoutBottomView'");
    target.mAnimAddCloudSave = Utils.findRequiredViewAsType(source, R.id.anim_add_cloud_save, "field 'mAnimAddCloudSave'", ImageView.class);
    target.mOverScrollLayout = Utils.findRequiredViewAsType(source, R.id.over_scroll_layout, "field 'mOverScrollLayout'", OverScrollLayout.class);
    // This button is bound only for its click: the fragment gets no field for it, and its handler
    // takes no View argument.
    view = Utils.findRequiredView(source, R.id.btn_select_all_file, "method 'onClickSelectAllFileBtn'");
    viewSelectAllFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectAllFileBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_selected, "method 'onClickDeleteSelectedBtn'");
    viewDeleteSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDeleteSelectedBtn();
      }
    });
  }

  @Override
  public void unbind() {
    FileFragment target = this.target;
    // A repeated call fails here, because the first call clears this.target before doing anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the view hierarchy be collected after the fragment's view is
    // destroyed, even if the fragment object lives on.
    target.mTitleBar = null;
    target.mTvTitleBarText = null;
    target.titleBarAddFolder = null;
    target.titleBarGoogleAddFolder = null;
    target.titleBarCloudFile = null;
    target.mTitleBarParentFile = null;
    target.mTitleBarSetBtn = null;
    target.mTitleBarCancelBtn = null;
    target.mRecyclerView = null;
    target.mTvRecyclerViewEmpty = null;
    target.mImgNoFile = null;
    target.mLayoutRecyclerViewEmpty = null;
    target.mSearchView = null;
    target.mBtnSelectAll = null;
    target.mSelectAllImage = null;
    target.mLayoutBottomView = null;
    target.mAnimAddCloudSave = null;
    target.mOverScrollLayout = null;

    // Each listener holds the fragment, so removing it stops a view that outlives this binding
    // from keeping the fragment alive or calling its handlers.
    viewTitleBarText.setOnClickListener(null);
    viewTitleBarText = null;
    viewAddFolder.setOnClickListener(null);
    viewAddFolder = null;
    viewGoogleAddFolder.setOnClickListener(null);
    viewGoogleAddFolder = null;
    viewCloudFile.setOnClickListener(null);
    viewCloudFile = null;
    viewParentFile.setOnClickListener(null);
    viewParentFile = null;
    viewSetBtn.setOnClickListener(null);
    viewSetBtn = null;
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;
    viewSelectAllFile.setOnClickListener(null);
    viewSelectAllFile = null;
    viewDeleteSelected.setOnClickListener(null);
    viewDeleteSelected = null;
  }
}
