/*
 * Last guide page, which also asks the user to accept the user agreement and privacy policy.
 * initView underlines the two policy links. playIntroAnimations runs its intro steps once and
 * colours the consent text. onKnifeClick either opens one of the two policy screens or, when the
 * consent box is checked, calls AppNavigator.openWithMessage and finishes the host activity. All
 * views come from the matching view binding, so initView and the click handler depend on binding
 * having happened first.
 */
package com.solnero.androidrecorder.module.start.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.state.DialogStateManager;
import com.solnero.androidrecorder.navigation.AppNavigator;
import com.solnero.androidrecorder.util.activity.ActivityChecker;
import com.solnero.androidrecorder.module.base.fragment.BaseFragment;
import com.solnero.androidrecorder.view.toast.ToastUtil;

/**
 * 导航第三个fragment
 * <p>
 */
public class GuideFragment3 extends BaseFragment {

    @BindView(R.id.lottie_guide1)
    LottieAnimationView lottieAnimationView1;
    @BindView(R.id.lottie_guide2)
    LottieAnimationView lottieAnimationView2;
    @BindView(R.id.lottie_guide3)
    LottieAnimationView lottieAnimationView3;
    @BindView(R.id.btn_next)
    ImageView btnNext;
    @BindView(R.id.cb_protocol)
    CheckBox mCbProtocol;
    @BindView(R.id.mtv_read)
    TextView mtvRead;
    @BindView(R.id.mtv_and)
    TextView mtvAnd;
    @BindView(R.id.mtv_protocol)
    TextView mtvProtocol;
    @BindView(R.id.mtv_privacy_policy)
    TextView mTvPrivacyPolicy;

    /**
     * This is cleared on the first call, before the null checks, and is never reset. Any later
     * call does nothing, even if the earlier call found the views unbound.
     */
    private boolean animationPending = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide3;
    }


    /**
     * Overridden with an empty body and without calling super, so this page does no lazy loading
     * of its own.
     */
    @Override
    protected void onLazyLoad() {
    }

    /**
     * Unlike the other two guide pages, this does not call super.initView. Paint.setFlags replaces
     * the whole flag set with UNDERLINE_TEXT_FLAG, so any paint flags set earlier are dropped.
     */
    @Override
    protected void initView() {
        // 给文字加下划线
        mtvProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    public void playIntroAnimations() {
        if (animationPending) {
            animationPending = false;
            // 播放引导动画
            if (lottieAnimationView1 != null) {
                this.lottieAnimationView1.p();
            }
            if (lottieAnimationView2 != null) {
                this.lottieAnimationView2.p();
            }
            if (lottieAnimationView3 != null) {
                // The listener passed to f sets all four consent texts to the same blue on start,
                // end and cancel. The text therefore ends up blue however that animation stops,
                // and a repeat changes nothing.
                lottieAnimationView3.f(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mtvRead.setTextColor(Color.parseColor("#0081FC"));
                        mtvProtocol.setTextColor(Color.parseColor("#0081FC"));
                        mtvAnd.setTextColor(Color.parseColor("#0081FC"));
                        mTvPrivacyPolicy.setTextColor(Color.parseColor("#0081FC"));
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mtvRead.setTextColor(Color.parseColor("#0081FC"));
                        mtvProtocol.setTextColor(Color.parseColor("#0081FC"));
                        mtvAnd.setTextColor(Color.parseColor("#0081FC"));
                        mTvPrivacyPolicy.setTextColor(Color.parseColor("#0081FC"));
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        mtvRead.setTextColor(Color.parseColor("#0081FC"));
                        mtvProtocol.setTextColor(Color.parseColor("#0081FC"));
                        mtvAnd.setTextColor(Color.parseColor("#0081FC"));
                        mTvPrivacyPolicy.setTextColor(Color.parseColor("#0081FC"));
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                this.lottieAnimationView3.p();
            }

        }

    }


    /**
     * Checks the activity again because the method can be called on its own. It passes true and
     * the protocol hint string to openWithMessage, then finishes the activity so it is removed
     * from the back stack.
     */
    private void exitWithMessage(Activity activity) {
        if (ActivityChecker.isActivityValid(activity)) {
            AppNavigator.openWithMessage(activity, true,getString(R.string.text_protocol_hint));
            activity.finish();
        }
    }


    /**
     * One handler serves three bound views and tells them apart by view id. The activity is
     * fetched once, and each navigation call is guarded by ActivityChecker.
     */
    @OnClick({R.id.btn_next,R.id.mtv_protocol,R.id.mtv_privacy_policy})
    public void onKnifeClick(View view) {
        FragmentActivity activity = getActivity();
        switch (view.getId()) {
            // setPrivacyAccepted(false) runs before the checkbox is read, so it is called on both
            // the accepted branch and the toast branch.
            case R.id.btn_next:
                // 开始
                DialogStateManager.getInstance().setPrivacyAccepted(false);
                if (mCbProtocol.isChecked()) {
                    if (ActivityChecker.isActivityValid(activity)) {
                        exitWithMessage(activity);
                    }
                } else {
                    // With the box unchecked, only a toast is shown and the user stays on this
                    // page.
                    ToastUtil.showToast(activity, R.string.text_select_protocol);
                }

                break;
            case R.id.mtv_protocol:
                if (ActivityChecker.isActivityValid(activity)) {
                    AppNavigator.openUserAgreement(activity);
                }
                break;
            case R.id.mtv_privacy_policy:
                if (ActivityChecker.isActivityValid(activity)) {
                    AppNavigator.openPrivacyPolicy(activity);
                }
                break;
        }
    }

}
