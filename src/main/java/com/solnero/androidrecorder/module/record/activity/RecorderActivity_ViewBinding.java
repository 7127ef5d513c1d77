/*
 * Attaches RecorderActivity to its recording layout via ButterKnife. The constructor looks up the
 * title bar, chronometer, volume wave, low-voice tip, and the record, tag, save and back controls
 * under source. It stores typed references in the activity and sets debounced click listeners that
 * call the activity's handlers. The four clickable views are also held here so unbind can remove
 * their listeners after clearing the activity's fields. unbind runs once, guarded by the target
 * field.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.recorder.AudioRecorderBtn;
import com.solnero.androidrecorder.view.ticker.ChronometerTicker;
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView;

/**
 * The Unbinder for the plain recorder screen. It keeps the activity and its four click-target
 * views.
 */
public class RecorderActivity_ViewBinding implements Unbinder {
  private RecorderActivity target;

  private View audioRecorderBtnView;

  private View addTagView;

  private View saveBtnView;

  /**
   * Only the back button lacks an activity field, so this reference is how unbind reaches its
   * listener.
   */
  private View titleBarBackView;

  public RecorderActivity_ViewBinding(final RecorderActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws IllegalStateException here, naming the
    // quoted field.
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title_text, "field 'mTitleBarTitle'", TextView.class);
    target.mTitleBarLayout = Utils.findRequiredView(source, R.id.title_bar_layout, "field 'mTitleBarLayout'");
    target.mTitleBarRightText = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_rightbutton, "field 'mTitleBarRightText'", TextView.class);
    target.mChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'mChronometer'", ChronometerTicker.class);
    target.mVolumeView = Utils.findRequiredViewAsType(source, R.id.volume_view, "field 'mVolumeView'", VoiceLineWaveView.class);
    target.mLayoutLowVoiceTip = Utils.findRequiredView(source, R.id.layout_low_voice_tip, "field 'mLayoutLowVoiceTip'");
    // The record button lives under the id addbtn and must be an AudioRecorderBtn, or castView
    // throws. Its handler receives the clicked view.
    view = Utils.findRequiredView(source, R.id.addbtn, "field 'mAudioRecorderBtn' and method 'onClickAudioRecorderBtn'");
    target.mAudioRecorderBtn = Utils.castView(view, R.id.addbtn, "field 'mAudioRecorderBtn'", AudioRecorderBtn.class);
    audioRecorderBtnView = view;
    // Debounced: a second tap before ButterKnife re-enables clicks on the next main-thread post is
    // ignored, so one tap runs the record handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAudioRecorderBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_tag, "field 'mIvAddTag' and method 'onAddTag'");
    target.mIvAddTag = Utils.castView(view, R.id.iv_add_tag, "field 'mIvAddTag'", ImageView.class);
    addTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddTag();
      }
    });
    // The save control is stored as a TextView, so the view under btn_save must be a TextView.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mIvSave' and method 'onClickTitleBarSaveBtn'");
    target.mIvSave = Utils.castView(view, R.id.btn_save, "field 'mIvSave'", TextView.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleBarSaveBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_bar_back, "method 'onClickTitleBarBackBtn'");
    titleBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleBarBackBtn();
      }
    });
  }

  @Override
  public void unbind() {
    RecorderActivity target = this.target;
    // A repeated unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarTitle = null;
    target.mTitleBarLayout = null;
    target.mTitleBarRightText = null;
    target.mChronometer = null;
    target.mVolumeView = null;
    target.mLayoutLowVoiceTip = null;
    target.mAudioRecorderBtn = null;
    target.mIvAddTag = null;
    target.mIvSave = null;

    // Listeners are cleared because they capture target; leaving one set would keep the activity
    // reachable through its view.
    audioRecorderBtnView.setOnClickListener(null);
    audioRecorderBtnView = null;
    addTagView.setOnClickListener(null);
    addTagView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
  }
}
