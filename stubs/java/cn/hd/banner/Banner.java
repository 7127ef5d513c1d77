// Stand-in for cn.hd.banner.Banner, a private fork of youth Banner 1.4.x (not served here).
// Only the members the app's subclasses (HomeBanner, PayBanner) use: a RelativeLayout holding the
// page ViewPager and, at the bottom, the indicator container; page selection is reported to
// onPageSelected, which marks the current indicator dot. setImages/setImageLoader/start fill the
// pager with one ImageView a item (the loader shows the item); a tap reports its position.
package cn.hd.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.hd.banner.listener.OnBannerListener;
import cn.hd.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends RelativeLayout implements ViewPager.OnPageChangeListener {
    protected final ViewPager bannerPager;
    protected final LinearLayout indicatorContainer;
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener bannerListener;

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

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        images.addAll(imageUrls);
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        bannerListener = listener;
        return this;
    }

    /** Builds the pages from the images given so far. */
    public Banner start() {
        bannerPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (imageLoader != null) {
                    imageLoader.displayImage(getContext(), images.get(position), view);
                }
                view.setOnClickListener(v -> {
                    if (bannerListener != null) {
                        bannerListener.OnBannerClick(position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    /** Shows one indicator dot a page for count pages (the current one marked by onPageSelected). */
    public void setItemCount(int count) {
        indicatorContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(12, 12);
            lp.setMargins(4, 4, 4, 4);
            indicatorContainer.addView(dot, lp);
        }
        onPageSelected(bannerPager.getCurrentItem());
    }

    /** Pages turn only by hand here: there is no timer to stop. */
    public void stopAutoPlay() {
    }
}
