/*
 * Connects SceneLanguageAdapter.VH to its row view. The constructor looks up textView and
 * imageView and fails if either is absent or of another type. unbind nulls both fields and the
 * target, so a second unbind throws IllegalStateException.
 */
package com.solnero.androidrecorder.module.record.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class SceneLanguageAdapter$VH_ViewBinding implements Unbinder {
  private SceneLanguageAdapter.VH target;

  public SceneLanguageAdapter$VH_ViewBinding(SceneLanguageAdapter.VH target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // Both layouts that onCreateViewHolder may inflate must carry these two ids.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneLanguageAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
  }
}
