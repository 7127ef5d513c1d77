/*
 * Finds the play screen's views inside a root view, stores them in the activity's fields, and
 * wires the play, OK and back views to activity methods through debounced click listeners. The
 * constructor does all of the binding at once. It throws if a required id is missing or has the
 * wrong type, and the message names the field or method. unbind is then called once to drop those
 * references and listeners; a second call throws.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.player.AudioPlayButton;

public class CalnoTroPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value here means the bindings are already cleared.
   */
  private CalnoTroPlayActivity target;

  /**
   * These three views are kept only so unbind can remove their listeners; the back button has no
   * field in the activity at all.
   */
  private View backView;

  private View playView;

  private View okView;

  public CalnoTroPlayActivity_ViewBinding(final CalnoTroPlayActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutTitleBar = Utils.findRequiredView(source, R.id.layout_title_bar, "field 'mLayoutTitleBar'");
    target.mTvTitleBarText = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_text, "field 'mTvTitleBarText'", TextView.class);
    target.mIvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'mIvTitleBarBack'", ImageView.class);
    // The description string only feeds the exception message if the id is not found under source.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'onClickPlayBtn'");
    // castView reuses the view found above, so the field and the listener share one object; a view
    // that is not an AudioPlayButton makes castView throw.
    target.mBtnPlay = Utils.castView(view, R.id.btn_play, "field 'mBtnPlay'", AudioPlayButton.class);
    playView = view;
    // A debouncing listener drops a click that arrives before ButterKnife re-enables clicks on the
    // main thread, so a fast double tap calls onClickPlayBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlayBtn();
      }
    });
    target.mTvCurTime = Utils.findRequiredViewAsType(source, R.id.tv_cur_time, "field 'mTvCurTime'", TextView.class);
    target.mSeekBarPlayerTime = Utils.findRequiredViewAsType(source, R.id.seek_bar_player_time, "field 'mSeekBarPlayerTime'", SeekBar.class);
    target.mTvAudioDuration = Utils.findRequiredViewAsType(source, R.id.tv_audio_duration, "field 'mTvAudioDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClickOk'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
    // Only a listener is bound here; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_title_bar_back_btn, "method 'onClickTitleBarBackBtn'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleBarBackBtn();
      }
    });
  }

  @Override
  public void unbind() {
    CalnoTroPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutTitleBar = null;
    target.mTvTitleBarText = null;
    target.mIvTitleBarBack = null;
    target.mBtnPlay = null;
    target.mTvCurTime = null;
    target.mSeekBarPlayerTime = null;
    target.mTvAudioDuration = null;
    target.mBtnOk = null;
    target.mEditText = null;

    // Clearing the listeners releases the anonymous classes, which capture target, so the views no
    // longer keep the activity reachable.
    playView.setOnClickListener(null);
    playView = null;
    okView.setOnClickListener(null);
    okView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
