/*
 * View binding for a layout with a divider view and a title text. The inflate methods build the
 * view tree and call bind, which looks up both children by id. If either is absent, bind fails
 * with a NullPointerException naming the first missing one. The holder keeps the root and the two
 * views in final fields.
 */
package app.databinding;

import android.view.View;

public final class TitleItemBinding {

    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final View divider;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;

    private TitleItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @androidx.annotation.NonNull android.view.View divider,
            @androidx.annotation.NonNull android.widget.TextView titleText) {
        this.rootView = rootView;
        this.divider = divider;
        this.titleText = titleText;
    }

    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRootView() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static TitleItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // No parent and no attaching, so the caller is responsible for placing the root.
        return inflateWithParent(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static TitleItemBinding inflateWithParent(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root even when a parent is given.
        // Attaching is then done by hand, so the binding always wraps that root.
        android.view.View root = inflater.inflate(R.layout.view_anchor_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static TitleItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            // The id is recorded before each lookup, so after a break it names the view that was
            // missing.
            id = R.id.select_indicator;
            View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.select_indicator);
            if (divider == null) {
                break missingId;
            }

            id = R.id.tab_text;
            android.widget.TextView titleText = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tab_text);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast, so bind expects a ConstraintLayout at the top of the layout.
            return new TitleItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, divider,
                    titleText);
        }
        // Reached only through a break. The message carries the full resource name of the recorded
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new java.lang.NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
