/*
 * Banner variant that snaps the pager to a selected page without animation and lets callers choose
 * the indicator row's bottom margin.
 */
package com.solnero.androidrecorder.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.hd.banner.Banner;

import app.util.DensityUtil;

public class PayBanner extends Banner {
    public PayBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        bannerPager.setCurrentItem(position, false);
    }

    /**
     * The argument is in dp and replaces all four margins, leaving only the bottom one; 16 becomes
     * dp2px(16). The cast requires RelativeLayout params, and null params leave the layout
     * unchanged.
     */
    public void setIndicatorPaddingBottom(int paddingBottom) {
        ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorContainer.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.setMargins(0, 0, 0, DensityUtil.dp2px(paddingBottom));
            indicatorContainer.setLayoutParams(layoutParams);
        }
    }
}
