/*
 * Binds one record item layout: a ConstraintLayout root holding a duration text, an icon, a number
 * text and a title text. inflate loads the layout against a parent and passes the root to bind.
 * bind checks each child by id in a fixed order and throws on the first one that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ItemRecordBinding {
    private final ConstraintLayout rootView;

    public final TextView durationText;

    public final TextView numberTv;

    public final ImageView iconImage;

    public final TextView titleText;

    private ItemRecordBinding(ConstraintLayout rootView, TextView durationText,
            ImageView iconImage, TextView numberTv, TextView titleText) {
        this.rootView = rootView;
        this.durationText = durationText;
        this.numberTv = numberTv;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument inflate exists, so callers always supply a parent, which may be
     * null, for layout params. The view is added to that parent only when attachToParent is true.
     */
    public static ItemRecordBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(app.R.layout.item_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemRecordBinding bind(View rootView) {
        int id;
        // Lookups run duration, icon, number, then title. The first absent id in that order is the
        // one named in the exception.
        missingId: {
            id = R.id.duration_text;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.number_tv;
            TextView numberTv = ViewBindings.findChildViewById(rootView, id);
            if (numberTv == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The constructor's argument order differs from the field order: iconImage comes
            // before numberTv here.
            return new ItemRecordBinding((ConstraintLayout) rootView, durationText, iconImage,
                    numberTv, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
