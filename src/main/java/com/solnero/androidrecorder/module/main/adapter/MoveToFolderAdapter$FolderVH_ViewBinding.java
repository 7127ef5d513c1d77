/*
 * Binds the two row views of a MoveToFolderAdapter.FolderVH (the icon and the name text) from the
 * inflated row, and clears them again on unbind. A missing id fails at construction with a message
 * naming the field.
 */
package com.solnero.androidrecorder.module.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class MoveToFolderAdapter$FolderVH_ViewBinding implements Unbinder {
  private MoveToFolderAdapter.FolderVH target;

  public MoveToFolderAdapter$FolderVH_ViewBinding(MoveToFolderAdapter.FolderVH target, View source) {
    this.target = target;

    target.ivFileIcon = Utils.findRequiredViewAsType(source, R.id.iv_file_icon, "field 'ivFileIcon'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
  }

  @Override
  public void unbind() {
    MoveToFolderAdapter.FolderVH target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFileIcon = null;
    target.tvFileName = null;
  }
}
