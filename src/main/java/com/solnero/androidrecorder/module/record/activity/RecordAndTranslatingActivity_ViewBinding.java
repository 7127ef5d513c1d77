/*
 * Connects RecordAndTranslatingActivity to its recording-and-translation layout via ButterKnife.
 * The constructor resolves every required view under source into the activity's fields and
 * attaches debounced click listeners that call back into the activity. Fifteen clickable views are
 * remembered in private fields, so unbind can strip their listeners after nulling every activity
 * field it set. Several views share one handler, onClickGuideBtn, which receives the clicked view
 * to tell them apart. Binding needs the layout in place, and unbind works only once.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.finger.FingerPointEditText;
import com.solnero.androidrecorder.view.ticker.ChronometerTicker;
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView;

/**
 * The Unbinder for the recording-and-translation screen. It holds the activity plus one reference
 * per view that received a click listener.
 */
public class RecordAndTranslatingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it, then clears it to detect a repeated
   * call.
   */
  private RecordAndTranslatingActivity target;

  private View editBtnView;

  private View layoutGuide2View;

  private View layoutGuide3View;

  private View guide2BtnView;

  private View closeTranslateView;

  private View recordBtnView;

  private View recordCheckBoxView;

  private View saveBtnView;

  private View addTagView;

  private View fullScreenView;

  /**
   * The back button, guide button, scene-and-language row, close-tip view and open-tip view have
   * no activity field. These references are the only handle unbind has on them.
   */
  private View titleBarBackView;

  private View guideBtnView;

  private View sceneAndLanguageView;

  private View closeNoVipTipView;

  private View tipOpenVipView;

  public RecordAndTranslatingActivity_ViewBinding(final RecordAndTranslatingActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id throws IllegalStateException with the quoted field or
    // method text. A view of the wrong class fails its cast here as well.
    target.mRootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
    // The title is bound as an EditText, so the view under this id must be an EditText or a
    // subclass, or the cast throws.
    target.mTitleBarText = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title_text, "field 'mTitleBarText'", EditText.class);
    target.mTitleBarLayout = Utils.findRequiredView(source, R.id.title_bar_layout, "field 'mTitleBarLayout'");
    // Fetched once as a View, cast into the activity's typed field, and kept untyped for listener
    // removal in unbind.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'editClick'");
    target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", ImageView.class);
    editBtnView = view;
    // ButterKnife's debouncing drops a click arriving before clicks are re-enabled on the next
    // main-thread post, so rapid taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editClick();
      }
    });
    // Layout containers are clickable here too: layout_guide_2 and layout_guide_3 are stored as
    // plain View fields, and both forward their clicks to onClickGuideBtn.
    view = Utils.findRequiredView(source, R.id.layout_guide_2, "field 'mLayoutGuide2' and method 'onClickGuideBtn'");
    target.mLayoutGuide2 = view;
    layoutGuide2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onClickGuideBtn tell apart the four views that share it: the two guide
        // layouts, the guide-2 button, and the guide button bound further down.
        target.onClickGuideBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_guide_3, "field 'mLayoutGuide3' and method 'onClickGuideBtn'");
    target.mLayoutGuide3 = view;
    layoutGuide3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGuideBtn(v);
      }
    });
    target.mTvGuide2 = Utils.findRequiredViewAsType(source, R.id.tv_guide_2, "field 'mTvGuide2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_guide_2, "field 'mBtnGuide2' and method 'onClickGuideBtn'");
    target.mBtnGuide2 = Utils.castView(view, R.id.btn_guide_2, "field 'mBtnGuide2'", TextView.class);
    guide2BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGuideBtn(v);
      }
    });
    // Plain findRequiredView returns a View, so these containers are only usable through View
    // methods unless the activity casts them.
    target.mLayoutNoVipTip = Utils.findRequiredView(source, R.id.layout_no_vip_tip, "field 'mLayoutNoVipTip'");
    target.mLayoutLowVoiceTip = Utils.findRequiredView(source, R.id.layout_low_voice_tip, "field 'mLayoutLowVoiceTip'");
    target.mLowVoiceTipTxt = Utils.findRequiredViewAsType(source, R.id.low_voice_tip_text_view, "field 'mLowVoiceTipTxt'", TextView.class);
    target.mVolumeView = Utils.findRequiredViewAsType(source, R.id.volume_view, "field 'mVolumeView'", VoiceLineWaveView.class);
    target.mChronometerTime = Utils.findRequiredViewAsType(source, R.id.chronometer_time, "field 'mChronometerTime'", ChronometerTicker.class);
    // Both the recognition text and the translation result must resolve to FingerPointEditText, or
    // the typed lookup throws.
    target.mEtRecognizeResult = Utils.findRequiredViewAsType(source, R.id.et_recognize_result, "field 'mEtRecognizeResult'", FingerPointEditText.class);
    target.mScrollViewRecord = Utils.findRequiredViewAsType(source, R.id.scroll_rv_record, "field 'mScrollViewRecord'", ScrollView.class);
    target.mLayoutTranslateStatus = Utils.findRequiredView(source, R.id.layout_translate_status, "field 'mLayoutTranslateStatus'");
    target.mTvTranslateStatus = Utils.findRequiredViewAsType(source, R.id.tv_translate_status, "field 'mTvTranslateStatus'", TextView.class);
    target.mLottieTranslate = Utils.findRequiredViewAsType(source, R.id.lottie_translate, "field 'mLottieTranslate'", LottieAnimationView.class);
    target.mLayoutTranslateResult = Utils.findRequiredView(source, R.id.layout_translate_result, "field 'mLayoutTranslateResult'");
    target.mTvTranslateResult = Utils.findRequiredViewAsType(source, R.id.tv_translate_result, "field 'mTvTranslateResult'", FingerPointEditText.class);
    // The close-translate control is kept as a plain View. Its handler takes no argument, so the
    // activity is not told which view fired.
    view = Utils.findRequiredView(source, R.id.btn_close_translate, "field 'mBtnCloseTranslateView' and method 'onClickStopTranslateBtn'");
    target.mBtnCloseTranslateView = view;
    closeTranslateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStopTranslateBtn();
      }
    });
    target.mLayoutWave = Utils.findRequiredView(source, R.id.layout_wave, "field 'mLayoutWave'");
    target.mLayoutStatus = Utils.findRequiredView(source, R.id.layout_status, "field 'mLayoutStatus'");
    target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mTvRecordStatusB = Utils.findRequiredViewAsType(source, R.id.tv_record_status_b, "field 'mTvRecordStatusB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_record_btn, "field 'mIvRecordBtn' and method 'onClickRecordBtn'");
    target.mIvRecordBtn = Utils.castView(view, R.id.iv_record_btn, "field 'mIvRecordBtn'", ImageView.class);
    recordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecordBtn();
      }
    });
    // The checkbox gets a click listener, not a checked-change listener. CompoundButton toggles
    // its state before calling the click listener, so recordCheckClick sees the toggled state, and
    // a setChecked call from code does not reach it.
    view = Utils.findRequiredView(source, R.id.cb_record_btn, "field 'mCbRecordBtn' and method 'recordCheckClick'");
    target.mCbRecordBtn = Utils.castView(view, R.id.cb_record_btn, "field 'mCbRecordBtn'", CheckBox.class);
    recordCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recordCheckClick();
      }
    });
    // The start tip and record time are bound as plain View, so only View-level operations such as
    // visibility apply to them without a further cast.
    target.mTvTipsStartRecord = Utils.findRequiredView(source, R.id.tv_tips_start_record, "field 'mTvTipsStartRecord'");
    target.mTvRecordTextCount = Utils.findRequiredViewAsType(source, R.id.tv_record_text_count, "field 'mTvRecordTextCount'", TextView.class);
    target.mTvRecordTime = Utils.findRequiredView(source, R.id.tv_record_time, "field 'mTvRecordTime'");
    target.mTvSceneAndLanguage = Utils.findRequiredViewAsType(source, R.id.tv_scene_and_language, "field 'mTvSceneAndLanguage'", TextView.class);
    target.mArrowSceneAndLanguage = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'mArrowSceneAndLanguage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClickTitleBarSave'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", TextView.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleBarSave();
      }
    });
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_tag, "field 'mBtnAddTag' and method 'onAddTag'");
    target.mBtnAddTag = Utils.castView(view, R.id.iv_add_tag, "field 'mBtnAddTag'", ImageView.class);
    addTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddTag();
      }
    });
    // onClickFullScreenBtn also receives the clicked view, like the guide and scene-and-language
    // handlers.
    view = Utils.findRequiredView(source, R.id.full_screen, "field 'mFullScreen' and method 'onClickFullScreenBtn'");
    target.mFullScreen = Utils.castView(view, R.id.full_screen, "field 'mFullScreen'", ImageView.class);
    fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFullScreenBtn(v);
      }
    });
    target.mLottieWhitePoint = Utils.findRequiredViewAsType(source, R.id.lottie_white_point, "field 'mLottieWhitePoint'", LottieAnimationView.class);
    target.mLottieGuide2 = Utils.findRequiredViewAsType(source, R.id.lottie_guide_2, "field 'mLottieGuide2'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_bar_back, "method 'onClickTitleBarBack'");
    titleBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleBarBack();
      }
    });
    // This guide button is the fourth view routed to onClickGuideBtn, and the only one with no
    // activity field.
    view = Utils.findRequiredView(source, R.id.btn_guide_button, "method 'onClickGuideBtn'");
    guideBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGuideBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_scene_and_language, "method 'onClickSetSceneAndLanguage'");
    sceneAndLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSetSceneAndLanguage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_close_no_vip_tip, "method 'onClickCloseNoVipTip'");
    closeNoVipTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseNoVipTip();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip_open_vip, "method 'onClickTipOpenVipBtn'");
    tipOpenVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTipOpenVipBtn();
      }
    });
  }

  @Override
  public void unbind() {
    RecordAndTranslatingActivity target = this.target;
    // Calling unbind a second time throws, because the first call nulled target before doing any
    // other work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field assigned in the constructor is reset to null, so the activity no longer
    // references views of the released layout.
    target.mRootLayout = null;
    target.mTitleBarText = null;
    target.mTitleBarLayout = null;
    target.mBtnEdit = null;
    target.mLayoutGuide2 = null;
    target.mLayoutGuide3 = null;
    target.mTvGuide2 = null;
    target.mBtnGuide2 = null;
    target.mLayoutNoVipTip = null;
    target.mLayoutLowVoiceTip = null;
    target.mLowVoiceTipTxt = null;
    target.mVolumeView = null;
    target.mChronometerTime = null;
    target.mEtRecognizeResult = null;
    target.mScrollViewRecord = null;
    target.mLayoutTranslateStatus = null;
    target.mTvTranslateStatus = null;
    target.mLottieTranslate = null;
    target.mLayoutTranslateResult = null;
    target.mTvTranslateResult = null;
    target.mBtnCloseTranslateView = null;
    target.mLayoutWave = null;
    target.mLayoutStatus = null;
    target.mLayoutContent = null;
    target.mTvRecordStatusB = null;
    target.mIvRecordBtn = null;
    target.mCbRecordBtn = null;
    target.mTvTipsStartRecord = null;
    target.mTvRecordTextCount = null;
    target.mTvRecordTime = null;
    target.mTvSceneAndLanguage = null;
    target.mArrowSceneAndLanguage = null;
    target.mBtnSave = null;
    target.mBottomLayout = null;
    target.mBtnAddTag = null;
    target.mFullScreen = null;
    target.mLottieWhitePoint = null;
    target.mLottieGuide2 = null;

    // Each listener is detached because the anonymous listeners capture target; a view still
    // holding one would keep the activity reachable after unbinding.
    editBtnView.setOnClickListener(null);
    editBtnView = null;
    layoutGuide2View.setOnClickListener(null);
    layoutGuide2View = null;
    layoutGuide3View.setOnClickListener(null);
    layoutGuide3View = null;
    guide2BtnView.setOnClickListener(null);
    guide2BtnView = null;
    closeTranslateView.setOnClickListener(null);
    closeTranslateView = null;
    recordBtnView.setOnClickListener(null);
    recordBtnView = null;
    recordCheckBoxView.setOnClickListener(null);
    recordCheckBoxView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    addTagView.setOnClickListener(null);
    addTagView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    guideBtnView.setOnClickListener(null);
    guideBtnView = null;
    sceneAndLanguageView.setOnClickListener(null);
    sceneAndLanguageView = null;
    closeNoVipTipView.setOnClickListener(null);
    closeNoVipTipView = null;
    tipOpenVipView.setOnClickListener(null);
    tipOpenVipView = null;
  }
}
