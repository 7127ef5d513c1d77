/*
 * Binds the three_section layout, whose root is a LinearLayout, to its three sections, topLayout,
 * contentLayout and bottomLayout. inflate creates the view and always passes it to bind. bind
 * either returns all three or throws with the name of the first absent ID in its lookup order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ThreeSectionBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A RelativeLayout, unlike the other two sections; bind casts to these declared types, so the
     * layout must match them.
     */
    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout topLayout;

    private ThreeSectionBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout bottomLayout,
            @NonNull LinearLayout contentLayout, @NonNull LinearLayout topLayout) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.contentLayout = contentLayout;
        this.topLayout = topLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThreeSectionBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        // Lookups run bottom, content, then top, so when several are missing the exception names
        // bottomLayout first.
        missingId: {
            id = R.id.bottomLayout;
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.topLayout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all three lookups succeed; any other
            // root class throws ClassCastException here.
            return new ThreeSectionBinding((LinearLayout) rootView, bottomLayout, contentLayout, topLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ThreeSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThreeSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used for LayoutParams only; attaching happens in the addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.three_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
