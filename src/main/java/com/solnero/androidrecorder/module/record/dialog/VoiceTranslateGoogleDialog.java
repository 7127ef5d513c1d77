/*
 * Shows a full-screen voice translation prompt from ToolbarControlsBinding. Unlike the other two
 * prompts, the locale-dependent icon choice happens in show, not onCreate. actionButton confirms
 * and iconThree cancels, each reporting to the optional VoiceTranslateCallback before dismissing.
 * onCreate only inflates the layout, and show must run before the icons or buttons are set up.
 * mHasShow is set by show and cleared only by setHasShow.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import app.databinding.ToolbarControlsBinding;

import channel.ChannelChecks;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class VoiceTranslateGoogleDialog extends BaseDialog {

    private static final String TAG = VoiceTranslateGoogleDialog.class.getSimpleName();

    private ToolbarControlsBinding mBinding;

    /**
     * Optional; every call site checks for null, and taps still dismiss.
     */
    private VoiceTranslateCallback mCallback;

    private boolean mHasShow = false;

    public VoiceTranslateGoogleDialog(Activity context) {
        this(context, R.style.ThreeButtonDialogStyle);
        mContext = context;

    }

    public VoiceTranslateGoogleDialog addCallback(VoiceTranslateCallback callback) {
        mCallback = callback;
        return this;
    }

    public boolean isHasShow() {
        return mHasShow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenProgressDialog();
        mBinding = ToolbarControlsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports onCancel for a touch outside the window, then lets the base handler decide the
        // rest.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (mCallback != null) {
                mCallback.onCancel();
            }
        }
        return super.onTouchEvent(event);
    }

    public VoiceTranslateGoogleDialog(Activity context, int themeResId) {
        super(context, themeResId);
        mContext = context;

    }

    public void setHasShow(boolean hasShow) {
        mHasShow = hasShow;
    }

    @Override
    public void show() {
        super.show();
        mHasShow = true;
        // Runs after super.show, so the binding from onCreate exists, and the locale is checked
        // again on every show.
        if (ChannelChecks.isChineseLocale()) {
            mBinding.iconTwo.setVisibility(View.VISIBLE);
            mBinding.iconOne.setVisibility(View.GONE);
        } else {
            mBinding.iconTwo.setVisibility(View.GONE);
            mBinding.iconOne.setVisibility(View.VISIBLE);
        }

        mBinding.actionButton.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onConfirm();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // iconThree serves as the cancel control: it reports onCancel, dismisses, then tracks the
        // click.
        mBinding.iconThree.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onCancel();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
