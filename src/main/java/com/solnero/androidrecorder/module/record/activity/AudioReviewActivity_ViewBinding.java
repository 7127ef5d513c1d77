/*
 * Wires AudioReviewActivity to the views of an inflated layout. The constructor looks up every
 * required view in source, assigns the activity's view fields, and attaches debounced click
 * listeners that forward to its handler methods, passing the clicked view to all of them except
 * the cut handler. Views used only for clicks are kept in this object's private fields so unbind
 * can detach them. unbind is meant to run once: it nulls the activity's fields, removes all
 * sixteen listeners, and throws if called again.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.record.view.RecorderMenuView;
import com.solnero.androidrecorder.view.finger.FingerPointEditText;
import com.solnero.androidrecorder.view.volume.MHorizontalScrollView;
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView;

public class AudioReviewActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind nulls it, and that null marks the bindings as already cleared.
   */
  private AudioReviewActivity target;

  /**
   * One field per view that gets a click listener, whether or not the activity also has a field
   * for it; unbind reads each of them to remove the listener.
   */
  private View viewBtnEdit;

  private View viewLayoutGuide3;

  private View viewBtnGuide3;

  private View viewIvCancelTranslate;

  private View viewFullScreen;

  private View viewLayoutVipEmpty;

  private View viewLayoutNonVip;

  private View viewMenuTranslate;

  private View viewMenuCopy;

  private View viewBtnBack;

  private View viewMenuExport;

  private View viewMenuCut;

  private View viewVoiceSpeed;

  private View viewAudioGo;

  private View viewAudioBack;

  private View viewAudioModeSet;

  /**
   * Each lookup throws, naming the field or method in its message, when the id is missing from
   * source or the view is not of the requested type, so a layout that lacks any of these ids fails
   * here rather than leaving a null field in the activity.
   */
  public AudioReviewActivity_ViewBinding(final AudioReviewActivity target, View source) {
    this.target = target;

    View view;
    // These containers are bound as plain View with no cast, so any view type in the layout is
    // accepted for them.
    target.mRootLayout = Utils.findRequiredView(source, R.id.id_root_layout, "field 'mRootLayout'");
    target.mLayoutMenu = Utils.findRequiredView(source, R.id.menu_layout, "field 'mLayoutMenu'");
    target.mDividerLayoutMenu = Utils.findRequiredView(source, R.id.divider_layout_menu, "field 'mDividerLayoutMenu'");
    target.mLayoutStatus = Utils.findRequiredView(source, R.id.id_layout_title_status, "field 'mLayoutStatus'");
    target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    // The title bar text is bound as an EditText, so the type check fails if the layout supplies a
    // plain TextView for this id.
    target.mTitleBarText = Utils.findRequiredViewAsType(source, R.id.id_tv_title_bar_title_text, "field 'mTitleBarText'", EditText.class);
    target.mTitleBarLayout = Utils.findRequiredView(source, R.id.layout_title_bar, "field 'mTitleBarLayout'");
    // A view that is both a field and a click target is found once untyped, cast for the activity
    // field, and the untyped reference kept for the listener.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'editClick'");
    target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", ImageView.class);
    viewBtnEdit = view;
    // DebouncingOnClickListener ignores a click that arrives before it has re-enabled after the
    // previous one, guarding the handler against double taps; the anonymous class captures the
    // final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editClick();
      }
    });
    // The guide layout and the guide button below both forward to onClickGuideBtn with the clicked
    // view, which is the only way the handler can tell which of the two was pressed; the layout is
    // stored as a plain View.
    view = Utils.findRequiredView(source, R.id.layout_guide_3, "field 'mLayoutGuide3' and method 'onClickGuideBtn'");
    target.mLayoutGuide3 = view;
    viewLayoutGuide3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGuideBtn(v);
      }
    });
    // The guide text has no listener, so taps on it reach the handler only if the guide layout
    // receives them.
    target.mTvGuide3 = Utils.findRequiredViewAsType(source, R.id.tv_guide_3, "field 'mTvGuide3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_guide_3, "field 'mBtnGuide3' and method 'onClickGuideBtn'");
    target.mBtnGuide3 = Utils.castView(view, R.id.btn_guide_3, "field 'mBtnGuide3'", TextView.class);
    viewBtnGuide3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGuideBtn(v);
      }
    });
    // The waveform, track image, scroll view and playback views from here on are fields only; no
    // listener is attached to any of them here.
    target.mVolumeView = Utils.findRequiredViewAsType(source, R.id.volume_view, "field 'mVolumeView'", VoiceLineWaveView.class);
    target.mAudioTrackImg = Utils.findRequiredViewAsType(source, R.id.audio_track_img, "field 'mAudioTrackImg'", ImageView.class);
    target.mWaveScrollView = Utils.findRequiredViewAsType(source, R.id.view_hscrollview, "field 'mWaveScrollView'", MHorizontalScrollView.class);
    target.relayout = Utils.findRequiredViewAsType(source, R.id.wsv_relayout, "field 'relayout'", LinearLayout.class);
    target.mPlaceView = Utils.findRequiredView(source, R.id.placeView, "field 'mPlaceView'");
    target.mPlayerTime = Utils.findRequiredViewAsType(source, R.id.id_tv_player_time, "field 'mPlayerTime'", TextView.class);
    // The play control is bound as a CheckBox without a click listener here.
    target.mPlayButton = Utils.findRequiredViewAsType(source, R.id.cb_play, "field 'mPlayButton'", CheckBox.class);
    target.mTvAudioDuration = Utils.findRequiredViewAsType(source, R.id.id_tv_audio_duration, "field 'mTvAudioDuration'", TextView.class);
    target.mTvPlayDuration = Utils.findRequiredViewAsType(source, R.id.id_tv_play_duration, "field 'mTvPlayDuration'", TextView.class);
    target.mScrollViewRecognize = Utils.findRequiredViewAsType(source, R.id.scrollview_recognize, "field 'mScrollViewRecognize'", ScrollView.class);
    // Both the recognition result and the translation result are bound as FingerPointEditText,
    // although the translation field is named like a TextView.
    target.mEtRecognizeResult = Utils.findRequiredViewAsType(source, R.id.et_recognize_result, "field 'mEtRecognizeResult'", FingerPointEditText.class);
    target.mLayoutRecognizeStatus = Utils.findRequiredView(source, R.id.layout_recognize_status, "field 'mLayoutRecognizeStatus'");
    target.mScrollViewTranslate = Utils.findRequiredViewAsType(source, R.id.scrollview_translate, "field 'mScrollViewTranslate'", ScrollView.class);
    target.mLayoutVipEmptyResult = Utils.findRequiredView(source, R.id.layout_vip_empty_result, "field 'mLayoutVipEmptyResult'");
    target.mTvTranslateResult = Utils.findRequiredViewAsType(source, R.id.tv_translate_result, "field 'mTvTranslateResult'", FingerPointEditText.class);
    target.mLayoutVipEmptyStatus = Utils.findRequiredView(source, R.id.layout_vip_empty_status, "field 'mLayoutVipEmptyStatus'");
    target.mTvTranslateStatus = Utils.findRequiredViewAsType(source, R.id.tv_translate_status, "field 'mTvTranslateStatus'", TextView.class);
    target.mLottieTranslateStatus = Utils.findRequiredViewAsType(source, R.id.lottie_translate_status, "field 'mLottieTranslateStatus'", LottieAnimationView.class);
    // The cancel-translate icon is both an activity field and a click target, forwarding the view
    // to onClickCancelTranslateBtn.
    view = Utils.findRequiredView(source, R.id.iv_cancel_translate, "field 'mIvCancelTranslate' and method 'onClickCancelTranslateBtn'");
    target.mIvCancelTranslate = Utils.castView(view, R.id.iv_cancel_translate, "field 'mIvCancelTranslate'", ImageView.class);
    viewIvCancelTranslate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancelTranslateBtn(v);
      }
    });
    target.mIvAudioModeSet = Utils.findRequiredViewAsType(source, R.id.iv_audio_mode_set, "field 'mIvAudioModeSet'", ImageView.class);
    // The full-screen icon is both a field and a click target, forwarding the view to
    // onClickFullScreenBtn.
    view = Utils.findRequiredView(source, R.id.full_screen, "field 'mFullScreen' and method 'onClickFullScreenBtn'");
    target.mFullScreen = Utils.castView(view, R.id.full_screen, "field 'mFullScreen'", ImageView.class);
    viewFullScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFullScreenBtn(v);
      }
    });
    target.mLayoutTop = Utils.findRequiredView(source, R.id.id_layout_top, "field 'mLayoutTop'");
    target.mLayoutBottomView = Utils.findRequiredView(source, R.id.view_bottom_layout, "field 'mLayoutBottomView'");
    target.mIvVoiceSpeed = Utils.findRequiredViewAsType(source, R.id.iv_voice_speed, "field 'mIvVoiceSpeed'", ImageView.class);
    // The vip-empty and non-vip layouts are each stored as a plain View and wired to their own
    // handler, so any view type in the layout is accepted.
    view = Utils.findRequiredView(source, R.id.layout_vip_empty, "field 'mLayoutVipEmpty' and method 'onClickVipEmptyBtn'");
    target.mLayoutVipEmpty = view;
    viewLayoutVipEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVipEmptyBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_non_vip, "field 'mLayoutNonVip' and method 'onClickNonVipBtn'");
    target.mLayoutNonVip = view;
    viewLayoutNonVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNonVipBtn(v);
      }
    });
    target.mPlayStateTxt = Utils.findRequiredViewAsType(source, R.id.play_state_tx, "field 'mPlayStateTxt'", TextView.class);
    target.mRecordCountTxt = Utils.findRequiredViewAsType(source, R.id.record_count_tx, "field 'mRecordCountTxt'", TextView.class);
    target.mLayoutPlayProgress = Utils.findRequiredView(source, R.id.layout_play_progress, "field 'mLayoutPlayProgress'");
    // The translate and copy menu entries are cast to RecorderMenuView for the activity and also
    // forward clicks with the view.
    view = Utils.findRequiredView(source, R.id.menu_translate, "field 'mMenuTranslate' and method 'onClickMenuTranslateBtn'");
    target.mMenuTranslate = Utils.castView(view, R.id.menu_translate, "field 'mMenuTranslate'", RecorderMenuView.class);
    viewMenuTranslate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenuTranslateBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_copy, "field 'mMenuCopy' and method 'onClickMenuCopyBtn'");
    target.mMenuCopy = Utils.castView(view, R.id.menu_copy, "field 'mMenuCopy'", RecorderMenuView.class);
    viewMenuCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenuCopyBtn(v);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    // The remaining views are click targets only, with no activity field; the private field is the
    // only reference this object keeps to each.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickTitleBarBackBtn'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleBarBackBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_export, "method 'onClickMenuExportBtn'");
    viewMenuExport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenuExportBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_cut, "method 'onClickMenuCutBtn'");
    viewMenuCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClickMenuCutBtn takes no argument, so the clicked view passed to doClick is discarded
        // here, unlike the other handlers.
        target.onClickMenuCutBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_voice_speed, "method 'onClickVoiceSpeedBtn'");
    viewVoiceSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVoiceSpeedBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio_go, "method 'onClickAudioGoBtn'");
    viewAudioGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAudioGoBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio_back, "method 'onClickAudioBackBtn'");
    viewAudioBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAudioBackBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio_mode_set, "method 'onClickAudioModeSetBtn'");
    viewAudioModeSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAudioModeSetBtn(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local and nulls the field first, so a second unbind sees null and throws
    // instead of repeating the cleanup.
    AudioReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the activity from holding views of the layout being torn
    // down.
    target.mRootLayout = null;
    target.mLayoutMenu = null;
    target.mDividerLayoutMenu = null;
    target.mLayoutStatus = null;
    target.mLayoutContent = null;
    target.mTitleBarText = null;
    target.mTitleBarLayout = null;
    target.mBtnEdit = null;
    target.mLayoutGuide3 = null;
    target.mTvGuide3 = null;
    target.mBtnGuide3 = null;
    target.mVolumeView = null;
    target.mAudioTrackImg = null;
    target.mWaveScrollView = null;
    target.relayout = null;
    target.mPlaceView = null;
    target.mPlayerTime = null;
    target.mPlayButton = null;
    target.mTvAudioDuration = null;
    target.mTvPlayDuration = null;
    target.mScrollViewRecognize = null;
    target.mEtRecognizeResult = null;
    target.mLayoutRecognizeStatus = null;
    target.mScrollViewTranslate = null;
    target.mLayoutVipEmptyResult = null;
    target.mTvTranslateResult = null;
    target.mLayoutVipEmptyStatus = null;
    target.mTvTranslateStatus = null;
    target.mLottieTranslateStatus = null;
    target.mIvCancelTranslate = null;
    target.mIvAudioModeSet = null;
    target.mFullScreen = null;
    target.mLayoutTop = null;
    target.mLayoutBottomView = null;
    target.mIvVoiceSpeed = null;
    target.mLayoutVipEmpty = null;
    target.mLayoutNonVip = null;
    target.mPlayStateTxt = null;
    target.mRecordCountTxt = null;
    target.mLayoutPlayProgress = null;
    target.mMenuTranslate = null;
    target.mMenuCopy = null;
    target.mSeekBar = null;

    // Every listener field is non-null here because the constructor either assigned all of them or
    // threw before this object existed. Removing the listeners matters because each captured the
    // activity directly, so clearing this.target alone would not stop clicks reaching it.
    viewBtnEdit.setOnClickListener(null);
    viewBtnEdit = null;
    viewLayoutGuide3.setOnClickListener(null);
    viewLayoutGuide3 = null;
    viewBtnGuide3.setOnClickListener(null);
    viewBtnGuide3 = null;
    viewIvCancelTranslate.setOnClickListener(null);
    viewIvCancelTranslate = null;
    viewFullScreen.setOnClickListener(null);
    viewFullScreen = null;
    viewLayoutVipEmpty.setOnClickListener(null);
    viewLayoutVipEmpty = null;
    viewLayoutNonVip.setOnClickListener(null);
    viewLayoutNonVip = null;
    viewMenuTranslate.setOnClickListener(null);
    viewMenuTranslate = null;
    viewMenuCopy.setOnClickListener(null);
    viewMenuCopy = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewMenuExport.setOnClickListener(null);
    viewMenuExport = null;
    viewMenuCut.setOnClickListener(null);
    viewMenuCut = null;
    viewVoiceSpeed.setOnClickListener(null);
    viewVoiceSpeed = null;
    viewAudioGo.setOnClickListener(null);
    viewAudioGo = null;
    viewAudioBack.setOnClickListener(null);
    viewAudioBack = null;
    viewAudioModeSet.setOnClickListener(null);
    viewAudioModeSet = null;
  }
}
