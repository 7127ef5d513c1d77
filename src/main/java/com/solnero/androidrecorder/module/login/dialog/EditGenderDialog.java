/*
 * Bottom dialog offering man, woman or cancel. show(EnGender, GenderCallback) records the current
 * gender and callback, then colors the current choice with colorAccent. Tapping a gender dismisses
 * and calls back only when it differs from the recorded one. Each click is reported to Sensors
 * Data analytics after handling.
 */
package com.solnero.androidrecorder.module.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import databinding.GenderBinding;

import com.solnero.androidrecorder.data.enums.EnGender;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.mobile.auth.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EditGenderDialog extends BaseDialog {
    private GenderBinding mBinding;
    private GenderCallback callback;
    /**
     * Starts as NULL; for NULL as well as WOMAN, show() highlights the woman option.
     */
    private EnGender enGender = EnGender.NULL;

    public EditGenderDialog(Context context) {
        super(context, R.style.EditInfoBottomDialog);
    }

    private void initView() {
        // Style and colors come from the com.mobile.auth R class imported above, not the app's
        // own.
        mBinding.manText.setOnClickListener(this::onClickManBtn);
        mBinding.womanText.setOnClickListener(this::onClickWomanBtn);
        mBinding.cancelText.setOnClickListener(this::onClickCancelBtn);
    }

    @SensorsDataInstrumented
    public void onClickCancelBtn(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public void onClickManBtn(View v) {
        dismiss();
        // Tapping the already recorded gender, or having no callback, only closes the dialog.
        if (enGender != EnGender.MAN && callback != null) {
            callback.onGenderSelected(EnGender.MAN);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public void onClickWomanBtn(View v) {
        dismiss();
        if (enGender != EnGender.WOMAN && callback != null) {
            callback.onGenderSelected(EnGender.WOMAN);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();
        mBinding = GenderBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setBottomDialog();
        initData();
        initView();
    }

    private void initData() {

    }

    /**
     * Both values must be set before show(), since show() reads enGender to pick the highlight.
     */
    public void show(EnGender enGender, GenderCallback genderCallback) {
        this.callback = genderCallback;
        this.enGender = enGender;
        show();
    }

    @Override
    public void show() {
        // super.show() creates the dialog on first display, so mBinding exists by the time the
        // colors are set.
        super.show();
        if (enGender == EnGender.MAN) {
            mBinding.manText.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            mBinding.womanText.setTextColor(ContextCompat.getColor(mContext, R.color.edit_info_unselected_text));
        } else {
            mBinding.manText.setTextColor(ContextCompat.getColor(mContext, R.color.edit_info_unselected_text));
            mBinding.womanText.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        }
    }

    public interface GenderCallback {
        void onGenderSelected(EnGender gender);
    }
}
