package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for BannerViewPager (com.github.zhpanvip:bannerviewpager), which the registry does not
 * serve: the banner pager view, with only what the app's subclass MyBannerViewPager uses (its
 * constructors; the subclass overrides onInterceptTouchEvent).
 */
public class BannerViewPager<T> extends RelativeLayout {
    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
