/*
 * First page of the guide flow: it inflates fragment_guide1, gets its three animation views and
 * its next button from the matching view binding, and on a tap of that button asks the hosting
 * GuideActivity to move to page index 1.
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
 * 导航页面
 * <p>
 * GuideFragment1 第一个导航页面
 */
public class GuideFragment1 extends BaseFragment {

    @BindView(R.id.lottie_guide1)
    LottieAnimationView lottieAnimationView1;
    @BindView(R.id.lottie_guide2)
    LottieAnimationView lottieAnimationView2;
    @BindView(R.id.lottie_guide3)
    LottieAnimationView lottieAnimationView3;
    @BindView(R.id.btn_next)
    ImageView btnNext;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide1;
    }

    @Override
    protected void initView() {
        super.initView();
    }



    @OnClick(R.id.btn_next)
    public void onKnifeClick(View view) {
        switch (view.getId()){
            // The cast assumes the host is a GuideActivity; any other host throws
            // ClassCastException, and if the fragment has no activity the call on the null result
            // fails.
            case R.id.btn_next:
                ((GuideActivity)getActivity()).goToPage(1);
                break;
        }
    }
}
