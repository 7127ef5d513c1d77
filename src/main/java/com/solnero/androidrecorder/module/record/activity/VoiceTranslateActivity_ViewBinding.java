/*
 * Finds the voice-translate screen's views inside a root view, assigns them to the activity's
 * fields, and attaches debounced click listeners. The left and right record buttons each have
 * their own handler. The recognize-clear, status-close, status-confirm and back views all forward
 * the clicked view to the single onKnifeClick. The constructor throws an exception naming the
 * field or method as soon as a required id is missing or of the wrong type. unbind is expected
 * exactly once; it nulls the activity's view fields, detaches the six listeners, and throws on a
 * repeat call.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.record.view.RecordButton;
import com.solnero.androidrecorder.view.VoiceLineView;
import com.solnero.androidrecorder.view.scrollview.OverScrollLayout;

public class VoiceTranslateActivity_ViewBinding implements Unbinder {
  private VoiceTranslateActivity target;

  /**
   * These six views are kept so unbind can detach their listeners; only the two record buttons are
   * also activity fields.
   */
  private View leftTranslateView;

  private View rightTranslateView;

  private View recognizeClearView;

  private View statusCloseView;

  private View statusConfirmView;

  private View backView;

  public VoiceTranslateActivity_ViewBinding(final VoiceTranslateActivity target, View source) {
    this.target = target;

    View view;
    target.mTvFromTranslate = Utils.findRequiredViewAsType(source, R.id.tv_from_translate, "field 'mTvFromTranslate'", TextView.class);
    target.mTvToTranslate = Utils.findRequiredViewAsType(source, R.id.tv_to_translate, "field 'mTvToTranslate'", TextView.class);
    // The lookup is shared by the field and the method, so a missing rb_left_translate id fails
    // both bindings with one exception.
    view = Utils.findRequiredView(source, R.id.rb_left_translate, "field 'mRbLeftTranslate' and method 'onClickLeftTranslateBtn'");
    // castView throws if the view is not a RecordButton, before any listener is attached.
    target.mRbLeftTranslate = Utils.castView(view, R.id.rb_left_translate, "field 'mRbLeftTranslate'", RecordButton.class);
    leftTranslateView = view;
    // A click on either record button suppresses further debounced clicks on this screen until the
    // main thread re-enables them, so pressing left and right together runs only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLeftTranslateBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_right_translate, "field 'mRbRightTranslate' and method 'onClickRightTranslateBtn'");
    target.mRbRightTranslate = Utils.castView(view, R.id.rb_right_translate, "field 'mRbRightTranslate'", RecordButton.class);
    rightTranslateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRightTranslateBtn(v);
      }
    });
    // These views are bound as fields only; the activity updates them but gets no click callbacks
    // from them.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mOverScrollLayout = Utils.findRequiredViewAsType(source, R.id.over_scroll_layout, "field 'mOverScrollLayout'", OverScrollLayout.class);
    target.mVoiceLineView = Utils.findRequiredViewAsType(source, R.id.voice_line_view, "field 'mVoiceLineView'", VoiceLineView.class);
    target.mTvRecognizeResult = Utils.findRequiredViewAsType(source, R.id.tv_recognize_result, "field 'mTvRecognizeResult'", TextView.class);
    target.mTvRecognizeCache = Utils.findRequiredViewAsType(source, R.id.tv_recognize_cache, "field 'mTvRecognizeCache'", TextView.class);
    // Without a type argument, findRequiredView returns a plain View, so these two layout fields
    // hold untyped views.
    target.mLayoutRecognizeStatus = Utils.findRequiredView(source, R.id.layout_recognize_status, "field 'mLayoutRecognizeStatus'");
    target.mLayoutRecognizeStatusTip = Utils.findRequiredView(source, R.id.layout_recognize_status_tip, "field 'mLayoutRecognizeStatusTip'");
    target.mTvRecognizeStatusTip = Utils.findRequiredViewAsType(source, R.id.tv_recognize_status_tip, "field 'mTvRecognizeStatusTip'", TextView.class);
    // These four views all forward to onKnifeClick with the clicked view; a new button routed here
    // needs its id handled there too.
    view = Utils.findRequiredView(source, R.id.btn_recognize_clear, "method 'onKnifeClick'");
    recognizeClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_status_close, "method 'onKnifeClick'");
    statusCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_status_confirm, "method 'onKnifeClick'");
    statusConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    // On this screen the back button also goes through onKnifeClick, not a separate back handler.
    view = Utils.findRequiredView(source, R.id.iv_title_bar_back_btn, "method 'onKnifeClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VoiceTranslateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared means a later unbind call finds null and
    // throws.
    this.target = null;

    target.mTvFromTranslate = null;
    target.mTvToTranslate = null;
    target.mRbLeftTranslate = null;
    target.mRbRightTranslate = null;
    target.mRecyclerView = null;
    target.mOverScrollLayout = null;
    target.mVoiceLineView = null;
    target.mTvRecognizeResult = null;
    target.mTvRecognizeCache = null;
    target.mLayoutRecognizeStatus = null;
    target.mLayoutRecognizeStatusTip = null;
    target.mTvRecognizeStatusTip = null;

    // Detaching the anonymous listeners, which capture target, stops the views from keeping the
    // activity reachable after unbind.
    leftTranslateView.setOnClickListener(null);
    leftTranslateView = null;
    rightTranslateView.setOnClickListener(null);
    rightTranslateView = null;
    recognizeClearView.setOnClickListener(null);
    recognizeClearView = null;
    statusCloseView.setOnClickListener(null);
    statusCloseView = null;
    statusConfirmView.setOnClickListener(null);
    statusConfirmView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
