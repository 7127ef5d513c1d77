/*
 * Bottom dialog with three seek bars for speech speed, volume and tone, backed by the VoiceSetItem
 * held in the CalnoTroConfig singleton. show() loads the stored values into the bars, and each
 * bar's listener copies its progress into a pending field while the user drags. Only the done
 * button writes the pending fields back to the config, notifies Callback and closes. Cancel or an
 * outside tap closes without saving.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.VoiceSetItem;
import app.prefs3.CalnoTroConfig;
import com.welbevel.utilslib.utils.LogUtils;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

/**
 * 语音参数设置弹窗,设置语音参数，点击确定保存
 */

public class VoiceSetDialog extends BaseDialog {

    /**
     * UI参数
     */
    @BindView(R.id.seek_bar_voice_speed)
    IndicatorSeekBar mSeekBarVoiceSpeed;
    @BindView(R.id.seek_bar_voice_volume)
    IndicatorSeekBar mSeekBarVoiceVolume;
    @BindView(R.id.seek_bar_voice_tone)
    IndicatorSeekBar mSeekBarVoiceTone;

    /**
     * Pending values, set in show() from the stored item and updated by the seek listeners; they
     * reach storage only in onClickDone.
     */
    private int mVoiceSpeed;
    private int mVoiceVolume;
    private int mVoiceTone;

    /**
     * Item read from config in show(). onClickDone changes this same object and passes it to
     * setVoiceSetItem, so show() must have run first.
     */
    private VoiceSetItem mVoiceSetItem;
    private Callback mCallback;

    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Called after the new values are saved and before the dialog is dismissed.
     */
    public interface Callback {
        void onSaved();
    }

    private String tag = "VoiceSetDialog";

    public VoiceSetDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();
        setContentView(R.layout.dialog_voice_set);
        setBottomDialog();
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        // Records the bar's progress and hides the thumb label when the bar sits at its min or
        // max, showing it anywhere between; e.g. on a 0 to 100 bar the label shows at 50 and hides
        // at 0 or 100. The volume and tone listeners below follow the same pattern.
        mSeekBarVoiceSpeed.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                mVoiceSpeed = seekParams.progress;
                LogUtils.log(tag, "语速_progress"+seekParams.progress);
                if(seekParams.progress == mSeekBarVoiceSpeed.getMax() || seekParams.progress == mSeekBarVoiceSpeed.getMin()){
                    mSeekBarVoiceSpeed.hideThumbText(true);
                }else{
                    mSeekBarVoiceSpeed.hideThumbText(false);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

        });

        mSeekBarVoiceVolume.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                mVoiceVolume = seekParams.progress;
                LogUtils.log(tag, "音量_progress"+seekParams.progress);
                if(seekParams.progress == mSeekBarVoiceVolume.getMax() || seekParams.progress == mSeekBarVoiceVolume.getMin()){
                    mSeekBarVoiceVolume.hideThumbText(true);
                }else{
                    mSeekBarVoiceVolume.hideThumbText(false);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

        });

        mSeekBarVoiceTone.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                mVoiceTone = seekParams.progress;
                LogUtils.log(tag, "音调_progress"+seekParams.progress);
                if(seekParams.progress == mSeekBarVoiceTone.getMax() || seekParams.progress == mSeekBarVoiceTone.getMin()){
                    mSeekBarVoiceTone.hideThumbText(true);
                }else{
                    mSeekBarVoiceTone.hideThumbText(false);
                }

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

        });
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() because the first show() triggers onCreate, which binds the seek
        // bars. Reading config here also resets the bars from storage on each reopen, so unsaved
        // drags are discarded.
        mVoiceSetItem = CalnoTroConfig.getInstance().getVoiceSetItem();
        // The pending fields are set directly too, so pressing done without touching a bar saves
        // the stored values unchanged.
        mVoiceSpeed = mVoiceSetItem.voiceSpeed;
        mVoiceVolume = mVoiceSetItem.voiceVolume;
        mVoiceTone = mVoiceSetItem.voiceTone;
        int voiceSpeed = mVoiceSetItem.voiceSpeed;
        mSeekBarVoiceSpeed.setProgress(voiceSpeed);
        mSeekBarVoiceVolume.setProgress(mVoiceSetItem.voiceVolume);
        mSeekBarVoiceTone.setProgress(mVoiceSetItem.voiceTone);

    }

    @OnClick(R.id.btn_cancel)
    void onClickCancelBtn(View v) {
        dismiss();
    }

    @OnClick(R.id.btn_done)
    void onClickDone(View v) {
        mVoiceSetItem.voiceSpeed = mVoiceSpeed;
        mVoiceSetItem.voiceVolume = mVoiceVolume;
        mVoiceSetItem.voiceTone = mVoiceTone;
        CalnoTroConfig.getInstance().setVoiceSetItem(mVoiceSetItem);
        if (mCallback != null) {
            mCallback.onSaved();
        }
        dismiss();
    }


    @OnClick(R.id.fl_out_side)
    void onClickOutSize(View v) {
        dismiss();
    }

    /**
     * Empty handler: a click listener makes this panel consume taps, so they are handled here
     * instead of by views behind it.
     */
    @OnClick(R.id.layout_music)
    void onClickInSize(View v) {
    }
}
