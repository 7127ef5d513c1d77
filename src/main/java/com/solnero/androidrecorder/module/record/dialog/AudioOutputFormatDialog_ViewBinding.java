/*
 * Connects AudioOutputFormatDialog to its inflated views. It fills the four check-mark image
 * fields and attaches click handlers that forward taps on the four radio buttons, Cancel and Done
 * to the dialog's handler methods. The clickable views are kept in fields so unbind can detach
 * their listeners and then drop every reference. unbind works once; a second call throws.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class AudioOutputFormatDialog_ViewBinding implements Unbinder {
  private AudioOutputFormatDialog dialog;

  /**
   * This reference and the five that follow are kept only so unbind can remove the listeners.
   */
  private View radioMp3;

  private View radioWav;

  private View radioAmr;

  private View radioWma;

  private View cancelButton;

  private View doneButton;

  public AudioOutputFormatDialog_ViewBinding(AudioOutputFormatDialog dialog, View source) {
    this.dialog = dialog;

    // Each required lookup throws if the id is missing or the view is not an ImageView. The quoted
    // text names the target field in that error.
    dialog.mIvWav = Utils.findRequiredViewAsType(source, R.id.iv_wav, "field 'mIvWav'", ImageView.class);
    dialog.mIvMp3 = Utils.findRequiredViewAsType(source, R.id.iv_mp3, "field 'mIvMp3'", ImageView.class);
    dialog.mIvAmr = Utils.findRequiredViewAsType(source, R.id.iv_amr, "field 'mIvAmr'", ImageView.class);
    dialog.mIvWma = Utils.findRequiredViewAsType(source, R.id.iv_wma, "field 'mIvWma'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rb_mp3, "method 'onRadioButtonAmrClicked'");
    radioMp3 = view;
    // All four radio buttons route to the same handler, which tells them apart by view id.
    // DebouncingOnClickListener drops a tap that arrives while an earlier debounced click is still
    // pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        dialog.onRadioButtonAmrClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wav, "method 'onRadioButtonAmrClicked'");
    radioWav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        dialog.onRadioButtonAmrClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_amr, "method 'onRadioButtonAmrClicked'");
    radioAmr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        dialog.onRadioButtonAmrClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wma, "method 'onRadioButtonAmrClicked'");
    radioWma = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        dialog.onRadioButtonAmrClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancelBtn'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        dialog.onClickCancelBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onClickDone'");
    doneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        dialog.onClickDone(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the dialog's fields be cleared after the member is nulled. The null
    // member is what marks the bindings as already cleared.
    AudioOutputFormatDialog dialog = this.dialog;
    if (dialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.dialog = null;

    dialog.mIvWav = null;
    dialog.mIvMp3 = null;
    dialog.mIvAmr = null;
    dialog.mIvWma = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // dialog.
    radioMp3.setOnClickListener(null);
    radioMp3 = null;
    radioWav.setOnClickListener(null);
    radioWav = null;
    radioAmr.setOnClickListener(null);
    radioAmr = null;
    radioWma.setOnClickListener(null);
    radioWma = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    doneButton.setOnClickListener(null);
    doneButton = null;
  }
}
