/*
 * A plain view binding for a row layout with an icon and a title: inflate creates the row, and
 * bind looks up both child views and fails fast if either is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class ItemRowBinding2 {
    private final RelativeLayout root;

    public final ImageView iconImage;

    public final TextView titleText;

    private ItemRowBinding2(RelativeLayout root, ImageView iconImage, TextView titleText) {
        this.root = root;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static ItemRowBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated unattached so that attachment happens through addView only when
        // asked for. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_scene_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemRowBinding2 bind(View rootView) {
        int id;
        missingId: {
            // id always names the view currently being searched, so on failure the exception
            // reports the first missing one; for example, titleText_70d when only the icon is
            // found.
            id = R.id.iconImage_361;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.iconImage_361);
            if (iconImage != null) {
                id = R.id.titleText_70d;
                TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText_70d);
                if (titleText != null) {
                    return new ItemRowBinding2((RelativeLayout) rootView, iconImage, titleText);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
