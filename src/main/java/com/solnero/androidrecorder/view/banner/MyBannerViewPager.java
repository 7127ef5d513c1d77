/*
 * BannerViewPager that returns false from onInterceptTouchEvent, so it never takes a touch stream
 * away from its child views.
 */
package com.solnero.androidrecorder.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zhpan.bannerview.BannerViewPager;

public class MyBannerViewPager<T> extends BannerViewPager<T> {
    protected MyBannerViewPager() {
        super(null);
    }

    public MyBannerViewPager(Context context) {
        super(context);
    }

    public MyBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
