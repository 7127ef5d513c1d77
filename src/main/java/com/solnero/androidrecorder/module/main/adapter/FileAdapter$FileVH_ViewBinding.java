/*
 * Copies views out of a file row's layout into the matching fields of a FileAdapter.FileVH holder,
 * and clears those fields again on request. The constructor runs once per holder, reached through
 * ButterKnife.bind in the holder's constructor. Each required lookup fails with an error naming
 * the field when the id is missing or the view has another type. unbind nulls the holder reference
 * first, so a second call is rejected.
 */
package com.solnero.androidrecorder.module.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class FileAdapter$FileVH_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private FileAdapter.FileVH target;

  @UiThread
  public FileAdapter$FileVH_ViewBinding(FileAdapter.FileVH target, View source) {
    this.target = target;

    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.btnPlayer = Utils.findRequiredViewAsType(source, R.id.btn_player, "field 'btnPlayer'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.ivRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'ivRedPoint'", ImageView.class);
    target.buttomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'buttomLayout'", LinearLayout.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.tvDuringTime = Utils.findRequiredViewAsType(source, R.id.tv_during_time, "field 'tvDuringTime'", TextView.class);
    target.tvFileState = Utils.findRequiredViewAsType(source, R.id.tv_file_state, "field 'tvFileState'", TextView.class);
    // Set and share are taken as plain View, so no type is checked for these two.
    target.btnSet = Utils.findRequiredView(source, R.id.btn_set, "field 'btnSet'");
    target.btnShare = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FileAdapter.FileVH target = this.target;
    // A second unbind stops here, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect = null;
    target.btnPlayer = null;
    target.tvFileName = null;
    target.ivRedPoint = null;
    target.buttomLayout = null;
    target.tvCreateTime = null;
    target.tvFileSize = null;
    target.tvDuringTime = null;
    target.tvFileState = null;
    target.btnSet = null;
    target.btnShare = null;
  }
}
