/*
 * Wires AudioEditorActivity to the views of an inflated layout: the constructor finds each
 * required view inside source, stores it in the activity's fields, and attaches debounced click
 * listeners that forward to the activity's handler methods. Views that only need a click handler
 * are kept in this object's own fields so that unbind can reach them again. unbind is meant to run
 * once after construction; it clears the activity's view fields and detaches all eight listeners,
 * and a second call throws.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.audio.cut.ClipsFrameLayout;
import com.solnero.androidrecorder.view.player.AudioPlayButton;

public class AudioEditorActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private AudioEditorActivity target;

  /**
   * Each view that receives a click listener is held in one of these fields, including views with
   * no activity field (back, fast backward and forward, audio mode, voice speed), so unbind can
   * remove the listener.
   */
  private View viewBtnCancelCut;

  private View viewBtnCut;

  private View viewBtnPlay;

  private View viewBtnBack;

  private View viewFastBackward;

  private View viewFastForward;

  private View viewAudioModeSet;

  private View viewVoiceSpeed;

  /**
   * Every lookup throws, with the quoted field or method description in its message, if the id is
   * absent from source or the view has a different type, so a layout mismatch fails here at bind
   * time rather than as a null later in the activity.
   */
  public AudioEditorActivity_ViewBinding(final AudioEditorActivity target, View source) {
    this.target = target;

    View view;
    target.mTvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'mTvFileName'", TextView.class);
    target.mTvTitleBarTitleText = Utils.findRequiredViewAsType(source, R.id.id_tv_title_bar_title_text, "field 'mTvTitleBarTitleText'", TextView.class);
    target.mTitleBarLayout = Utils.findRequiredView(source, R.id.layout_title_bar, "field 'mTitleBarLayout'");
    target.mClipsFrameLayout = Utils.findRequiredViewAsType(source, R.id.clips_frame_layout, "field 'mClipsFrameLayout'", ClipsFrameLayout.class);
    target.mIvVoiceSpeed = Utils.findRequiredViewAsType(source, R.id.iv_voice_speed, "field 'mIvVoiceSpeed'", ImageView.class);
    // A view that is both a field and a click target is found once untyped, then cast for the
    // activity field, while the same untyped reference is kept for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.btn_cancel_cut, "field 'mBtnCancelCut' and method 'onClickCancelBtn'");
    target.mBtnCancelCut = Utils.castView(view, R.id.btn_cancel_cut, "field 'mBtnCancelCut'", TextView.class);
    viewBtnCancelCut = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled after the
    // previous one, so rapid taps do not run the handler twice. The anonymous class captures the
    // final target parameter, not this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancelBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cut, "field 'mBtnCut' and method 'onClickCutBtn'");
    target.mBtnCut = Utils.castView(view, R.id.btn_cut, "field 'mBtnCut'", TextView.class);
    viewBtnCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCutBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'onClickPlayBtn'");
    target.mBtnPlay = Utils.castView(view, R.id.btn_play, "field 'mBtnPlay'", AudioPlayButton.class);
    viewBtnPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlayBtn();
      }
    });
    target.mTvPlayerTime = Utils.findRequiredViewAsType(source, R.id.id_tv_player_time, "field 'mTvPlayerTime'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mIvAudioModeSet = Utils.findRequiredViewAsType(source, R.id.iv_audio_mode_set, "field 'mIvAudioModeSet'", ImageView.class);
    // From here on the views are click targets only: no activity field is assigned, and the
    // private field is the only reference this object keeps to them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickTitleBarBackBtn'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleBarBackBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fast_backward, "method 'onClickFastBackwardBtn'");
    viewFastBackward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFastBackwardBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fast_forward, "method 'onClickFastForwardBtn'");
    viewFastForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFastForwardBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_audio_mode_set, "method 'onClickAudioModeSetBtn'");
    viewAudioModeSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAudioModeSetBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_voice_speed, "method 'onClickVoiceSpeedBtn'");
    viewVoiceSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVoiceSpeedBtn();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local and clears the field before any other work, so a second unbind
    // sees null and throws instead of touching the views again.
    AudioEditorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views of the layout being torn down.
    target.mTvFileName = null;
    target.mTvTitleBarTitleText = null;
    target.mTitleBarLayout = null;
    target.mClipsFrameLayout = null;
    target.mIvVoiceSpeed = null;
    target.mBtnCancelCut = null;
    target.mBtnCut = null;
    target.mBtnPlay = null;
    target.mTvPlayerTime = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mIvAudioModeSet = null;

    // The listeners hold the captured target directly, so clearing this.target alone would still
    // let a click reach the activity; removing each listener breaks that link.
    viewBtnCancelCut.setOnClickListener(null);
    viewBtnCancelCut = null;
    viewBtnCut.setOnClickListener(null);
    viewBtnCut = null;
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewFastBackward.setOnClickListener(null);
    viewFastBackward = null;
    viewFastForward.setOnClickListener(null);
    viewFastForward = null;
    viewAudioModeSet.setOnClickListener(null);
    viewAudioModeSet = null;
    viewVoiceSpeed.setOnClickListener(null);
    viewVoiceSpeed = null;
  }
}
