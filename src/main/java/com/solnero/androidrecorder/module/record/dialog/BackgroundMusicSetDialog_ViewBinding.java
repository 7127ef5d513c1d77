/*
 * Connects BackgroundMusicSetDialog to the views under a root view. Each required view is looked
 * up by id, cast to its field's type and stored on the dialog, and each view tied to a handler
 * gets a listener that forwards to the dialog's method. The two switches use checked-change
 * listeners that run the dialog's handler and then report the switch to the analytics tracker. The
 * other views use DebouncingOnClickListener. Views given a listener are kept in fields so unbind()
 * can detach them, and unbind() may run only once.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BackgroundMusicSetDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. unbind() sets it to null and uses that null to detect a second call.
   */
  private BackgroundMusicSetDialog target;

  /**
   * Each View field here holds a view that received a listener. It is kept only so unbind() can
   * remove that listener; views that serve only as dialog fields are not kept.
   */
  private View switchBackgroundMusicView;

  private View switchAddExtBgMusicView;

  private View subAfterTimeView;

  private View addAfterTimeView;

  private View subBeforeTimeView;

  private View addBeforeTimeView;

  private View selectBackgroundMusicView;

  private View outSideView;

  private View inSizeView;

  private View cancelView;

  private View doneView;

  public BackgroundMusicSetDialog_ViewBinding(BackgroundMusicSetDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming this description, when the id is
    // missing under source. A layout without any of these views therefore fails at bind time
    // rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.switch_background_music, "field 'mSwitchBackgroundMusic' and method 'onSwitchBackgroundMusicCheckedChanged'");
    // castView throws if the view is not a Switch. The same View is then kept for unbinding and
    // given the checked-change listener.
    target.mSwitchBackgroundMusic = Utils.castView(view, R.id.switch_background_music, "field 'mSwitchBackgroundMusic'", Switch.class);
    switchBackgroundMusicView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The dialog's handler runs before tracking, so the settings item is updated before the
        // switch is reported. This listener also fires for setChecked calls made in code, such as
        // those in show().
        target.onSwitchBackgroundMusicCheckedChanged(button, checked);
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
      }
    });
    target.mTvTitleSelectBackgroundMusic = Utils.findRequiredViewAsType(source, R.id.tv_title_select_background_music, "field 'mTvTitleSelectBackgroundMusic'", TextView.class);
    target.mTvSelectBackgroundMusic = Utils.findRequiredViewAsType(source, R.id.tv_select_background_music, "field 'mTvSelectBackgroundMusic'", TextView.class);
    target.mIvSelectBackgroundMusic = Utils.findRequiredViewAsType(source, R.id.iv_select_background_music, "field 'mIvSelectBackgroundMusic'", ImageView.class);
    target.mTvTitleAddExtBgMusic = Utils.findRequiredViewAsType(source, R.id.tv_title_add_ext_bg_music, "field 'mTvTitleAddExtBgMusic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_add_ext_bg_music, "field 'mSwitchAddExtBgMusic' and method 'onSwitchAddExtBgMusicCheckedChanged'");
    target.mSwitchAddExtBgMusic = Utils.castView(view, R.id.switch_add_ext_bg_music, "field 'mSwitchAddExtBgMusic'", Switch.class);
    switchAddExtBgMusicView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onSwitchAddExtBgMusicCheckedChanged(button, checked);
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
      }
    });
    target.mTvTitleAfterTime = Utils.findRequiredViewAsType(source, R.id.tv_title_after_time, "field 'mTvTitleAfterTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sub_after_time, "field 'mTvSubAfterTime' and method 'onClickSubAfterTime'");
    target.mTvSubAfterTime = Utils.castView(view, R.id.tv_sub_after_time, "field 'mTvSubAfterTime'", ImageView.class);
    subAfterTimeView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click's handling is
    // still pending on the main thread, and passes the rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubAfterTime(v);
      }
    });
    target.mTvAfterTime = Utils.findRequiredViewAsType(source, R.id.tv_after_time, "field 'mTvAfterTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_after_time, "field 'mTvAddAfterTime' and method 'onClickAddAfterTime'");
    target.mTvAddAfterTime = Utils.castView(view, R.id.tv_add_after_time, "field 'mTvAddAfterTime'", ImageView.class);
    addAfterTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddAfterTime(v);
      }
    });
    target.mTvTitleBeforeTime = Utils.findRequiredViewAsType(source, R.id.tv_title_before_time, "field 'mTvTitleBeforeTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sub_before_time, "field 'mTvSubBeforeTime' and method 'onClickSubBeforeTime'");
    target.mTvSubBeforeTime = Utils.castView(view, R.id.tv_sub_before_time, "field 'mTvSubBeforeTime'", ImageView.class);
    subBeforeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubBeforeTime(v);
      }
    });
    target.mTvBeforeTime = Utils.findRequiredViewAsType(source, R.id.tv_before_time, "field 'mTvBeforeTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_before_time, "field 'mTvAddBeforeTime' and method 'onClickAddBeforeTime'");
    target.mTvAddBeforeTime = Utils.castView(view, R.id.tv_add_before_time, "field 'mTvAddBeforeTime'", ImageView.class);
    addBeforeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddBeforeTime(v);
      }
    });
    target.mTvTitleVoiceVolume = Utils.findRequiredViewAsType(source, R.id.tv_title_voice_volume, "field 'mTvTitleVoiceVolume'", TextView.class);
    target.mSeekBarVoiceVolume = Utils.findRequiredViewAsType(source, R.id.seek_bar_voice_volume, "field 'mSeekBarVoiceVolume'", SeekBar.class);
    target.mTvVoiceVolume = Utils.findRequiredViewAsType(source, R.id.tv_voice_volume, "field 'mTvVoiceVolume'", TextView.class);
    target.mKeepPyTimeContent = Utils.findRequiredViewAsType(source, R.id.keep_py_time_content, "field 'mKeepPyTimeContent'", TextView.class);
    target.mStopPyTimeContent = Utils.findRequiredViewAsType(source, R.id.stop_py_time_content, "field 'mStopPyTimeContent'", TextView.class);
    // The select, outside, inside, cancel and done views are bound to methods only, so the dialog
    // gets no field for them; these local fields alone keep them for unbind().
    view = Utils.findRequiredView(source, R.id.btn_select_background_music, "method 'onClickSelectBackgroundMusicBtn'");
    selectBackgroundMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectBackgroundMusicBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.out_size, "method 'onClickOutSide'");
    outSideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOutSide(v);
      }
    });
    // Setting a listener makes this view clickable, so taps on it are taken here by the empty
    // onClickInSize.
    view = Utils.findRequiredView(source, R.id.in_size, "method 'onClickInSize'");
    inSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInSize(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancelBtn'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancelBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClickDone'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDone(v);
      }
    });
  }

  @Override
  public void unbind() {
    BackgroundMusicSetDialog target = this.target;
    // target is cleared before anything else, so a second unbind() finds null and throws instead
    // of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field this binding filled on the dialog; the dialog's own state, such as
    // mBackgroundSetItem, is left as it is.
    target.mSwitchBackgroundMusic = null;
    target.mTvTitleSelectBackgroundMusic = null;
    target.mTvSelectBackgroundMusic = null;
    target.mIvSelectBackgroundMusic = null;
    target.mTvTitleAddExtBgMusic = null;
    target.mSwitchAddExtBgMusic = null;
    target.mTvTitleAfterTime = null;
    target.mTvSubAfterTime = null;
    target.mTvAfterTime = null;
    target.mTvAddAfterTime = null;
    target.mTvTitleBeforeTime = null;
    target.mTvSubBeforeTime = null;
    target.mTvBeforeTime = null;
    target.mTvAddBeforeTime = null;
    target.mTvTitleVoiceVolume = null;
    target.mSeekBarVoiceVolume = null;
    target.mTvVoiceVolume = null;
    target.mKeepPyTimeContent = null;
    target.mStopPyTimeContent = null;

    ((CompoundButton) switchBackgroundMusicView).setOnCheckedChangeListener(null);
    // Switch listeners are removed through CompoundButton's setter, the same way they were added,
    // and each kept view is then set to null.
    switchBackgroundMusicView = null;
    ((CompoundButton) switchAddExtBgMusicView).setOnCheckedChangeListener(null);
    switchAddExtBgMusicView = null;
    subAfterTimeView.setOnClickListener(null);
    subAfterTimeView = null;
    addAfterTimeView.setOnClickListener(null);
    addAfterTimeView = null;
    subBeforeTimeView.setOnClickListener(null);
    subBeforeTimeView = null;
    addBeforeTimeView.setOnClickListener(null);
    addBeforeTimeView = null;
    selectBackgroundMusicView.setOnClickListener(null);
    selectBackgroundMusicView = null;
    outSideView.setOnClickListener(null);
    outSideView = null;
    inSizeView.setOnClickListener(null);
    inSizeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
