package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

/**
 * Typed access to a layout whose root is a ConstraintLayout. All eight child views are required.
 */
public final class HomeListBinding {
    private final ConstraintLayout rootView;
    public final RelativeLayout container;
    public final RelativeLayout bodyLayout;
    public final ImageView leftImage;
    public final RelativeLayout headerLayout;
    public final RecyclerView recyclerView;
    public final TextView centerText;
    public final TextView rightText;
    public final ImageView rightImage;

    private HomeListBinding(ConstraintLayout rootView, RelativeLayout container, RelativeLayout bodyLayout,
            ImageView leftImage, RelativeLayout headerLayout, RecyclerView recyclerView, TextView centerText,
            TextView rightText, ImageView rightImage) {
        this.rootView = rootView;
        this.container = container;
        this.bodyLayout = bodyLayout;
        this.leftImage = leftImage;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.centerText = centerText;
        this.rightText = rightText;
        this.rightImage = rightImage;
    }

    /**
     * Stops at the first missing child. id always holds the last ID tried, so the exception names
     * the view that was absent.
     */
    public static HomeListBinding bind(View view) {
        int id = 2131362141;
        RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(view, 2131362141);
        if (container != null) {
            id = 2131362144;
            RelativeLayout bodyLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131362144);
            if (bodyLayout != null) {
                id = 2131362791;
                ImageView leftImage = (ImageView) ViewBindings.findChildViewById(view, 2131362791);
                if (leftImage != null) {
                    id = 2131363041;
                    RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131363041);
                    if (headerLayout != null) {
                        id = 2131363357;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131363357);
                        if (recyclerView != null) {
                            id = 2131363623;
                            TextView centerText = (TextView) ViewBindings.findChildViewById(view, 2131363623);
                            if (centerText != null) {
                                id = 2131363624;
                                TextView rightText = (TextView) ViewBindings.findChildViewById(view, 2131363624);
                                if (rightText != null) {
                                    id = 2131363741;
                                    ImageView rightImage = (ImageView) ViewBindings.findChildViewById(view, 2131363741);
                                    if (rightImage != null) {
                                        // A root that is not a ConstraintLayout throws
                                        // ClassCastException here.
                                        return new HomeListBinding((ConstraintLayout) view, container, bodyLayout,
                                                leftImage, headerLayout, recyclerView, centerText, rightText,
                                                rightImage);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static HomeListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand so bind always gets the inflated root and never the parent.
        // parent must be non-null when attachToParent is true.
        View view = inflater.inflate(2131558492, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
