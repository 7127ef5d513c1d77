/*
 * A view binding for a progress dialog layout, built either by inflating dialog_progress_import or
 * by binding an existing view. bind checks its required children in a fixed order and throws a
 * NullPointerException naming the first one that is absent. The root itself must be a
 * ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class ProgressDialogBinding {
    /**
     * Refers to the same object as root, since bind passes the root view for both.
     */
    public final ConstraintLayout rootLayout;

    private final ConstraintLayout root;

    public final TextView titleText;

    public final RelativeLayout contentLayout;

    public final ImageView iconImage;

    public final TextView messageText;

    private ProgressDialogBinding(ConstraintLayout root, ConstraintLayout rootLayout, TextView titleText,
            RelativeLayout contentLayout, ImageView iconImage, TextView messageText) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.messageText = messageText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ProgressDialogBinding inflate(LayoutInflater inflater) {
        // With no parent, the view is neither attached nor given layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    public static ProgressDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_progress_import, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressDialogBinding bind(View rootView) {
        int id;
        missingId: {
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.messageText;
            // The titleText field comes from the view with id messageText, and messageText comes
            // from captionText; the field names follow this code, not the ids.
            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.messageText);
            if (titleText != null) {
                id = R.id.contentLayout_198;
                RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout_198);
                if (contentLayout != null) {
                    id = R.id.iconImage_439;
                    ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.iconImage_439);
                    if (iconImage != null) {
                        id = R.id.captionText;
                        TextView messageText = ViewBindings.findChildViewById(rootView, R.id.captionText);
                        if (messageText != null) {
                            return new ProgressDialogBinding((ConstraintLayout) rootView, rootLayout, titleText, contentLayout, iconImage, messageText);
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the last attempted id into its full resource name for the message;
        // for example, the name of contentLayout_198 when titleText was found but that view was
        // not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
