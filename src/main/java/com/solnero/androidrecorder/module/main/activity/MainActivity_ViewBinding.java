/*
 * Connects MainActivity's view fields to views found by id under the given source view, and routes
 * clicks on four navigation tabs and two floating buttons to the activity's handler methods. The
 * constructor assigns every field and installs the click listeners, and unbind reverses this by
 * nulling the fields and detaching each listener. Clickable views are also kept in this object's
 * own fields, so unbind can reach them without going through the activity. unbind works once per
 * instance, and a second call throws.
 */
package com.solnero.androidrecorder.module.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.viewpager.IndexViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private MainActivity target;

    /**
     * Private references to each clickable view, used only to remove its listener in unbind;
     * btnCloseFloatVipView has no matching activity field, so this is its only handle.
     */
    private View nav1View;
    private View nav2View;
    private View nav3View;
    private View nav4View;
    private View btnFloatVipView;
    private View btnCloseFloatVipView;

    /**
     * Every lookup is required: if an id is missing from source, or the view is not of the
     * requested class, the Utils call throws with the quoted description in its message, and
     * fields assigned before that point stay set.
     */
    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.mRootView = Utils.findRequiredView(source, R.id.rootarea, "field 'mRootView'");
        target.mPager = Utils.findRequiredViewAsType(source, R.id.fragmentpager, "field 'mPager'", IndexViewPager.class);
        target.mLayoutBottomView = Utils.findRequiredView(source, R.id.main_bottom_layout, "field 'mLayoutBottomView'");
        target.mDivideView = Utils.findRequiredView(source, R.id.divide, "field 'mDivideView'");
        view = Utils.findRequiredView(source, R.id.nav1, "field 'mNav1' and method 'onKnifeClick'");
        target.mNav1 = view;
        nav1View = view;
        // The debouncing listener drops a repeated click that arrives right after one already
        // handled, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four tabs call the same onKnifeClick, so the activity must tell them apart
                // by the clicked view it receives.
                target.onKnifeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nav2, "field 'mNav2' and method 'onKnifeClick'");
        target.mNav2 = view;
        nav2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKnifeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nav3, "field 'mNav3' and method 'onKnifeClick'");
        target.mNav3 = view;
        nav3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKnifeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nav4, "field 'mNav4' and method 'onKnifeClick'");
        target.mNav4 = view;
        nav4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKnifeClick(p0);
            }
        });
        // These animation, label and image views are bound as fields only and get no listeners, so
        // unbind only has to null them.
        target.mLottieNav1 = Utils.findRequiredViewAsType(source, R.id.lottie_nav1, "field 'mLottieNav1'", LottieAnimationView.class);
        target.mLottieNav2 = Utils.findRequiredViewAsType(source, R.id.lottie_nav2, "field 'mLottieNav2'", LottieAnimationView.class);
        target.mLottieNav3 = Utils.findRequiredViewAsType(source, R.id.lottie_nav3, "field 'mLottieNav3'", LottieAnimationView.class);
        target.mLottieNav4 = Utils.findRequiredViewAsType(source, R.id.lottie_nav4, "field 'mLottieNav4'", LottieAnimationView.class);
        target.mTvNav1 = Utils.findRequiredViewAsType(source, R.id.nav1tv, "field 'mTvNav1'", TextView.class);
        target.mTvNav2 = Utils.findRequiredViewAsType(source, R.id.nav2tv, "field 'mTvNav2'", TextView.class);
        target.mTvNav3 = Utils.findRequiredViewAsType(source, R.id.nav3tv, "field 'mTvNav3'", TextView.class);
        target.mTvNav4 = Utils.findRequiredViewAsType(source, R.id.nav4tv, "field 'mTvNav4'", TextView.class);
        target.mLottieGuide1 = Utils.findRequiredViewAsType(source, R.id.guide1, "field 'mLottieGuide1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_float_vip, "field 'mBtnFloatVip' and method 'onClickFloatVipBtn'");
        target.mBtnFloatVip = view;
        btnFloatVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFloatVipBtn(p0);
            }
        });
        // This button is bound for its click handler only; no activity field receives it.
        view = Utils.findRequiredView(source, R.id.btn_close_float_vip, "method 'onClickCloseFloatVipBtn'");
        btnCloseFloatVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCloseFloatVipBtn(p0);
            }
        });
    }

    /**
     * Clears target first, so a second call fails at the guard below, then nulls all bound fields.
     * The listeners must also be removed: each anonymous listener holds the activity, so leaving
     * them set would keep it reachable from the views.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mPager = null;
        target.mLayoutBottomView = null;
        target.mDivideView = null;
        target.mNav1 = null;
        target.mNav2 = null;
        target.mNav3 = null;
        target.mNav4 = null;
        target.mLottieNav1 = null;
        target.mLottieNav2 = null;
        target.mLottieNav3 = null;
        target.mLottieNav4 = null;
        target.mTvNav1 = null;
        target.mTvNav2 = null;
        target.mTvNav3 = null;
        target.mTvNav4 = null;
        target.mLottieGuide1 = null;
        target.mBtnFloatVip = null;

        nav1View.setOnClickListener(null);
        nav1View = null;
        nav2View.setOnClickListener(null);
        nav2View = null;
        nav3View.setOnClickListener(null);
        nav3View = null;
        nav4View.setOnClickListener(null);
        nav4View = null;
        btnFloatVipView.setOnClickListener(null);
        btnFloatVipView = null;
        btnCloseFloatVipView.setOnClickListener(null);
        btnCloseFloatVipView = null;
    }
}
