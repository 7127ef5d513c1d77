/*
 * Connects SceneAdapter.VH to its row view. The constructor looks up the required textView and
 * stores it on the holder. unbind clears that field and the stored target, so a second unbind
 * throws IllegalStateException.
 */
package com.solnero.androidrecorder.module.record.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class SceneAdapter$VH_ViewBinding implements Unbinder {
  private SceneAdapter.VH target;

  public SceneAdapter$VH_ViewBinding(SceneAdapter.VH target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
