/*
 * Consent dialog with agree and exit actions and two tappable ranges in its label. Agreeing stores
 * true under "agreed" in the private "PolicyView" SharedPreferences and calls onAgreed. Exiting
 * needs two taps within 2000 ms, and the back key goes through the same exit handler. Span taps
 * forward to the listener, and every listener call is skipped while none is set.
 */
package com.solnero.androidrecorder.module.login.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.databinding.TitleBarBinding2;
import app.prefs3.AppContext;
import app.util.TextResources;
import ui.toast.ToastManager;

import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.mobile.auth.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PolicyDialog extends BaseDialog {
    private PolicyListener mListener;
    /**
     * Time of the last warning tap; it starts at 0, so the first exit tap always warns.
     */
    private long mExitTime;
    private TitleBarBinding2 mBinding;

    private static final String TAG_AGREED = "agreed";

    public PolicyDialog(Context context) {
        super(context, R.style.BaseDialogTheme);
    }

    private void initView() {

        mBinding.rightLayout.setOnClickListener((v) -> {
            // A tap at T warns and stores T. A second tap at T+1500 calls onExit and dismisses,
            // while one at T+2500 warns again and stores the new time.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastManager.showTextResource(R.string.press_again_exit_app);
                mExitTime = System.currentTimeMillis();
            } else {
                if (mListener != null) {
                    mListener.onExit();
                }
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mBinding.leftLayout.setOnClickListener((v) -> {
            setAgreed(true);
            if (mListener != null) {
                mListener.onAgreed();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        /**存在隐私协议和隐私政策***/
        String allLabel = TextResources.getStringById(R.string.policy_dialog_string);
        SpannableString allLabelSpannableString = new SpannableString(allLabel);
        final Context context = getContext();
        // Colors need a non-null context; the click spans are set in any case.
        if (context != null) {
            // The colored ranges equal the clickable ones, and policy_dialog_string must be at
            // least 31 characters long or setSpan throws IndexOutOfBoundsException.
            allLabelSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), 20, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            allLabelSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), 27, 31, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        allLabelSpannableString.setSpan(new ClickableSpan() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onPrivacyPolicyClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, 20, 24, 33);
        allLabelSpannableString.setSpan(new ClickableSpan() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onUserAgreementClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, 27, 31, 33);
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        mBinding.labelHeader.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.labelHeader.setText(allLabelSpannableString);
    }

    /**
     * False until setAgreed(true) has run, in this or an earlier dialog instance.
     */
    public boolean isAgreed() {
        return sharedPreferences.getBoolean(TAG_AGREED, false);
    }

    @Override
    public void onBackPressed() {
        // Back presses take the exit path and so also need a double press; before onCreate
        // inflates mBinding, back does nothing.
        if (mBinding != null) {
            mBinding.rightLayout.callOnClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = TitleBarBinding2.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initData();
        initView();
        this.setCanceledOnTouchOutside(false);
    }

    private void initData() {

    }

    public void setAgreed(boolean isAgreed) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        sharedPreferences.edit().putBoolean(TAG_AGREED, isAgreed).apply();
    }

    private final String CONFIG_NAME = "PolicyView";
    /**
     * Opened from the app-wide context at construction, so the flag outlives the dialog.
     */
    private final SharedPreferences sharedPreferences = AppContext.INSTANCE.getContext().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);

    public interface PolicyListener {
        void onUserAgreementClick();

        void onPrivacyPolicyClick();

        void onExit();

        void onAgreed();
    }

    public void setPolicyListener(PolicyListener listener) {
        mListener = listener;
    }
}
