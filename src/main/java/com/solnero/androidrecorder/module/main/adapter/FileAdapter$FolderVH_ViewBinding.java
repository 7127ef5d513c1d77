/*
 * Does for FileAdapter.FolderVH what the file-row binding does for FileVH, with the five views a
 * folder row has: each field is looked up by id in the inflated row, and unbind clears them and
 * rejects a second call.
 */
package com.solnero.androidrecorder.module.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class FileAdapter$FolderVH_ViewBinding implements Unbinder {
  private FileAdapter.FolderVH target;

  @UiThread
  public FileAdapter$FolderVH_ViewBinding(FileAdapter.FolderVH target, View source) {
    this.target = target;

    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    // Only the set button is taken as plain View without a type check; the other lookups must
    // match their declared types.
    target.btnSet = Utils.findRequiredView(source, R.id.btn_set, "field 'btnSet'");
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.ivRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'ivRedPoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileAdapter.FolderVH target = this.target;
    // target is null after the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFileName = null;
    target.tvCreateTime = null;
    target.btnSet = null;
    target.ivSelect = null;
    target.ivRedPoint = null;
  }
}
