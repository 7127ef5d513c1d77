/*
 * Binds the views of the pager_fragment layout into one immutable object with a ConstraintLayout
 * root: two images, a title, a subtitle, a ViewPager2 and an included toolbar. The inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each required child in a
 * fixed order and throws a NullPointerException naming the first missing id. The included toolbar
 * is found as a plain view and wrapped in a nested ToolbarBinding before the remaining lookups
 * run.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import com.solnero.androidrecorder.R;

public final class PagerFragmentBinding {

    @androidx.annotation.NonNull
    public final android.widget.ImageView leftImage;

    @androidx.annotation.NonNull
    public final android.widget.ImageView rightImage;

    @androidx.annotation.NonNull
    public final TextView subtitleView;

    @androidx.annotation.NonNull
    public final androidx.viewpager2.widget.ViewPager2 pager;

    @androidx.annotation.NonNull
    public final TextView titleView;

    /**
     * The inflated root, returned by getRoot.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Set from ToolbarBinding.bind applied to the include's root view.
     */
    public final ToolbarBinding includedBar;

    /**
     * Parameter order differs from the lookup order in bind, and bind passes its values in this
     * constructor's order.
     */
    private PagerFragmentBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , @androidx.annotation.NonNull android.widget.ImageView leftImage
        , @androidx.annotation.NonNull android.widget.ImageView rightImage
        , @androidx.annotation.NonNull ToolbarBinding includedBar
        , @androidx.annotation.NonNull TextView titleView
        , @androidx.annotation.NonNull TextView subtitleView
        , @androidx.annotation.NonNull androidx.viewpager2.widget.ViewPager2 pager
    ) {
        this.rootLayout = rootLayout;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.includedBar = includedBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.pager = pager;
    }

    @androidx.annotation.NonNull
    public static PagerFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent view group, so the root has no layout params taken from a
        // parent.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static PagerFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // A caller passing attachToParent true must also pass a non-null parent, otherwise addView
        // throws.
        android.view.View root = inflater.inflate(R.layout.pager_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static PagerFragmentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Keeps the last attempted id so the exception after the labeled block can name it.
        int id;
        missingId: {
            id = R.id.leftImage;
            android.widget.ImageView leftImage = (android.widget.ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            id = R.id.rightImage;
            android.widget.ImageView rightImage = (android.widget.ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }

            id = R.id.included_bar;
            View includedBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (includedBar == null) {
                break missingId;
            }
            // Runs before title_view, subtitle_view and pager are checked, so the nested toolbar
            // binding is built even when a later lookup then fails.
            ToolbarBinding binding_includedBar = ToolbarBinding.bind(includedBar);

            id = R.id.title_view;
            TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.subtitle_view;
            TextView subtitleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            // For example, if only the pager is missing, every earlier lookup succeeds, id ends as
            // R.id.pager, and the thrown message names the pager resource.
            id = R.id.pager;
            androidx.viewpager2.widget.ViewPager2 pager = (androidx.viewpager2.widget.ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout; a root of any other type throws
            // ClassCastException here, after all children were found.
            return new PagerFragmentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, leftImage,
                rightImage, binding_includedBar, titleView, subtitleView, pager);
        }
        // Reached only after a break inside the block; getResourceName throws
        // Resources.NotFoundException for an id these resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootLayout;
    }
}
