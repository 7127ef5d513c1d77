/*
 * Connects an AudioFormatSelectDialog to its layout. Eight format buttons (MP3, WAV, FLAC, AAC,
 * M4A, WMA, OGG, AMR) are stored on the dialog and routed to its per-format click handlers. The
 * seven dividers that follow MP3 are stored without handlers, and the cancel button gets only a
 * handler. The constructor does all lookups and wiring at once, and unbind undoes it; after that
 * the object cannot be used again.
 */
package com.solnero.androidrecorder.module.main.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class AudioFormatSelectDialog_ViewBinding implements Unbinder {
  private AudioFormatSelectDialog target;

  /**
   * These are private copies of each clickable view. unbind nulls the dialog's own fields first,
   * so these copies are what let it remove the listeners afterwards; cancel has no dialog field at
   * all.
   */
  private View btnMp3;

  private View btnWav;

  private View btnFlac;

  private View btnAac;

  private View btnM4a;

  private View btnWma;

  private View btnOgg;

  private View btnAmr;

  private View btnCancel;

  public AudioFormatSelectDialog_ViewBinding(final AudioFormatSelectDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and uses the quoted text to name
    // the field and method in the message.
    view = Utils.findRequiredView(source, R.id.btn_mp3, "field 'mBtnMp3' and method 'onClickMp3Btn'");
    target.mBtnMp3 = view;
    btnMp3 = view;
    // DebouncingOnClickListener drops taps that arrive before it re-enables itself, so taps in
    // quick succession on any bound button do not all reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMp3Btn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wav, "field 'mBtnWav' and method 'onClickWavBtn'");
    target.mBtnWav = view;
    btnWav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWavBtn(v);
      }
    });
    // Divider lookups are interleaved with the buttons but take no listener; a missing divider id
    // fails construction just as a missing button would.
    target.mDividerWav = Utils.findRequiredView(source, R.id.divider_wav, "field 'mDividerWav'");
    view = Utils.findRequiredView(source, R.id.btn_flac, "field 'mBtnFlac' and method 'onClickFlacBtn'");
    target.mBtnFlac = view;
    btnFlac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFlacBtn(v);
      }
    });
    target.mDividerFlac = Utils.findRequiredView(source, R.id.divider_flac, "field 'mDividerFlac'");
    view = Utils.findRequiredView(source, R.id.btn_aac, "field 'mBtnAac' and method 'onClickAacBtn'");
    target.mBtnAac = view;
    btnAac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAacBtn(v);
      }
    });
    target.mDividerAac = Utils.findRequiredView(source, R.id.divider_aac, "field 'mDividerAac'");
    view = Utils.findRequiredView(source, R.id.btn_m4a, "field 'mBtnM4a' and method 'onClickM4ABtn'");
    target.mBtnM4a = view;
    btnM4a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickM4ABtn(v);
      }
    });
    target.mDividerM4a = Utils.findRequiredView(source, R.id.divider_m4a, "field 'mDividerM4a'");
    view = Utils.findRequiredView(source, R.id.btn_wma, "field 'mBtnWma' and method 'onClickWMABtn'");
    target.mBtnWma = view;
    btnWma = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWMABtn(v);
      }
    });
    target.mDividerWma = Utils.findRequiredView(source, R.id.divider_wma, "field 'mDividerWma'");
    view = Utils.findRequiredView(source, R.id.btn_ogg, "field 'mBtnOgg' and method 'onClickOggBtn'");
    target.mBtnOgg = view;
    btnOgg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOggBtn(v);
      }
    });
    target.mDividerOgg = Utils.findRequiredView(source, R.id.divider_ogg, "field 'mDividerOgg'");
    view = Utils.findRequiredView(source, R.id.btn_amr, "field 'mBtnAmr' and method 'onClickAmrBtn'");
    target.mBtnAmr = view;
    btnAmr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAmrBtn(v);
      }
    });
    target.mDividerAmr = Utils.findRequiredView(source, R.id.divider_amr, "field 'mDividerAmr'");
    // Cancel is looked up only for its click handler; the dialog has no field for it, so only this
    // class keeps a reference.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancelBtn'");
    btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancelBtn(v);
      }
    });
  }

  @Override
  public void unbind() {
    AudioFormatSelectDialog target = this.target;
    // target is cleared on the first unbind, so a repeat call throws here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the dialog's view references means the dialog no longer keeps these views reachable
    // after unbind.
    target.mBtnMp3 = null;
    target.mBtnWav = null;
    target.mDividerWav = null;
    target.mBtnFlac = null;
    target.mDividerFlac = null;
    target.mBtnAac = null;
    target.mDividerAac = null;
    target.mBtnM4a = null;
    target.mDividerM4a = null;
    target.mBtnWma = null;
    target.mDividerWma = null;
    target.mBtnOgg = null;
    target.mDividerOgg = null;
    target.mBtnAmr = null;
    target.mDividerAmr = null;

    // Removing each listener breaks the link from the view back to target that the anonymous
    // handlers hold; the private reference is then dropped.
    btnMp3.setOnClickListener(null);
    btnMp3 = null;
    btnWav.setOnClickListener(null);
    btnWav = null;
    btnFlac.setOnClickListener(null);
    btnFlac = null;
    btnAac.setOnClickListener(null);
    btnAac = null;
    btnM4a.setOnClickListener(null);
    btnM4a = null;
    btnWma.setOnClickListener(null);
    btnWma = null;
    btnOgg.setOnClickListener(null);
    btnOgg = null;
    btnAmr.setOnClickListener(null);
    btnAmr = null;
    btnCancel.setOnClickListener(null);
    btnCancel = null;
  }
}
