/*
 * Connects a VoiceSetDialog to its layout. The three IndicatorSeekBar fields are filled from
 * source. The outside frame, inner panel, cancel and done views get debounced listeners that
 * forward to the dialog's handlers with the clicked view. unbind undoes both steps, once.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;
import com.warkiz.widget.IndicatorSeekBar;

public class VoiceSetDialog_ViewBinding implements Unbinder {
  private VoiceSetDialog target;

  private View outSizeView;

  private View inSizeView;

  private View cancelBtnView;

  private View doneView;

  public VoiceSetDialog_ViewBinding(final VoiceSetDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup is required and typed; a missing id, or a view that is not an IndicatorSeekBar,
    // throws with the field name in the message.
    target.mSeekBarVoiceSpeed = Utils.findRequiredViewAsType(source, R.id.seek_bar_voice_speed, "field 'mSeekBarVoiceSpeed'", IndicatorSeekBar.class);
    target.mSeekBarVoiceVolume = Utils.findRequiredViewAsType(source, R.id.seek_bar_voice_volume, "field 'mSeekBarVoiceVolume'", IndicatorSeekBar.class);
    target.mSeekBarVoiceTone = Utils.findRequiredViewAsType(source, R.id.seek_bar_voice_tone, "field 'mSeekBarVoiceTone'", IndicatorSeekBar.class);
    view = Utils.findRequiredView(source, R.id.fl_out_side, "method 'onClickOutSize'");
    outSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOutSize(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_music, "method 'onClickInSize'");
    inSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInSize(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancelBtn'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancelBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClickDone'");
    doneView = view;
    // Like the other listeners it is debounced, dropping clicks that arrive before the main thread
    // has handled the first, so one fast double tap runs onClickDone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDone(v);
      }
    });
  }

  @Override
  public void unbind() {
    VoiceSetDialog target = this.target;
    // Throws on a second call. Afterwards the dialog's seek bar fields are null, so show() and the
    // seek listeners must not run after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBarVoiceSpeed = null;
    target.mSeekBarVoiceVolume = null;
    target.mSeekBarVoiceTone = null;

    outSizeView.setOnClickListener(null);
    outSizeView = null;
    inSizeView.setOnClickListener(null);
    inSizeView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
