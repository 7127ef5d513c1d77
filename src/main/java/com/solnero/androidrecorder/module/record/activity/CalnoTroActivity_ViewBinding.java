/*
 * Attaches a CalnoTroActivity to its inflated layout. The constructor looks up each required view
 * by id, stores it in the activity's fields, and installs debounced click listeners that forward
 * to the activity's handler methods. Views that carry a listener are also held in this object's
 * own fields, so unbind() can clear them later. unbind() works once after construction: it nulls
 * the activity's view fields and removes every listener this class installed, and a second call
 * throws IllegalStateException.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class CalnoTroActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. unbind() sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private CalnoTroActivity target;

  /**
   * Kept only so unbind() can detach the click listener from the OK button. The other View fields
   * below serve the same purpose for their own views.
   */
  private View btnOkView;

  private View playButtonView;

  private View editHintView;

  private View finishAuditionView;

  private View titleBarBackView;

  private View speakerSetView;

  private View voiceSetView;

  private View backgroundMusicSetView;

  private View textSetView;

  private View outputFormatView;

  /**
   * Binds every view of CalnoTroActivity and wires its click handlers. Utils.findRequiredView
   * throws if an id is absent from the layout, and the quoted text names the field or method in
   * that error. Clickable views are also kept in fields of this class so unbind() can detach their
   * listeners.
   */
  public CalnoTroActivity_ViewBinding(final CalnoTroActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. It holds the looked-up view long enough to
    // cast it into the activity field, remember it in this class, and attach a listener.
    View view;
    target.mLayoutTitleBar = Utils.findRequiredView(source, R.id.layout_title_bar, "field 'mLayoutTitleBar'");
    target.mTvTitleBarText = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_text, "field 'mTvTitleBarText'", TextView.class);
    target.mIvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'mIvTitleBarBack'", ImageView.class);
    target.mLayoutSet = Utils.findRequiredView(source, R.id.layout_set, "field 'mLayoutSet'");
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClickOk'");
    // castView checks the view already found against TextView and names the field if the type does
    // not match. One lookup therefore serves both the field and the click handler.
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", TextView.class);
    btnOkView = view;
    // The debouncing listener suppresses rapid repeated taps, so a double tap does not call
    // onClickOk twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the activity's handler directly from this package, so each handler method must
        // stay visible to this class.
        target.onClickOk();
      }
    });
    target.currentAnchorTxt = Utils.findRequiredViewAsType(source, R.id.currentAnchorTxt, "field 'currentAnchorTxt'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    // The play control is a CheckBox. Its checked state still toggles on its own before this
    // listener runs, so onClickCbPlayer sees the already-toggled state.
    view = Utils.findRequiredView(source, R.id.cb_player, "field 'mPlayButton' and method 'onClickCbPlayer'");
    target.mPlayButton = Utils.castView(view, R.id.cb_player, "field 'mPlayButton'", CheckBox.class);
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCbPlayer();
      }
    });
    target.mAuditionAnim = Utils.findRequiredViewAsType(source, R.id.audition_anim, "field 'mAuditionAnim'", AppCompatImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mAlterationTimeTxt = Utils.findRequiredViewAsType(source, R.id.alterationTimeTxt, "field 'mAlterationTimeTxt'", TextView.class);
    target.mFixationTimeTxt = Utils.findRequiredViewAsType(source, R.id.fixationTimeTxt, "field 'mFixationTimeTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_hint_txt, "field 'mEditHintTxt' and method 'onClickShowKeyboard'");
    target.mEditHintTxt = Utils.castView(view, R.id.edit_hint_txt, "field 'mEditHintTxt'", TextView.class);
    editHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShowKeyboard();
      }
    });
    target.mTvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'mTvTextNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish_audition, "field 'mTvFinishAudition' and method 'onClickFinish'");
    target.mTvFinishAudition = Utils.castView(view, R.id.tv_finish_audition, "field 'mTvFinishAudition'", TextView.class);
    finishAuditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFinish();
      }
    });
    target.mKeyBoardTopLayout = Utils.findRequiredViewAsType(source, R.id.keyBoardTopLayout, "field 'mKeyBoardTopLayout'", RelativeLayout.class);
    target.mTxtBgm = Utils.findRequiredViewAsType(source, R.id.txt_bgm, "field 'mTxtBgm'", TextView.class);
    target.mTxtMaterial = Utils.findRequiredViewAsType(source, R.id.txt_material, "field 'mTxtMaterial'", TextView.class);
    target.mTxtOutFormat = Utils.findRequiredViewAsType(source, R.id.txt_out_format, "field 'mTxtOutFormat'", TextView.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.editLayout, "field 'editLayout'", RelativeLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
    // From here on, views are bound only for clicks. The activity has no field for them, so the
    // layout id is the only link, and the error text names just the method.
    view = Utils.findRequiredView(source, R.id.btn_title_bar_back, "method 'onClickTitleBarBackBtn'");
    titleBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleBarBackBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_speaker, "method 'onClickSpeakerSetBtn'");
    speakerSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSpeakerSetBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_voice, "method 'onClickVoiceSetBtn'");
    voiceSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVoiceSetBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bgm, "method 'onClickBackgroundMusicSetBtn'");
    backgroundMusicSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackgroundMusicSetBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_text, "method 'onClickTextSetBtn'");
    textSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTextSetBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_out_format, "method 'onClickOutputFormatBtn'");
    outputFormatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOutputFormatBtn();
      }
    });
  }

  @Override
  public void unbind() {
    CalnoTroActivity target = this.target;
    // Without this check, a second call would dereference listener fields already set to null; the
    // exception makes the repeated call explicit instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the steps below, so the object counts as unbound even if a later step throws.
    this.target = null;

    // Nulling the activity's fields lets it drop its references to the view tree.
    target.mLayoutTitleBar = null;
    target.mTvTitleBarText = null;
    target.mIvTitleBarBack = null;
    target.mLayoutSet = null;
    target.mBtnOk = null;
    target.currentAnchorTxt = null;
    target.bottomLayout = null;
    target.mPlayButton = null;
    target.mAuditionAnim = null;
    target.mSeekBar = null;
    target.mAlterationTimeTxt = null;
    target.mFixationTimeTxt = null;
    target.mEditHintTxt = null;
    target.mTvTextNum = null;
    target.mTvFinishAudition = null;
    target.mKeyBoardTopLayout = null;
    target.mTxtBgm = null;
    target.mTxtMaterial = null;
    target.mTxtOutFormat = null;
    target.editLayout = null;
    target.mEditText = null;

    // Each anonymous listener holds the activity. Every listener is removed from its view before
    // the stored view reference is dropped.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    editHintView.setOnClickListener(null);
    editHintView = null;
    finishAuditionView.setOnClickListener(null);
    finishAuditionView = null;
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    speakerSetView.setOnClickListener(null);
    speakerSetView = null;
    voiceSetView.setOnClickListener(null);
    voiceSetView = null;
    backgroundMusicSetView.setOnClickListener(null);
    backgroundMusicSetView = null;
    textSetView.setOnClickListener(null);
    textSetView = null;
    outputFormatView.setOnClickListener(null);
    outputFormatView = null;
  }
}
