/*
 * Inflates a log file row whose root is itself the name TextView, so getRoot and fileNameView
 * return the same object. It has no bind method and does not implement ViewBinding, so rows are
 * created only through inflate.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.R;

/** View binding for item_log_file: one log file's row, its name. */
public final class ItemLogFileBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView fileNameView;

    private ItemLogFileBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
        this.fileNameView = rootView;
    }

    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLogFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_log_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a TextView or the cast throws; attachToParent true with a null
        // parent throws in addView above.
        return new ItemLogFileBinding((TextView) root);
    }
}
