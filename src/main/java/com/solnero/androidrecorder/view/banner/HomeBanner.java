/*
 * Banner variant that can lift its indicator row 24dp off the bottom, and that also snaps the
 * pager to a selected page without animation.
 */
package com.solnero.androidrecorder.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.hd.banner.Banner;

import app.util.DensityUtil;

public class HomeBanner extends Banner {
    public HomeBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The cast requires the indicator container to carry RelativeLayout params; if it has no
     * params yet, nothing changes.
     */
    public void applyBottomMargin() {
       ViewGroup.MarginLayoutParams layoutParams =  (RelativeLayout.LayoutParams) indicatorContainer.getLayoutParams();
        if(layoutParams != null) {
            layoutParams.setMargins(0, 0, 0, DensityUtil.dp2px(24));
            indicatorContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        bannerPager.setCurrentItem(position, false);
    }
}
