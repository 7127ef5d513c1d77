/*
 * Connects SelectOnlineMusicAdapter.VH to its row view. The constructor looks up the play button,
 * the progress bar, the status text and the name and size labels, and each one is required and
 * type-checked. unbind nulls all five fields and the target, so it can run only once.
 */
package com.solnero.androidrecorder.module.record.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class SelectOnlineMusicAdapter$VH_ViewBinding implements Unbinder {
  private SelectOnlineMusicAdapter.VH target;

  public SelectOnlineMusicAdapter$VH_ViewBinding(SelectOnlineMusicAdapter.VH target, View source) {
    this.target = target;

    // The layout inflated by onCreateViewHolder must hold all five ids. A missing one fails when
    // the holder is created, before any row is bound.
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvProgressBar = Utils.findRequiredViewAsType(source, R.id.tvProgressBar, "field 'tvProgressBar'", TextView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tvFileSize, "field 'tvFileSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOnlineMusicAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPlay = null;
    target.progressBar = null;
    target.tvProgressBar = null;
    target.tvFileName = null;
    target.tvFileSize = null;
  }
}
