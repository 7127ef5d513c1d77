/*
 * Holds a LinearLayout root with three RelativeLayout containers and three ImageViews, all of them
 * required. inflate builds the layout named in its call and passes it to bind, which finds each
 * child by id in order. bind throws a NullPointerException naming the first child that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class LayoutToolbarBinding {
    private final LinearLayout rootView;
    
    
    /**
     * Each of these is non-null once construction finishes, since bind calls the constructor only
     * after all six lookups succeed.
     */
    public final RelativeLayout firstLayout;
    public final RelativeLayout secondLayout;
    public final RelativeLayout thirdLayout;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    
    private LayoutToolbarBinding(@NonNull LinearLayout rootView, RelativeLayout firstLayout, RelativeLayout secondLayout, RelativeLayout thirdLayout, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon) {
        this.rootView = rootView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout this resource refers to must have a LinearLayout at its root and contain the
        // six ids that bind checks.
        final View root = inflater.inflate(R.layout.dialog_num_read_select, parent, false);
        // parent must be non-null when attachToParent is true; the inflater also uses it to create
        // the root's layout params.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToolbarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Order matters only for the error: if several ids are missing, the message names the
        // earliest in this sequence, so first_layout is reported before any icon.
        missingId: {
            id = R.id.first_layout;
            RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.second_layout;
            RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.third_layout;
            RelativeLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }

            id = R.id.first_icon;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.second_icon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.third_icon;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            // The LinearLayout cast throws ClassCastException for any other root type.
            return new LayoutToolbarBinding((LinearLayout) rootView, firstLayout, secondLayout,
                    thirdLayout, firstIcon, secondIcon, thirdIcon);
        }
        // Reached only by a break, with id still set to the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
