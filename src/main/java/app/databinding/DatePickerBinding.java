/*
 * Binds the date dialog layout that inflate loads to typed fields. inflate passes the inflated
 * root to bind, which looks up the DatePicker and the two TextViews by id. bind then either builds
 * the binding or throws a NullPointerException naming the first id it could not find. The root
 * must be a LinearLayout, because bind casts it without a check.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.R;

public final class DatePickerBinding {
    private final LinearLayout rootView;

    public final DatePicker datePicker;

    public final TextView endText;

    public final TextView startText;

    private DatePickerBinding(LinearLayout rootView, DatePicker datePicker,
            TextView endText, TextView startText) {
        this.rootView = rootView;
        this.datePicker = datePicker;
        this.endText = endText;
        this.startText = startText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DatePickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false still lets a non-null parent supply layout params. The
     * view is then added by hand only when asked, so attachToParent true needs a non-null parent.
     */
    public static DatePickerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_edit_birthday, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DatePickerBinding bind(View rootView) {
        int id;
        // id always holds the id of the last lookup, so a break after a null result leaves the
        // missing view's id for the message below. For example, if endText is absent, the message
        // names the endText resource and startText is never searched.
        missingId: {
            id = R.id.date_picker;
            DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
            if (datePicker == null) {
                break missingId;
            }

            id = R.id.endText;
            TextView endText = ViewBindings.findChildViewById(rootView, id);
            if (endText == null) {
                break missingId;
            }

            id = R.id.startText;
            TextView startText = ViewBindings.findChildViewById(rootView, id);
            if (startText == null) {
                break missingId;
            }

            return new DatePickerBinding((LinearLayout) rootView, datePicker, endText, startText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
