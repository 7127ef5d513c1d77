/*
 * Input dialog for editing a nickname. show(String, NickNameCallback) fills the field with the
 * previous name and requests the soft keyboard after a delay. Confirm rejects empty or
 * pattern-breaking input with a toast and leaves the dialog open. Otherwise it dismisses and calls
 * back only if the name changed. Every click path reports to Sensors Data before returning.
 */
package com.solnero.androidrecorder.module.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import app.databinding.DialogInputBinding;
import app.keyboard.SoftKeyboardUtil;
import app.util.Logger;
import com.solnero.androidrecorder.R;
import ui.toast.ToastManager;

import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.solnero.androidrecorder.view.dialog.DialogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditNickNameDialog extends BaseDialog {
    private DialogInputBinding mBinding;
    private NickNameCallback callback;

    private String preNickName;

    public EditNickNameDialog(Context context) {
        super(context, R.style.ThreeButtonDialogStyle);
    }

    private void initView() {
        // subtitleText confirms and titleText cancels.
        mBinding.subtitleText.setOnClickListener(this::onClickOkBtn);
        mBinding.titleText.setOnClickListener(this::onClickCancelBtn);
    }

    /**
     * Returns true unless the whole name matches 0 to 14 characters, each from U+2E80 to U+FE4F,
     * an ASCII letter, a digit, underscore, dot or hyphen; "nick_01" passes, while "a b" or any
     * 15-character name fails.
     */
    private boolean isNickNameInValid(String nickName) {
        final String regex = "^[\\u2E80-\\uFE4Fa-zA-Z0-9_.\\-]{0,14}$";
        final Pattern pattern = Pattern.compile(regex);
        final Matcher matcher = pattern.matcher(nickName);
        return !matcher.matches();
    }

    @SensorsDataInstrumented
    public void onClickCancelBtn(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public void onClickOkBtn(View v) {
        String nickName = mBinding.inputText.getText().toString();
        // Checked before the pattern, because the pattern alone accepts an empty string.
        if (TextUtils.isEmpty(nickName)) {
            ToastManager.showTextResource(R.string.nick_name_empty);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (isNickNameInValid(nickName)) {
            ToastManager.showTextResource(R.string.nick_name_invalid);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Reached only after both checks pass, so invalid input never closes the dialog.
        dismiss();

        // When the previous name is null or empty, any valid input reaches the callback.
        if (!TextUtils.isEmpty(preNickName) && nickName.equals(preNickName)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (callback != null) {
            callback.onNickNameChanged(nickName);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogInputBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initData();
        initView();
    }

    private void initData() {

    }

    public void show(String preNickName, NickNameCallback nickNameCallback) {
        this.callback = nickNameCallback;
        this.preNickName = preNickName;
        show();
    }

    @Override
    public void show() {
        super.show();
        DialogUtils.clearWindowFlags(getWindow());

        Logger.debug("", "preNickName " + preNickName);

        // A null preNickName leaves the field empty.
        mBinding.inputText.setText(preNickName);
        // Puts the cursor after the prefilled text.
        mBinding.inputText.setSelection(mBinding.inputText.length());
        final Handler handler = new Handler(Looper.getMainLooper());
        // Posted to the main looper with a 500 ms delay, so the keyboard request runs after show()
        // has returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftKeyboardUtil.showSoftKeyboardDelayed(getContext(), mBinding.inputText);
            }
        }, 500);

    }

    public interface NickNameCallback {
        void onNickNameChanged(String nickName);
    }
}
