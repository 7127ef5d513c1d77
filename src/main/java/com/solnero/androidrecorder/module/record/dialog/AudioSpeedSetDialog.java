/*
 * Shows a bottom dialog of playback speeds. Each of six rows reports one fixed multiplier to the
 * SpeedSetListener given at construction, then closes the dialog. The first row closes the dialog
 * without reporting anything.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.content.Context;
import android.os.Bundle;

import app.databinding.SevenTextBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AudioSpeedSetDialog extends BaseDialog {

    /**
     * Never null-checked, so callers must pass a non-null listener or tapping any speed row
     * throws.
     */
    private final SpeedSetListener mAudioSpeedSetListener;

    public AudioSpeedSetDialog(Context context, SpeedSetListener audioSpeedSetListener) {
        super(context, R.style.ThreeButtonDialogStyle);
        mAudioSpeedSetListener = audioSpeedSetListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();
        SevenTextBinding binding = SevenTextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setBottomDialog();

        // Acts as cancel: closes the dialog without calling the listener, so the caller's current
        // speed is untouched.
        binding.firstText.setOnClickListener(v -> {
            dismiss();
            // Click tracking runs last, after the dialog has been dismissed.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.secondText.setOnClickListener(v -> {
            // Rows two to seven report 0.5, 0.75, 1, 1.25, 1.5 and 2 in order, so tapping
            // fifthText reports 1.25. The value is reported before dismiss, while the dialog is
            // still showing.
            mAudioSpeedSetListener.onSpeedSet(0.5f);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.thirdText.setOnClickListener(v -> {
            mAudioSpeedSetListener.onSpeedSet(0.75f);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.fourthText.setOnClickListener(v -> {
            mAudioSpeedSetListener.onSpeedSet(1f);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.fifthText.setOnClickListener(v -> {
            mAudioSpeedSetListener.onSpeedSet(1.25f);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.sixthText.setOnClickListener(v -> {
            mAudioSpeedSetListener.onSpeedSet(1.5f);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.seventhText.setOnClickListener(v -> {
            mAudioSpeedSetListener.onSpeedSet(2f);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Called once per speed tap with one of the six fixed multipliers.
     */
    public interface SpeedSetListener {
        void onSpeedSet(float speed);
    }
}
