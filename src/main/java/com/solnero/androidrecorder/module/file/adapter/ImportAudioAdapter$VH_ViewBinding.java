/*
 * Binds the eight row views of ImportAudioAdapter.VH. The constructor finds each one in the source
 * view and writes it into the holder's field. unbind nulls them all and clears target, so it can
 * run only once.
 */
package com.solnero.androidrecorder.module.file.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class ImportAudioAdapter$VH_ViewBinding implements Unbinder {
  private ImportAudioAdapter.VH target;

  public ImportAudioAdapter$VH_ViewBinding(ImportAudioAdapter.VH target,
      View source) {
    this.target = target;

    target.btnPlayer = Utils.findRequiredViewAsType(source, R.id.btn_player, "field 'btnPlayer'", ImageView.class);
    // Looked up by the same literal id that VH's tvFileName annotation uses; the two must stay in
    // step.
    target.tvFileName = Utils.findRequiredViewAsType(source, 2131297309, "field 'tvFileName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    // layoutPlay is taken as a plain View, so no type is checked for it.
    target.layoutPlay = Utils.findRequiredView(source, R.id.layout_play, "field 'layoutPlay'");
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.sb_progressbar, "field 'seekBar'", SeekBar.class);
    target.tvCurTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurTime'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
  }

  @Override
  public void unbind() {
    ImportAudioAdapter.VH target = this.target;
    // A repeat call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPlayer = null;
    target.tvFileName = null;
    target.tvTime = null;
    target.tvSize = null;
    target.layoutPlay = null;
    target.seekBar = null;
    target.tvCurTime = null;
    target.tvDuration = null;
  }
}
