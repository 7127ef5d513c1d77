/*
 * Dialog that lets the user pick one of four audio output formats and reports the choice to a
 * callback. The current choice lives in mAudioFormat. Radio taps and setAudioFormat update it, and
 * showSelectFormat redraws the check marks to match. Done passes the choice to the callback and
 * dismisses, while Cancel only dismisses. The views exist only after onCreate has bound them, so
 * redraws happen in show() or while the dialog is showing.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.enums.AudioFormat;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;

public class AudioOutputFormatDialog extends BaseDialog {
    /**
     * The selection is MP3 until setAudioFormat or a radio tap changes it. It persists across
     * dismissal, so reopening the dialog shows the last choice.
     */
    private AudioFormat mAudioFormat = AudioFormat.MP3;

    public interface OnFormatSelectedListener {
        void onFormatSelected(AudioFormat mAudioFormat);
    }

    private OnFormatSelectedListener mCallback;
    @BindView(R.id.iv_wav)
    ImageView mIvWav;
    @BindView(R.id.iv_mp3)
    ImageView mIvMp3;
    @BindView(R.id.iv_amr)
    ImageView mIvAmr;
    @BindView(R.id.iv_wma)
    ImageView mIvWma;

    public AudioOutputFormatDialog(Context context) {
        super(context, R.style.CommonDialogAlert);
    }

    /**
     * All four marks are hidden first, then one is revealed. WAV, and any value without its own
     * case, falls through to the default branch and marks WAV. A null format makes the switch
     * throw.
     */
    private void showSelectFormat() {
        mIvAmr.setVisibility(View.INVISIBLE);
        mIvWav.setVisibility(View.INVISIBLE);
        mIvWma.setVisibility(View.INVISIBLE);
        mIvMp3.setVisibility(View.INVISIBLE);
        switch (mAudioFormat) {
            case AMR:
                mIvAmr.setVisibility(View.VISIBLE);
                break;
            case WMA:
                mIvWma.setVisibility(View.VISIBLE);
                break;
            case MP3:
                mIvMp3.setVisibility(View.VISIBLE);
                break;
            default:
                mIvWav.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.tv_cancel)
    void onClickCancelBtn(View v) {
        dismiss();
    }

    @OnClick(R.id.tv_done)
    void onClickDone(View v) {
        // mCallback has no null check, so setCallback must be called before the user can tap Done.
        mCallback.onFormatSelected(mAudioFormat);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();
        // The content view must be set before ButterKnife.bind, because binding looks up the views
        // inside it.
        setContentView(R.layout.dialog_audio_output_format);
        setBottomDialog();
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rb_mp3, R.id.rb_wav, R.id.rb_amr, R.id.rb_wma})
    void onRadioButtonAmrClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_amr:
                mAudioFormat = AudioFormat.AMR;
                break;
            case R.id.rb_wav:
                mAudioFormat = AudioFormat.WAV;
                break;
            case R.id.rb_wma:
                mAudioFormat = AudioFormat.WMA;
                break;
            case R.id.rb_mp3:
                mAudioFormat = AudioFormat.MP3;
                break;
            default:
                break;
        }
        showSelectFormat();
    }

    public void setAudioFormat(AudioFormat audioFormat) {
        mAudioFormat = audioFormat;
        // Before the first show the views are not yet bound, so the redraw is left to show().
        if (isShowing()) {
            showSelectFormat();
        }
    }

    public void setCallback(OnFormatSelectedListener callback) {
        mCallback = callback;
    }

    @Override
    public void show() {
        // On first display, super.show() runs onCreate, which binds the views that
        // showSelectFormat then touches.
        super.show();
        showSelectFormat();
    }
}
