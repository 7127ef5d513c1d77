/*
 * Gives typed access to the nine views with IDs in the item_file_2 layout. inflate creates the
 * layout and passes the root to bind. bind finds each view in turn and either builds the instance
 * or throws a NullPointerException naming the first ID it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * Instances exist only after every required view was found, and all fields are final, so no field
 * is ever null or reassigned.
 */
public final class FileItemBinding2 {

    @NonNull
    public final TextView labelName;
    @NonNull
    public final TextView labelDate;
    @NonNull
    public final TextView labelSize;
    @NonNull
    public final TextView labelTime;
    // 视图
    @NonNull
    public final ImageView iconFirst;
    @NonNull
    public final ImageView iconSecond;
    @NonNull
    public final ImageView iconThird;
    @NonNull
    public final TextView labelStatus;
    @NonNull
    public final TextView labelCount;
    /**
     * The bound root; every field above refers to a view found beneath it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private FileItemBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView labelName, @NonNull TextView labelDate,
                             @NonNull TextView labelSize, @NonNull TextView labelTime, @NonNull ImageView iconFirst,
                             @NonNull ImageView iconSecond, @NonNull ImageView iconThird,
                             @NonNull TextView labelStatus, @NonNull TextView labelCount) {
        this.rootView = rootView;
        this.labelName = labelName;
        this.labelDate = labelDate;
        this.labelSize = labelSize;
        this.labelTime = labelTime;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.labelStatus = labelStatus;
        this.labelCount = labelCount;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root stays detached and gets no layout
        // parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Passing parent while not attaching lets the inflater build LayoutParams for that parent
        // type. Attaching happens separately below and needs a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.item_file_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FileItemBinding2 bind(@NonNull View rootView) {
        // Assigned inside each lookup call, so it names the view being searched when a lookup
        // fails. For example, with only label_status absent, the message ends in id/label_status.
        int id;
        missingId:
        {
            // The resource IDs are snake_case, such as label_name, while the fields are camelCase;
            // the pairing is fixed only by the code in this method.
            TextView labelName = ViewBindings.findChildViewById(rootView, id = R.id.label_name);
            if (labelName == null) {
                break missingId;
            }

            TextView labelDate = ViewBindings.findChildViewById(rootView, id = R.id.label_date);
            if (labelDate == null) {
                break missingId;
            }

            TextView labelSize = ViewBindings.findChildViewById(rootView, id = R.id.label_size);
            if (labelSize == null) {
                break missingId;
            }

            TextView labelTime = ViewBindings.findChildViewById(rootView, id = R.id.label_time);
            if (labelTime == null) {
                break missingId;
            }

            ImageView iconFirst = ViewBindings.findChildViewById(rootView, id = R.id.icon_first);
            if (iconFirst == null) {
                break missingId;
            }

            ImageView iconSecond = ViewBindings.findChildViewById(rootView, id = R.id.icon_second);
            if (iconSecond == null) {
                break missingId;
            }

            ImageView iconThird = ViewBindings.findChildViewById(rootView, id = R.id.icon_third);
            if (iconThird == null) {
                break missingId;
            }

            TextView labelStatus = ViewBindings.findChildViewById(rootView, id = R.id.label_status);
            if (labelStatus == null) {
                break missingId;
            }

            TextView labelCount = ViewBindings.findChildViewById(rootView, id = R.id.label_count);
            if (labelCount == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root; any other root type throws ClassCastException
            // here, after all lookups have succeeded.
            return new FileItemBinding2((ConstraintLayout) rootView, labelName, labelDate, labelSize,
                    labelTime, iconFirst, iconSecond, iconThird, labelStatus, labelCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
