/*
 * Ties AudioSplitActivity to its inflated layout through ButterKnife. The constructor looks up
 * each required view under the given source root, stores the typed reference in the activity's
 * fields, and attaches debounced click listeners that forward to the activity's handler methods.
 * Every view that gets a listener is also kept in a private field here, so unbind can later detach
 * it. The constructor needs the layout to already exist under source. unbind works only once, and
 * the shared target field is the guard that makes a second call fail.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.audio.split.ClipsSplitLayout;

/**
 * The Unbinder the activity keeps. It holds the activity and the eight clickable views from
 * binding until unbinding.
 */
public class AudioSplitActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null means the bindings have already been
   * released.
   */
  private AudioSplitActivity target;

  private View cancelCutBtnView;

  private View cutBtnView;

  private View playBtnView;

  /**
   * The back, fast-backward, fast-forward, audio-mode and voice-speed views have no field on the
   * activity, so these references are the only way unbind can reach their listeners.
   */
  private View titleBarBackView;

  private View fastBackwardView;

  private View fastForwardView;

  private View audioModeSetView;

  private View voiceSpeedView;

  public AudioSplitActivity_ViewBinding(final AudioSplitActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the quoted field when the id is
    // absent under source. The AsType variants also throw when the view is not of the requested
    // class, so a layout mismatch fails here rather than as a later null or cast error.
    target.mTvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'mTvFileName'", TextView.class);
    target.mTvTitleBarTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title_text, "field 'mTvTitleBarTitleText'", TextView.class);
    target.mTitleBarLayout = Utils.findRequiredView(source, R.id.title_bar_layout, "field 'mTitleBarLayout'");
    target.mClipsFrameLayout = Utils.findRequiredViewAsType(source, R.id.clips_frame_layout, "field 'mClipsFrameLayout'", ClipsSplitLayout.class);
    target.mIvVoiceSpeed = Utils.findRequiredViewAsType(source, R.id.iv_voice_speed, "field 'mIvVoiceSpeed'", ImageView.class);
    // For a view that is both a field and a click target, the untyped view is fetched once. It is
    // then cast for the activity field and also kept untyped in this class for unbind.
    view = Utils.findRequiredView(source, R.id.btn_cancel_cut, "field 'mBtnCancelCut' and method 'onClickCancelBtn'");
    target.mBtnCancelCut = Utils.castView(view, R.id.btn_cancel_cut, "field 'mBtnCancelCut'", TextView.class);
    cancelCutBtnView = view;
    // DebouncingOnClickListener ignores a click that arrives before ButterKnife re-enables clicks
    // on the next main-thread post. A fast double tap on cancel, cut or play therefore calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancelBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cut, "field 'mBtnCut' and method 'onClickCutBtn'");
    target.mBtnCut = Utils.castView(view, R.id.btn_cut, "field 'mBtnCut'", TextView.class);
    cutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCutBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'onClickPlayBtn'");
    target.mBtnPlay = Utils.castView(view, R.id.btn_play, "field 'mBtnPlay'", ImageView.class);
    playBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlayBtn();
      }
    });
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mIvAudioModeSet = Utils.findRequiredViewAsType(source, R.id.iv_audio_mode_set, "field 'mIvAudioModeSet'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_bar_back, "method 'onClickTitleBarBackBtn'");
    titleBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleBarBackBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fast_backward, "method 'onClickFastBackwardBtn'");
    fastBackwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFastBackwardBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fast_forward, "method 'onClickFastForwardBtn'");
    fastForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFastForwardBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action_set_audio_mode, "method 'onClickAudioModeSetBtn'");
    audioModeSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAudioModeSetBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_voice_speed, "method 'onClickVoiceSpeedBtn'");
    voiceSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVoiceSpeedBtn();
      }
    });
  }

  @Override
  public void unbind() {
    AudioSplitActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call has already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it from holding views after its layout is released.
    target.mTvFileName = null;
    target.mTvTitleBarTitleText = null;
    target.mTitleBarLayout = null;
    target.mClipsFrameLayout = null;
    target.mIvVoiceSpeed = null;
    target.mBtnCancelCut = null;
    target.mBtnCut = null;
    target.mBtnPlay = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mIvAudioModeSet = null;

    // Each listener is removed because the anonymous listeners capture target; left attached, a
    // view would keep the activity reachable.
    cancelCutBtnView.setOnClickListener(null);
    cancelCutBtnView = null;
    cutBtnView.setOnClickListener(null);
    cutBtnView = null;
    playBtnView.setOnClickListener(null);
    playBtnView = null;
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    fastBackwardView.setOnClickListener(null);
    fastBackwardView = null;
    fastForwardView.setOnClickListener(null);
    fastForwardView = null;
    audioModeSetView.setOnClickListener(null);
    audioModeSetView = null;
    voiceSpeedView.setOnClickListener(null);
    voiceSpeedView = null;
  }
}
