// Stand-in for cn.hd.banner.Banner, a private fork of youth Banner 1.4.x (not served here).
// Only the members the app's subclasses (HomeBanner, PayBanner) use: a RelativeLayout holding the
// page ViewPager and, at the bottom, the indicator container; page selection is reported to
// onPageSelected, which marks the current indicator dot.
package cn.hd.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

public class Banner extends RelativeLayout implements ViewPager.OnPageChangeListener {
    protected final ViewPager bannerPager;
    protected final LinearLayout indicatorContainer;

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bannerPager = new ViewPager(context);
        bannerPager.setId(generateViewId());
        addView(bannerPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(indicatorContainer, params);
        bannerPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int count = indicatorContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            indicatorContainer.getChildAt(i).setSelected(count > 0 && i == position % count);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
