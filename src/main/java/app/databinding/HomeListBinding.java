/*
 * Looks up nine views of a layout by ID and keeps them in public final fields, with the
 * ConstraintLayout root private behind getRoot. Both inflate overloads inflate
 * R.layout.activity_media_video_select and pass it to bind. bind either returns a binding whose
 * fields are all non-null or throws.
 */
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

    public static HomeListBinding bind(View view) {
        // id is set just before each lookup, so when one fails the throw below names that ID.
        // Lookups run in field order and stop at the first failure; e.g. if icon_a is found but
        // review_content_panel is not, the message ends with review_content_panel's resource name.
        int id = R.id.icon_a;
        // findChildViewById searches the children of view and returns null when none has the ID;
        // the cast throws ClassCastException if the view found is not a RelativeLayout.
        RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.icon_a);
        if (container != null) {
            id = R.id.review_content_panel;
            RelativeLayout bodyLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.review_content_panel);
            if (bodyLayout != null) {
                id = R.id.review_pause_button;
                ImageView leftImage = (ImageView) ViewBindings.findChildViewById(view, R.id.review_pause_button);
                if (leftImage != null) {
                    id = R.id.media_video_header;
                    RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.media_video_header);
                    if (headerLayout != null) {
                        id = R.id.media_video_list;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.media_video_list);
                        if (recyclerView != null) {
                            id = R.id.review_title_input;
                            TextView centerText = (TextView) ViewBindings.findChildViewById(view, R.id.review_title_input);
                            if (centerText != null) {
                                id = R.id.media_video_right_text;
                                TextView rightText = (TextView) ViewBindings.findChildViewById(view, R.id.media_video_right_text);
                                if (rightText != null) {
                                    id = R.id.review_status_text;
                                    ImageView rightImage = (ImageView) ViewBindings.findChildViewById(view, R.id.review_status_text);
                                    if (rightImage != null) {
                                        // The root itself must be a ConstraintLayout or this cast
                                        // throws.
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
        // With no parent and no attach, the caller has to add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    public static HomeListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater build layout params for
        // that parent; the view is then added by hand, so parent must be non-null whenever
        // attachToParent is true.
        View view = inflater.inflate(R.layout.activity_media_video_select, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
