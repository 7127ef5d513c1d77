/*
 * Informational dialog whose title and second label depend on a share type. show() picks the
 * word/wechat strings for WECHAT and the pdf/again-share strings for any other type, so setType
 * must come before show(). Tapping the title reports the current type to the ShareTypeCallback
 * without closing the dialog.
 */
package com.solnero.androidrecorder.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.databinding.RecordItemBinding2;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.enums.EnShareFunctionModelType;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShareLimitInfoDialog extends BaseDialog {
    /**
     * Stays WECHAT when setType is never called.
     */
    private EnShareFunctionModelType type = EnShareFunctionModelType.WECHAT;
    private ShareTypeCallback callback;
    private RecordItemBinding2 mBinding;

    public ShareLimitInfoDialog(Context context) {
        super(context, R.style.DialogTransparent);
        this.mContext = context;
    }

    private void initView() {
        // This runs after onCreate's setCanceledOnTouchOutside(false), so outside touches do
        // cancel the dialog.
        this.setCanceledOnTouchOutside(true);
        mBinding.titleText.setOnClickListener(this::onClickBtnOk);
    }

    @SensorsDataInstrumented
    void onClickBtnOk(View view) {
        // Without a callback, the tap only records the click event.
        if (callback != null) {
            callback.onShareTypeSelected(type);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        mBinding = RecordItemBinding2.inflate(getLayoutInflater());
        this.setContentView(mBinding.getRoot());

        initData();
        initView();
    }

    private void initData() {

    }

    public void setCallback(ShareTypeCallback callback) {
        this.callback = callback;
    }

    public void setType(EnShareFunctionModelType type) {
        this.type = type;
    }

    @Override
    public void show() {
        super.show();


        // The texts are set on every show, after super.show() has created the binding.
        if (type == EnShareFunctionModelType.WECHAT) {
            mBinding.titleText.setText(mContext.getString(R.string.share_limit_hint_title_word));
            mBinding.labelTwo.setText(mContext.getString(R.string.share_limit_hint_info_wechat_share));
        } else {
            mBinding.titleText.setText(mContext.getString(R.string.share_limit_hint_title_pdf));
            mBinding.labelTwo.setText(mContext.getString(R.string.share_limit_hint_info_again_share));
        }
    }

    /**
     * 分享类型选择回调
     */
    public interface ShareTypeCallback {
        /**
         * Receives the type that was current when the title was tapped.
         */
        void onShareTypeSelected(EnShareFunctionModelType type);
    }
}
