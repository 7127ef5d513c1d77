/*
 * ScrollView for the main screen that swaps between an in-content title and a pinned title bar as
 * the content scrolls. After bindTitle supplies the title TextView and the bar layout, each scroll
 * event checks whether the title has left the visible area. If it has, the title is hidden and the
 * bar shown; otherwise the reverse. Tapping back_to_top_set in the bar records an analytics event,
 * scrolls smoothly to the top and restores the title. The scroll listener is registered in the
 * constructor but does nothing until bindTitle runs.
 */
package com.solnero.androidrecorder.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsExtUtilKt;
import com.solnero.androidrecorder.utils.TextViewUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MainScrollView extends ScrollView implements View.OnClickListener  {
    private LinearLayout backToTopLayout;
    private RelativeLayout titleLayout;
    private TextView titleView;

    public MainScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupScrollListener();
    }

    /**
     * 重置界面（恢复原状）
     */
    private void resetTitleBar() {
        // titleLayout is set together with titleView in bindTitle, so checking titleView covers
        // both.
        if (titleView != null) {
            // The smooth scroll is animated, so the visibilities are set at once, and later scroll
            // events check them again.
            scrollToTop();
            titleView.setVisibility(VISIBLE);
            titleLayout.setVisibility(GONE);
        }
    }

    private void setupScrollListener() {
        // View.setOnScrollChangeListener needs API 23; older versions use the view tree observer,
        // which fires when anything in the window's view tree scrolls, not only this view.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // API level >= 23 (Android 6.0 及以上)
            this.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (titleView != null) {
                        if (TextViewUtils.isOutOfVisibleArea(titleView)) {
                            // INVISIBLE keeps the title's space in the layout, so the content
                            // below does not shift when the title hides.
                            titleView.setVisibility(INVISIBLE);
                            titleLayout.setVisibility(VISIBLE);
                            // Called on every scroll event while the title is out of view, not
                            // only at the moment it leaves.
                            onTitleHidden();
                        } else {
                            titleView.setVisibility(VISIBLE);
                            titleLayout.setVisibility(GONE);
                        }
                    }
                }
            });
        } else {
            // API level < 23 (Android 6.0 以下)
            this.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (titleView != null) {
                        if (TextViewUtils.isOutOfVisibleArea(titleView)) {
                            titleView.setVisibility(INVISIBLE);
                            titleLayout.setVisibility(VISIBLE);
                            onTitleHidden();
                        } else {
                            titleView.setVisibility(VISIBLE);
                            titleLayout.setVisibility(GONE);
                        }
                    }
                }
            });
        }
    }

    //当标题被滑动上去以后
    public void onTitleHidden() {

    }

    /**
     * 绑定标题
     */
    public void bindTitle(TextView titleView, RelativeLayout layout){
        // The layout must contain back_to_top_set; both that view and the whole bar get this as
        // their click listener.
        this.titleView=titleView;
        this.titleLayout=layout;
        backToTopLayout = layout.findViewById(R.id.back_to_top_set);
        backToTopLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
    }

    public void scrollToTop(){
        // Animates to the top-left corner, which is where the title is visible again.
        smoothScrollTo(0,0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Taps on the bar outside the back-to-top view skip this branch and reach only the
        // tracking call below.
        if(v.getId() == R.id.back_to_top_set){
            HdSensorsExtUtilKt.trackTask("首页_回到顶部");
            resetTitleBar();
        }
        // Every click is passed to the analytics click tracker, whatever its id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
