/*
 * Finds the fourteen views of the R.layout.activity_file_batch_manager layout by ID and keeps them
 * in public final fields, with the LinearLayout root private behind getRoot. The inflate overloads
 * inflate that layout and hand the result to bind, which can also be given a view inflated
 * elsewhere. bind checks the IDs one after another in a fixed order and either returns a binding
 * whose fields are all non-null or throws NullPointerException naming the first ID it could not
 * find. The casts require the OverScrollLayout and SwipeRecyclerView IDs to hold views of exactly
 * those types.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnero.androidrecorder.view.scrollview.OverScrollLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import androidx.viewbinding.ViewBindings;
import com.solnero.androidrecorder.R;

/**
 * Fields are set only by the private constructor, which only bind calls, so every field of any
 * instance is non-null.
 */
public final class RecordPageBinding {
    /**
     * The view passed to bind, cast to LinearLayout; it stays private and is reached through
     * getRoot.
     */
    private final LinearLayout rootView;
    public final TextView titleText;
    public final TextView timeText;
    public final TextView nameText;
    public final TextView statusText;
    public final ImageView iconImage;
    public final ImageView avatarImage;
    public final LinearLayout toolbarLayout;
    public final LinearLayout bottomLayout;
    public final OverScrollLayout overScrollLayout;
    public final SwipeRecyclerView recyclerView;
    public final RelativeLayout topLayout;
    public final LinearLayout bottom2Layout;
    public final TextView countText;
    public final TextView descriptionText;

    private RecordPageBinding(LinearLayout rootView, TextView titleText, TextView timeText, TextView nameText,
            TextView statusText, ImageView iconImage, ImageView avatarImage, LinearLayout toolbarLayout,
            LinearLayout bottomLayout, OverScrollLayout overScrollLayout, SwipeRecyclerView recyclerView,
            RelativeLayout topLayout, LinearLayout bottom2Layout, TextView countText, TextView descriptionText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.timeText = timeText;
        this.nameText = nameText;
        this.statusText = statusText;
        this.iconImage = iconImage;
        this.avatarImage = avatarImage;
        this.toolbarLayout = toolbarLayout;
        this.bottomLayout = bottomLayout;
        this.overScrollLayout = overScrollLayout;
        this.recyclerView = recyclerView;
        this.topLayout = topLayout;
        this.bottom2Layout = bottom2Layout;
        this.countText = countText;
        this.descriptionText = descriptionText;
    }

    public static RecordPageBinding bind(View view) {
        // id is updated just before each lookup, so after a failed lookup it still holds that ID
        // and the throw below reports it; e.g. if the first nine views are found but recycler_view
        // is not, the message names recycler_view's resource.
        int id = R.id.title_text;
        // findChildViewById searches only the children of view, never view itself, and returns
        // null when no child has the ID.
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.title_text);
        if (titleText != null) {
            id = R.id.time_text;
            TextView timeText = (TextView) ViewBindings.findChildViewById(view, R.id.time_text);
            if (timeText != null) {
                id = R.id.name_text;
                TextView nameText = (TextView) ViewBindings.findChildViewById(view, R.id.name_text);
                if (nameText != null) {
                    id = R.id.status_text;
                    TextView statusText = (TextView) ViewBindings.findChildViewById(view, R.id.status_text);
                    if (statusText != null) {
                        id = R.id.icon_image;
                        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_image);
                        if (iconImage != null) {
                            id = R.id.avatar_image;
                            ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(view, R.id.avatar_image);
                            if (avatarImage != null) {
                                id = R.id.toolbar_layout;
                                LinearLayout toolbarLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.toolbar_layout);
                                if (toolbarLayout != null) {
                                    id = R.id.bottom_layout;
                                    LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.bottom_layout);
                                    if (bottomLayout != null) {
                                        id = R.id.over_scroll_layout;
                                        // The layout must use OverScrollLayout for this ID; a view
                                        // of another class here makes the cast throw
                                        // ClassCastException.
                                        OverScrollLayout overScrollLayout = (OverScrollLayout) ViewBindings.findChildViewById(view, R.id.over_scroll_layout);
                                        if (overScrollLayout != null) {
                                            id = R.id.recycler_view;
                                            // Likewise, any view with this ID that is not a
                                            // SwipeRecyclerView makes the cast fail.
                                            SwipeRecyclerView recyclerView = (SwipeRecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
                                            if (recyclerView != null) {
                                                id = R.id.top_layout;
                                                RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.top_layout);
                                                if (topLayout != null) {
                                                    id = R.id.bottom2_layout;
                                                    LinearLayout bottom2Layout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.bottom2_layout);
                                                    if (bottom2Layout != null) {
                                                        id = R.id.count_text;
                                                        TextView countText = (TextView) ViewBindings.findChildViewById(view, R.id.count_text);
                                                        if (countText != null) {
                                                            id = R.id.description_text;
                                                            TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, R.id.description_text);
                                                            if (descriptionText != null) {
                                                                // Reached only after all fourteen lookups succeed;
                                                                // the root cast requires the layout's top view to be
                                                                // a LinearLayout.
                                                                return new RecordPageBinding((LinearLayout) view, titleText,
                                                                        timeText, nameText, statusText, iconImage,
                                                                        avatarImage, toolbarLayout, bottomLayout,
                                                                        overScrollLayout, recyclerView, topLayout,
                                                                        bottom2Layout, countText, descriptionText);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String resourceName = view.getResources().getResourceName(id);
        // Throwing instead of returning null means callers get either a complete binding or an
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static RecordPageBinding inflate(LayoutInflater inflater) {
        // With no parent and no attach, the caller has to add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    public static RecordPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater build layout params for
        // that parent; the view is then added by hand, so parent must be non-null whenever
        // attachToParent is true.
        View view = inflater.inflate(R.layout.activity_file_batch_manager, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after the view is attached, so a lookup failure throws with the view already
        // added to parent.
        return bind(view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
