/*
 * Maps the MotionLayout-rooted main layout onto typed fields, so callers reach its panels,
 * guidelines, tabs, list and pager without repeated lookups. inflate loads the layout and passes
 * the root to bind. bind finds each child by id in a fixed order and wraps the included header in
 * its own IncludedHeaderBinding. It then either returns a fully populated binding or throws a
 * NullPointerException naming the first absent id. Every field is final, so the binding reflects
 * the view tree only as it was at bind time.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.R;
import com.google.android.material.tabs.TabLayout;
import com.solnero.androidrecorder.view.viewpager.NoScrollViewPager;

public final class FragmentMainBinding {
    /**
     * Kept private and exposed through getRoot. It is the view passed to bind, cast to
     * MotionLayout.
     */
    private final MotionLayout rootView;

    public final ConstraintLayout bottomPanel;

    public final View dividerView;

    public final View footerView;

    public final Guideline guidelineCenter;

    public final Guideline guidelineEnd;

    public final Guideline guidelineStart;

    /**
     * A nested binding over the header's own children rather than a plain View, so callers reach
     * the header's texts, icon and layouts directly.
     */
    public final IncludedHeaderBinding includedHeader;

    public final ImageView logoImage;

    public final View overlayView;

    public final RecyclerView recyclerView;

    public final View shadowView;

    public final TextView subtitleText;

    public final TabLayout tabLayout;

    public final TextView tabTitle;

    /**
     * Filled from the header_title id, not from an id named after the field.
     */
    public final TextView titleText;

    public final ConstraintLayout topPanel;

    public final NoScrollViewPager viewPager;

    private FragmentMainBinding(MotionLayout rootView, ImageView logoImage,
            TextView titleText, ConstraintLayout topPanel,
            ConstraintLayout bottomPanel, View dividerView,
            Guideline guidelineStart, Guideline guidelineCenter,
            Guideline guidelineEnd, IncludedHeaderBinding includedHeader,
            RecyclerView recyclerView, TextView tabTitle,
            TabLayout tabLayout, TextView subtitleText, View overlayView,
            View shadowView, View footerView,
            NoScrollViewPager viewPager) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.dividerView = dividerView;
        this.guidelineStart = guidelineStart;
        this.guidelineCenter = guidelineCenter;
        this.guidelineEnd = guidelineEnd;
        this.includedHeader = includedHeader;
        this.recyclerView = recyclerView;
        this.tabTitle = tabTitle;
        this.tabLayout = tabLayout;
        this.subtitleText = subtitleText;
        this.overlayView = overlayView;
        this.shadowView = shadowView;
        this.footerView = footerView;
        this.viewPager = viewPager;
    }

    public MotionLayout getRoot() {
        return rootView;
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so bind runs on a detached root that still has the parent's
     * layout params. When attachToParent is true the view is added afterwards, which needs parent
     * to be non-null.
     */
    public static FragmentMainBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_audio_files_merge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMainBinding bind(View rootView) {
        int id;
        // Each step stores the id before searching, so a break leaves id pointing at the missing
        // view. Lookups run in this order, so when several views are absent only the first is
        // reported. For example, with both tab_layout and view_pager missing, the message names
        // tab_layout.
        missingId: {
            id = R.id.logo_image;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.header_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.top_panel;
            ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }

            id = R.id.bottom_panel;
            ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.guideline_start;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.guideline_center;
            Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
            if (guidelineCenter == null) {
                break missingId;
            }

            id = R.id.guideline_end;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.included_header;
            View includedHeader = ViewBindings.findChildViewById(rootView, id);
            if (includedHeader == null) {
                break missingId;
            }
            // IncludedHeaderBinding.bind checks the header's children itself and throws its own
            // exception for a missing one. That happens before any of the later ids here are
            // checked.
            IncludedHeaderBinding binding_includedHeader = IncludedHeaderBinding.bind(includedHeader);

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tab_title;
            TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tabTitle == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // This ID comes from com.alvaza.R, not app.R, so the layout must use that library's id
            // for this TextView.
            id = com.alvaza.R.id.title;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.overlay_view;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = R.id.shadow_view;
            View shadowView = ViewBindings.findChildViewById(rootView, id);
            if (shadowView == null) {
                break missingId;
            }

            id = R.id.footer_view;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            id = R.id.view_pager;
            NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast is unchecked, so a layout whose root is not a MotionLayout fails here with
            // ClassCastException even though every child was found.
            return new FragmentMainBinding((MotionLayout) rootView, logoImage, titleText, topPanel,
                    bottomPanel, dividerView, guidelineStart, guidelineCenter, guidelineEnd,
                    binding_includedHeader, recyclerView, tabTitle, tabLayout, subtitleText,
                    overlayView, shadowView, footerView, viewPager);
        }
        // Reached only through a break. getResourceName turns the saved id back into its
        // package-qualified resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
