/*
 * Bottom dialog for the recording's background-music settings. show() rebuilds mBackgroundSetItem
 * from CalnoTroConfig and fills every control from it, and the handlers then change that item.
 * Only onClickDone writes the item back to CalnoTroConfig and calls SetCallback. The two switches
 * enable or disable their dependent controls, and the two time steppers keep their values within
 * 1..10. Picking music hides this dialog and opens SelectOnlineMusicDialog, whose selection
 * callback stores the name and path and reopens this dialog without reloading.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.BackgroundSetItem;
import com.solnero.androidrecorder.data.items.OnlineMusicItem;
import app.prefs3.CalnoTroConfig;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.solnero.androidrecorder.view.toast.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Pattern;

/**
 * 录音背景音乐设置面板
 */
public class BackgroundMusicSetDialog extends BaseDialog implements SelectOnlineMusicDialog.Callback {
    @BindView(R.id.switch_background_music)
    Switch mSwitchBackgroundMusic;
    @BindView(R.id.tv_title_select_background_music)
    TextView mTvTitleSelectBackgroundMusic;
    @BindView(R.id.tv_select_background_music)
    TextView mTvSelectBackgroundMusic;
    @BindView(R.id.iv_select_background_music)
    ImageView mIvSelectBackgroundMusic;
    @BindView(R.id.tv_title_add_ext_bg_music)
    TextView mTvTitleAddExtBgMusic;
    @BindView(R.id.switch_add_ext_bg_music)
    Switch mSwitchAddExtBgMusic;
    @BindView(R.id.tv_title_after_time)
    TextView mTvTitleAfterTime;
    @BindView(R.id.tv_sub_after_time)
    ImageView mTvSubAfterTime;
    @BindView(R.id.tv_after_time)
    TextView mTvAfterTime;
    @BindView(R.id.tv_add_after_time)
    ImageView mTvAddAfterTime;
    @BindView(R.id.tv_title_before_time)
    TextView mTvTitleBeforeTime;
    @BindView(R.id.tv_sub_before_time)
    ImageView mTvSubBeforeTime;
    @BindView(R.id.tv_before_time)
    TextView mTvBeforeTime;
    @BindView(R.id.tv_add_before_time)
    ImageView mTvAddBeforeTime;
    @BindView(R.id.tv_title_voice_volume)
    TextView mTvTitleVoiceVolume;
    @BindView(R.id.seek_bar_voice_volume)
    SeekBar mSeekBarVoiceVolume;
    @BindView(R.id.tv_voice_volume)
    TextView mTvVoiceVolume;

    @BindView(R.id.keep_py_time_content)
    TextView mKeepPyTimeContent;
    @BindView(R.id.stop_py_time_content)
    TextView mStopPyTimeContent;

    /**
     * Settings being edited by the controls. It is null until show() runs, and the handlers use it
     * without a null check, so they rely on show() having run first.
     */
    private BackgroundSetItem mBackgroundSetItem;
    /**
     * Built once in the constructor with this dialog as its Callback, so a selection comes back
     * through onSelectOnlineMusicDialogSelect.
     */
    private SelectOnlineMusicDialog mSelectOnlineMusicDialog;
    /**
     * Optional listener that is told about a successful save in onClickDone; when null, nobody is
     * told.
     */
    private SetCallback setCallback;

