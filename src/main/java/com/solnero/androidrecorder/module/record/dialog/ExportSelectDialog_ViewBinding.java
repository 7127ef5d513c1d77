/*
 * Wires ExportSelectDialog to its layout: the constructor finds each view by id, stores six views
 * into the dialog's fields and attaches click listeners that call the dialog's handlers, and
 * unbind() reverses this. The two translation buttons are both fields and click targets. The
 * audio, recognize and cancel buttons are only click targets, and the four VIP icons are only
 * fields. Views with listeners are also kept in private fields so unbind() can detach them after
 * the dialog's references are cleared.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class ExportSelectDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the bindings as already cleared.
   */
  private ExportSelectDialog target;

  private View viewTranslateResult;

  private View viewRecognizeAndTranslateResult;

  private View viewExportAudio;

  private View viewExportRecognizeResult;

  private View viewCancel;

  /**
   * findRequiredView fails with the quoted description when an id is absent from source, so the
   * layout must contain all nine ids used here.
   */
  public ExportSelectDialog_ViewBinding(final ExportSelectDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_translate_result, "field 'mBtnTranslateResult' and method 'onClickExportTranslateResultBtn'");
    target.mBtnTranslateResult = view;
    viewTranslateResult = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap cannot run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExportTranslateResultBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recognize_and_translate_result, "field 'mBtnRecognizeAndTranslateResult' and method 'onClickExportAllResultBtn'");
    target.mBtnRecognizeAndTranslateResult = view;
    viewRecognizeAndTranslateResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExportAllResultBtn();
      }
    });
    // The VIP badges need only references, so that show() can change their visibility; they get no
    // listener.
    target.mIvVipExportAudio = Utils.findRequiredView(source, R.id.iv_vip_export_audio, "field 'mIvVipExportAudio'");
    target.mIvVipExportRecognizeResult = Utils.findRequiredView(source, R.id.iv_vip_export_recognize_result, "field 'mIvVipExportRecognizeResult'");
    target.mIvVipExportTranslateResult = Utils.findRequiredView(source, R.id.iv_vip_export_translate_result, "field 'mIvVipExportTranslateResult'");
    target.mIvVipExportRecognizeTranslateResult = Utils.findRequiredView(source, R.id.iv_vip_export_recognize_translate_result, "field 'mIvVipExportRecognizeTranslateResult'");
    // The dialog has no field for the audio and recognize buttons, so they are kept here only so
    // their listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.btn_export_audio, "method 'onClickExportAudioBtn'");
    viewExportAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExportAudioBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_export_recognize_result, "method 'onClickExportRecognizeResultBtn'");
    viewExportRecognizeResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExportRecognizeResultBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    ExportSelectDialog target = this.target;
    // A second unbind() call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTranslateResult = null;
    target.mBtnRecognizeAndTranslateResult = null;
    target.mIvVipExportAudio = null;
    target.mIvVipExportRecognizeResult = null;
    target.mIvVipExportTranslateResult = null;
    target.mIvVipExportRecognizeTranslateResult = null;

    // Detaching the listeners means the views no longer hold the dialog through the anonymous
    // listener classes after unbinding.
    viewTranslateResult.setOnClickListener(null);
    viewTranslateResult = null;
    viewRecognizeAndTranslateResult.setOnClickListener(null);
    viewRecognizeAndTranslateResult = null;
    viewExportAudio.setOnClickListener(null);
    viewExportAudio = null;
    viewExportRecognizeResult.setOnClickListener(null);
    viewExportRecognizeResult = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
