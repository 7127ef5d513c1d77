/*
 * Binds ImportAudioVpFragment's fields to its layout: mRecyclerView must be a RecyclerView, and
 * mLayoutRecyclerViewEmpty is taken as a plain View by numeric id. Both lookups are required, so a
 * missing view fails at bind time. unbind nulls both fields and works only once.
 */
package com.solnero.androidrecorder.module.file.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class ImportAudioVpFragment_ViewBinding implements Unbinder {
  private ImportAudioVpFragment target;

  public ImportAudioVpFragment_ViewBinding(ImportAudioVpFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutRecyclerViewEmpty = Utils.findRequiredView(source, 2131296829, "field 'mLayoutRecyclerViewEmpty'");
  }

  @Override
  public void unbind() {
    ImportAudioVpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayoutRecyclerViewEmpty = null;
  }
}
