/*
 * Concrete data binding for a layout with an app bar, banners, a toolbar, a scroll view, a list
 * and a bottom bar, and no layout variables. The public constructor maps the views into 17 slots.
 * The private one casts each slot to its view type for HomeBinding, binds the included header and
 * clears the tags it read. Because the layout has no variable and no observable field,
 * executeBindings only resets the dirty flag and never touches a view.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HomeBindingImpl extends HomeBinding  {

    // ===========================================================
    // Class variables
    // ===========================================================
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Slots 2 to 16 come from these ids; slot 0 is the root and slot 1 is the app bar, both found
     * by their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.layout_tools, 2);
        viewIdMap.put(R.id.coordinator_layout, 3);
        viewIdMap.put(R.id.cl_banner, 4);
        viewIdMap.put(R.id.home_banner, 5);
        viewIdMap.put(R.id.banner_animated, 6);
        viewIdMap.put(R.id.home_indicator, 7);
        viewIdMap.put(R.id.home_toolbar, 8);
        viewIdMap.put(R.id.iv_service, 9);
        viewIdMap.put(R.id.home_bottom_layout, 10);
        viewIdMap.put(R.id.iv_home_logo, 11);
        viewIdMap.put(R.id.lav_home_vip, 12);
        viewIdMap.put(R.id.home_scroll, 13);
        viewIdMap.put(R.id.rv_list, 14);
        viewIdMap.put(R.id.home_bottom_bar, 15);
        viewIdMap.put(R.id.ll_empty, 16);
    }

    // ===========================================================
    // Field variables
    // ===========================================================
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    //flags
    private long dirtyFlags = -1;
    // ===========================================================
    // Constructor
    // ===========================================================
    public HomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 17, includedLayouts, viewIdMap));
    }
    private HomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, Object[] bindings) {
        // Slot 2 holds the root of an included layout, so it is wrapped with
        // BannerHeaderBinding.bind when present and passed as null when absent. The order of the
        // casts must match the constructor parameters of HomeBinding.
        super(bindingComponent, view, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (com.solnero.androidrecorder.view.banner.HomeBanner) bindings[5]
        , (com.youth.banner.Banner) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
        , (bindings[2] != null) ? BannerHeaderBinding.bind((android.view.View) bindings[2]) : null
        , (android.widget.ImageView) bindings[16]
        , (com.youth.banner.indicator.CircleIndicator) bindings[7]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[9]
        , (com.airbnb.lottie.LottieAnimationView) bindings[12]
        , (androidx.core.widget.NestedScrollView) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (android.widget.LinearLayout) bindings[15]
        , (androidx.appcompat.widget.Toolbar) bindings[8]
        );
        // Clears the binding tags of the app bar and the root after mapBindings has read them.
        this.appBar.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag; it keeps hasPendingBindings true until executeBindings runs.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so none is ever set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int bindingIndex, Object localFieldObject, int fieldId) {
        // There are no observable local fields (the count passed up is 0), so nothing ever reports
        // a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flag under the lock so hasPendingBindings reports false; there is no
            // expression to evaluate.
            dirtyFlags = 0;
        }
    }
}
