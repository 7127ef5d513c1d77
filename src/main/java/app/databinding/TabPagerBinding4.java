/*
 * Binds a LinearLayout screen made of a tab layout, an included header and a pager. inflate loads
 * the layout and hands the root to bind. bind finds the three children by id in order and wraps
 * the header in an IncludedHeaderBinding. It throws a NullPointerException naming the first id it
 * cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import app.R;
import com.google.android.material.tabs.TabLayout;
import com.solnero.androidrecorder.view.viewpager.NoAnimationViewPager;

public final class TabPagerBinding4 {
    private final LinearLayout rootView;

    /**
     * Found under the header id and rebound through IncludedHeaderBinding, so the header's texts,
     * icon and layouts are reachable as typed fields.
     */
    public final IncludedHeaderBinding includedHeader;

    public final TabLayout tabLayout;

    public final NoAnimationViewPager viewPager;

    private TabPagerBinding4(LinearLayout rootView,
            TabLayout tabLayout, IncludedHeaderBinding includedHeader,
            NoAnimationViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.includedHeader = includedHeader;
        this.viewPager = viewPager;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TabPagerBinding4 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached so layout params come from parent, then adds the view only if
     * attachToParent is true; that path needs a non-null parent.
     */
    public static TabPagerBinding4 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_text_material, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabPagerBinding4 bind(View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves the missing view's id for the message
        // below.
        missingId: {
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.header;
            View includedHeader = ViewBindings.findChildViewById(rootView, id);
            if (includedHeader == null) {
                break missingId;
            }
            // This runs before the pager lookup. So a header missing one of its own children
            // throws from IncludedHeaderBinding, even if view_pager is also missing.
            IncludedHeaderBinding binding_includedHeader = IncludedHeaderBinding.bind(includedHeader);

            id = R.id.view_pager;
            NoAnimationViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose root is not a LinearLayout fails
            // here with ClassCastException.
            return new TabPagerBinding4((LinearLayout) rootView, tabLayout, binding_includedHeader,
                    viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