    public BackgroundMusicSetDialog(Context context) {
        super(context, R.style.BottomDialog);
        mContext = context;
        mSelectOnlineMusicDialog = new SelectOnlineMusicDialog(context, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();
        this.setContentView(R.layout.view_dialog_background_music_set);
        setBottomDialog();
        // The layout must already be set because bind looks up the annotated views in it. initView
        // runs after bind because it uses the bound seek bar.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mSeekBarVoiceVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seek bar progress starts at 0 while the stored volume starts at 1, so progress 0
                // stores 1 and progress 4 stores 5. show() applies the reverse with soundVolume -
                // 1.
                mBackgroundSetItem.soundVolume = progress + 1;
                mTvVoiceVolume.setText(mBackgroundSetItem.soundVolume + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only reports the finished drag to the analytics tracker; the volume was already
                // stored by onProgressChanged.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    /**
     * 从时间中提取数字
     */
    private int onExtractingNumFromString(String s) {
        // Removes every non-digit character and parses the rest, so "7s" gives 7. All digits in
        // the text are joined together, and text with no digit leaves an empty string, which makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(Pattern.compile("[^0-9]").matcher(s).replaceAll("").trim());
    }

    /*添加延长录制时间*/
    @OnClick(R.id.tv_add_after_time)
    void onClickAddAfterTime(View v) {
        // The current value is read back from the label, not from mBackgroundSetItem, so the label
        // and the field must agree. show() and each stepper always write both.
        int value = onExtractingNumFromString(mTvAfterTime.getText().toString());
        // The upper bound is 10: a value of 9 becomes 10, and at 10 the click changes nothing. The
        // descriptive text is refreshed with the same number.
        if (value < 10) {
            mBackgroundSetItem.addAfterMusicTime = ++value;
            mTvAfterTime.setText(String.format(mContext.getString(R.string.sec), value));
            mKeepPyTimeContent.setText(String.format(mContext.getString(R.string.keep_physical_layer), value));
        }
    }

    /*添加前置录制时间*/
    @OnClick(R.id.tv_add_before_time)
    void onClickAddBeforeTime(View v) {
        // Works the same way as the after-time stepper, with the same cap of 10, but for
        // addBeforeMusicTime and its stop text.
        int value = onExtractingNumFromString(mTvBeforeTime.getText().toString());
        if (value < 10) {
            mBackgroundSetItem.addBeforeMusicTime = ++value;
            mTvBeforeTime.setText(String.format(mContext.getString(R.string.sec), value));
            mStopPyTimeContent.setText(String.format(mContext.getString(R.string.stop_physical_layer), value));
        }
    }

    /*取消按钮*/
    @OnClick(R.id.btn_cancel)
    void onClickCancelBtn(View v) {
        dismiss();
    }

    /*完成按钮*/
    @OnClick(R.id.btn_done)
    void onClickDone(View v) {
        // When music is enabled, both a name and a path are required. Otherwise a toast asks for a
        // selection and the dialog stays open without saving.
        if (mBackgroundSetItem.enableBackgroundMusic &&
                (TextUtils.isEmpty(mBackgroundSetItem.backgroundMusicName) ||
                        TextUtils.isEmpty(mBackgroundSetItem.backgroundMusicExtPath))) {
            /*选择一个背景音乐*/
            ToastUtil.getInstance(mContext).show(R.string.select_background_music_tips);
            return;
        }
        // This is the only place the settings are stored. Cancel and an outside tap dismiss
        // without saving, and the next show() reloads from the config.
        CalnoTroConfig.getInstance().setBackgroundSetItem(mBackgroundSetItem);
        if (setCallback != null) {
            setCallback.onSaved();
        }
        dismiss();
    }

    @OnClick(R.id.out_size)
    void onClickOutSide(View v) {
        dismiss();
    }

    @OnClick(R.id.btn_select_background_music)
    void onClickSelectBackgroundMusicBtn(View v) {
        // Does nothing while background music is off. This dialog is dismissed first so that only
        // the picker is on screen; the picker's callback shows it again.
        if (mBackgroundSetItem.enableBackgroundMusic) {
            dismiss();
            mSelectOnlineMusicDialog.show();
        }
    }

    //减少延长录制时间
    @OnClick(R.id.tv_sub_after_time)
    void onClickSubAfterTime(View v) {
        int value = onExtractingNumFromString(mTvAfterTime.getText().toString());
        // The lower bound is 1: a value of 2 becomes 1, and at 1 the click changes nothing.
        if (value > 1) {
            mBackgroundSetItem.addAfterMusicTime = --value;
            mTvAfterTime.setText(String.format(mContext.getString(R.string.sec), value));
            mKeepPyTimeContent.setText(String.format(mContext.getString(R.string.keep_physical_layer), value));
        }
    }

    //减少前置录制时间
    @OnClick(R.id.tv_sub_before_time)
    void onClickSubBeforeTime(View v) {
        int value = onExtractingNumFromString(mTvBeforeTime.getText().toString());
        if (value > 1) {
            mBackgroundSetItem.addBeforeMusicTime = --value;
            mTvBeforeTime.setText(String.format(mContext.getString(R.string.sec), value));
            mStopPyTimeContent.setText(String.format(mContext.getString(R.string.stop_physical_layer), value));
        }
    }

    @Override
    public void onSelectOnlineMusicDialogSelect(OnlineMusicItem item) {
        mTvSelectBackgroundMusic.setText(item.getMusicName());
        mBackgroundSetItem.backgroundMusicExtPath = item.getExtPath();
        mBackgroundSetItem.backgroundMusicName = item.getMusicName();
        if (!isShowing()) {
            // Uses super.show() rather than this.show(), because this.show() would rebuild
            // mBackgroundSetItem from the config and drop the music just chosen, along with any
            // other unsaved edits.
            super.show();
        }
    }

    @OnCheckedChanged(R.id.switch_background_music)
    void onSwitchBackgroundMusicCheckedChanged(CompoundButton button, boolean isChecked) {
        mBackgroundSetItem.enableBackgroundMusic = isChecked;
        mTvTitleSelectBackgroundMusic.setEnabled(isChecked);
        mTvSelectBackgroundMusic.setEnabled(isChecked);
        mIvSelectBackgroundMusic.setEnabled(isChecked);
        mTvTitleAddExtBgMusic.setEnabled(isChecked);
        mTvTitleVoiceVolume.setEnabled(isChecked);
        mSeekBarVoiceVolume.setEnabled(isChecked);
        mTvVoiceVolume.setEnabled(isChecked);
        mSwitchAddExtBgMusic.setEnabled(isChecked);
        // Turning music off also unchecks the extra-music switch. If that switch was on, its
        // listener runs onSwitchAddExtBgMusicCheckedChanged, which disables the time steppers and
        // clears enableAddExtBackgroundMusic. Turning music on leaves that switch unchecked.
        if (!isChecked) {
            mSwitchAddExtBgMusic.setChecked(false);
        }
    }

    @OnCheckedChanged(R.id.switch_add_ext_bg_music)
    void onSwitchAddExtBgMusicCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only the before and after time steppers depend on this switch; the switch itself is
        // enabled or disabled by the background-music switch.
        mBackgroundSetItem.enableAddExtBackgroundMusic = isChecked;
        mTvTitleAfterTime.setEnabled(isChecked);
        mTvSubAfterTime.setEnabled(isChecked);
        mTvAfterTime.setEnabled(isChecked);
        mTvAddAfterTime.setEnabled(isChecked);
        mTvTitleBeforeTime.setEnabled(isChecked);
        mTvAddBeforeTime.setEnabled(isChecked);
        mTvBeforeTime.setEnabled(isChecked);
        mTvSubBeforeTime.setEnabled(isChecked);
    }

    public void setSetCallback(SetCallback setCallback) {
        this.setCallback = setCallback;
    }

    @Override
    public void show() {
        // super.show() comes first because Dialog.show() runs onCreate on its first call, so the
        // bound views exist before they are filled below.
        super.show();
        mBackgroundSetItem = new BackgroundSetItem(CalnoTroConfig.getInstance().getBackgroundSetItem());
        // setChecked fires the switch listeners only when the state changes, which is why both
        // handlers are also called directly at the end.
        mSwitchBackgroundMusic.setChecked(mBackgroundSetItem.enableBackgroundMusic);
        mSwitchAddExtBgMusic.setChecked(mBackgroundSetItem.enableAddExtBackgroundMusic);
        mSeekBarVoiceVolume.setProgress(mBackgroundSetItem.soundVolume - 1);
        mTvVoiceVolume.setText(String.format("%d", mBackgroundSetItem.soundVolume));
        mTvAfterTime.setText(String.format(mContext.getString(R.string.sec), mBackgroundSetItem.addAfterMusicTime));
        mTvBeforeTime.setText(String.format(mContext.getString(R.string.sec), mBackgroundSetItem.addBeforeMusicTime));
        mKeepPyTimeContent.setText(String.format(mContext.getString(R.string.keep_physical_layer), mBackgroundSetItem.addAfterMusicTime));
        mStopPyTimeContent.setText(String.format(mContext.getString(R.string.stop_physical_layer), mBackgroundSetItem.addBeforeMusicTime));
        mTvSelectBackgroundMusic.setText(mBackgroundSetItem.backgroundMusicName);
        // The extra-music handler runs first with the stored value. The background-music handler
        // runs after it and can turn that switch back off when music is disabled.
        onSwitchAddExtBgMusicCheckedChanged(mSwitchAddExtBgMusic, mBackgroundSetItem.enableAddExtBackgroundMusic);
        onSwitchBackgroundMusicCheckedChanged(mSwitchBackgroundMusic, mBackgroundSetItem.enableBackgroundMusic);
    }

    // Clicks inside the panel are ignored
    @OnClick(R.id.in_size)
    void onClickInSize(View v) {
    }

    /**
     * Called from onClickDone after the settings are stored and before the dialog is dismissed.
     */
    public interface SetCallback {
        void onSaved();
    }
}
