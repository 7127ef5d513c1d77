/*
 * Connects a SortStyleSelectDialog to its layout. Six indicator views, one per sort order
 * (creation time, audio length and file size, each ascending and descending), are stored on the
 * dialog. Six matching buttons plus cancel are routed to its click handlers. unbind clears the
 * indicator fields and the button listeners, and may run only once.
 */
package com.solnero.androidrecorder.module.main.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class SortStyleSelectDialog_ViewBinding implements Unbinder {
  private SortStyleSelectDialog target;

  /**
   * These buttons are kept only here, for unbind to detach; the dialog holds only the indicator
   * views.
   */
  private View btnCreateTimeAsc;

  private View btnCreateTimeDesc;

  private View btnAudioLengthAsc;

  private View btnAudioLengthDesc;

  private View btnFileSizeAsc;

  private View btnFileSizeDesc;

  private View btnCancel;

  public SortStyleSelectDialog_ViewBinding(final SortStyleSelectDialog target, View source) {
    this.target = target;

    View view;
    // Indicator views are fetched as plain Views with no type check and take no listener; each
    // lookup fails construction if its id is missing.
    target.mIvCreateTimeAsc = Utils.findRequiredView(source, R.id.iv_create_time_asc, "field 'mIvCreateTimeAsc'");
    target.mIvCreateTimeDesc = Utils.findRequiredView(source, R.id.iv_create_time_desc, "field 'mIvCreateTimeDesc'");
    target.mIvAudioLengthAsc = Utils.findRequiredView(source, R.id.iv_audio_length_asc, "field 'mIvAudioLengthAsc'");
    target.mIvAudioLengthDesc = Utils.findRequiredView(source, R.id.iv_audio_length_desc, "field 'mIvAudioLengthDesc'");
    target.mIvFileSizeAsc = Utils.findRequiredView(source, R.id.iv_file_size_asc, "field 'mIvFileSizeAsc'");
    target.mIvFileSizeDesc = Utils.findRequiredView(source, R.id.iv_file_size_desc, "field 'mIvFileSizeDesc'");
    // Each btn_* id pairs with the iv_* indicator of the same name (for example,
    // btn_file_size_desc with iv_file_size_desc) and calls its own handler.
    view = Utils.findRequiredView(source, R.id.btn_create_time_asc, "method 'onClickCreateTimeAscBtn'");
    btnCreateTimeAsc = view;
    // Debounced, so taps that arrive before the listener re-enables itself do not all reach the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCreateTimeAscBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_time_desc, "method 'onClickCreateTimeDescBtn'");
    btnCreateTimeDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCreateTimeDescBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_audio_length_asc, "method 'onClickAudioLengthAscBtn'");
    btnAudioLengthAsc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAudioLengthAscBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_audio_length_desc, "method 'onClickAudioLengthDescBtn'");
    btnAudioLengthDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAudioLengthDescBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_file_size_asc, "method 'onClickFileSizeAscBtn'");
    btnFileSizeAsc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFileSizeAscBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_file_size_desc, "method 'onClickFileSizeDescBtn'");
    btnFileSizeDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFileSizeDescBtn(v);
      }
    });
    // Cancel is bound only to onClickCancelBtn and has no dialog field.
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
    SortStyleSelectDialog target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCreateTimeAsc = null;
    target.mIvCreateTimeDesc = null;
    target.mIvAudioLengthAsc = null;
    target.mIvAudioLengthDesc = null;
    target.mIvFileSizeAsc = null;
    target.mIvFileSizeDesc = null;

    // Listener removal drops the anonymous handlers, which hold the dialog, from each button.
    btnCreateTimeAsc.setOnClickListener(null);
    btnCreateTimeAsc = null;
    btnCreateTimeDesc.setOnClickListener(null);
    btnCreateTimeDesc = null;
    btnAudioLengthAsc.setOnClickListener(null);
    btnAudioLengthAsc = null;
    btnAudioLengthDesc.setOnClickListener(null);
    btnAudioLengthDesc = null;
    btnFileSizeAsc.setOnClickListener(null);
    btnFileSizeAsc = null;
    btnFileSizeDesc.setOnClickListener(null);
    btnFileSizeDesc = null;
    btnCancel.setOnClickListener(null);
    btnCancel = null;
  }
}
