package com.solnero.androidrecorder.view.banner;

import android.view.MotionEvent;

import com.zhpan.bannerview.BannerViewPager;

public class MyBannerViewPager<T> extends BannerViewPager<T> {
    protected MyBannerViewPager() {
        super(null);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so child views receive every gesture.
        return false;
    }
}
