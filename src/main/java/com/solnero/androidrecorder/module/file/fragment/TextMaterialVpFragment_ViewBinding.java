/*
 * Binds the mRecyclerView field of TextMaterialVpFragment to the RecyclerView in its layout, and
 * unbind sets that field back to null.
 */
package com.solnero.androidrecorder.module.file.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class TextMaterialVpFragment_ViewBinding implements Unbinder {
  private TextMaterialVpFragment target;

  public TextMaterialVpFragment_ViewBinding(TextMaterialVpFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TextMaterialVpFragment target = this.target;
    // target is cleared before the field, so a repeated unbind hits this check and throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
