/*
 * Shows a second full-screen voice translation prompt built from TranslateDialogAltBinding, with
 * the same flow as VoiceTranslateDialog. onCreate inflates the layout and picks iconTwo for a
 * Chinese locale, iconOne otherwise. show displays the dialog and then wires confirm and cancel to
 * the optional VoiceTranslateCallback. mHasShow becomes true on show and is reset only through
 * setHasShow.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.solnero.androidrecorder.R;
import databinding.TranslateDialogAltBinding;

import channel.ChannelChecks;

import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class VoiceTranslateDialogB extends BaseDialog {

    private static final String TAG = VoiceTranslateDialogB.class.getSimpleName();

    private TranslateDialogAltBinding mBinding;

    /**
     * Optional; calls are skipped when null, but button taps still close the dialog.
     */
    private VoiceTranslateCallback mCallback;

    private boolean mHasShow = false;

    /**
     * Defaults the theme to ThreeButtonDialogStyle.
     */
    public VoiceTranslateDialogB(Activity context) {
        this(context, R.style.ThreeButtonDialogStyle);
        mContext = context;

    }

    public VoiceTranslateDialogB addCallback(VoiceTranslateCallback callback) {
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
        mBinding = TranslateDialogAltBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        if (ChannelChecks.isChineseLocale()) {
            mBinding.iconTwo.setVisibility(View.VISIBLE);
            mBinding.iconOne.setVisibility(View.GONE);
        } else {
            mBinding.iconTwo.setVisibility(View.GONE);
            mBinding.iconOne.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An outside touch reports onCancel and leaves any dismissal to the base handler it falls
        // through to.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (mCallback != null) {
                mCallback.onCancel();
            }
        }
        return super.onTouchEvent(event);
    }

    public VoiceTranslateDialogB(Activity context, int themeResId) {
        super(context, themeResId);
        mContext = context;

    }

    public void setHasShow(boolean hasShow) {
        mHasShow = hasShow;
    }

    @Override
    public void show() {
        // Has to precede the listener wiring, because the first show triggers onCreate, and
        // mBinding is null until then.
        super.show();
        mHasShow = true;
        // Replaced on each show. The order is callback, then dismiss, then analytics tracking of
        // the click.
        mBinding.confirmButton.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onConfirm();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBinding.cancelButton.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onCancel();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
