/*
 * Binds SpeakerSetVpFragment's single mRecyclerView field to the RecyclerView in the given source
 * view. findRequiredViewAsType fails if that view is missing or has another type.
 */
package com.solnero.androidrecorder.module.file.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class SpeakerSetVpFragment_ViewBinding implements Unbinder {
  private SpeakerSetVpFragment target;

  public SpeakerSetVpFragment_ViewBinding(SpeakerSetVpFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SpeakerSetVpFragment target = this.target;
    // Throws if the bindings were already released, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
