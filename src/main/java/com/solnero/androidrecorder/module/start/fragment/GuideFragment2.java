/*
 * Second guide page: it inflates fragment_guide2, gets two animation views and a next button from
 * its view binding, and forwards a tap on the button to GuideActivity as a request for page index
 * 2. playIntroAnimations is public so a caller outside this class can trigger it, and it acts at
 * most once per fragment instance.
 */
package com.solnero.androidrecorder.module.start.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.base.fragment.BaseFragment;
import com.solnero.androidrecorder.module.start.activity.GuideActivity;

/**
 * 导航第二个页面的fragment
 */
public class GuideFragment2 extends BaseFragment {

    @BindView(R.id.lottie_guide1)
    LottieAnimationView lottieAnimationView1;
    @BindView(R.id.lottie_guide2)
    LottieAnimationView lottieAnimationView2;
    @BindView(R.id.btn_next)
    ImageView btnNext;

    /**
     * This is cleared on the first playIntroAnimations call, before the null checks, and is never
     * reset. A first call made while the views are still unbound therefore uses up the single run.
     */
    private boolean animationPending = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide2;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    public void playIntroAnimations() {
        if(animationPending){
            animationPending = false;
            // 播放引导动画
            if (lottieAnimationView1 != null) {
                this.lottieAnimationView1.p();
            }
            if (lottieAnimationView2 != null) {
                this.lottieAnimationView2.p();
            }
        }
    }



    @OnClick(R.id.btn_next)
    public void onKnifeClick(View view) {
        switch (view.getId()) {
            // As on the first page, this relies on the host being a GuideActivity.
            case R.id.btn_next:
                ((GuideActivity) getActivity()).goToPage(2);
                break;
        }
    }
}
