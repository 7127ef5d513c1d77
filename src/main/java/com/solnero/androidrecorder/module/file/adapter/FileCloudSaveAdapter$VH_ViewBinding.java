/*
 * Implements ButterKnife's Unbinder for FileCloudSaveAdapter.VH. The constructor finds the five
 * row views in the inflated source view and writes them into the holder's fields, and unbind nulls
 * those same fields. The target field doubles as the bound flag.
 */
package com.solnero.androidrecorder.module.file.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class FileCloudSaveAdapter$VH_ViewBinding implements Unbinder {
  private FileCloudSaveAdapter.VH target;

  /**
   * Each lookup throws with a message naming the field if the id is absent or the view has another
   * type, so the row layout must hold all five ids.
   */
  public FileCloudSaveAdapter$VH_ViewBinding(FileCloudSaveAdapter.VH target,
      View source) {
    this.target = target;

    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.tvDuringTime = Utils.findRequiredViewAsType(source, R.id.tv_during_time, "field 'tvDuringTime'", TextView.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", ImageView.class);
  }

  @Override
  public void unbind() {
    FileCloudSaveAdapter.VH target = this.target;
    // A second call throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFileName = null;
    target.tvCreateTime = null;
    target.tvFileSize = null;
    target.tvDuringTime = null;
    target.btnDownload = null;
  }
}
