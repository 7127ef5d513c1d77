/*
 * Binds the rename dialog's layout. inflate builds rename_file and calls bind, which finds the
 * name field, clear icon, error text and the cancel and confirm buttons. It then returns a binding
 * holding them, with the root cast to LinearLayout. Missing views end in a NullPointerException
 * with the resource name of the first id not found. The class implements no ViewBinding interface,
 * and its members carry no nullness annotations.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.edittext.MaxLengthEditText;

/** View binding of layout rename_file (RenameFileDialog: the name field, its clear icon, the error line and two buttons). */
public final class RenameFileBinding {
    private final LinearLayout rootView;

    public final MaxLengthEditText nameEditText;

    public final ImageView clearButton;

    public final TextView errorText;

    public final TextView cancelButton;

    public final TextView confirmButton;

    private RenameFileBinding(LinearLayout rootView, MaxLengthEditText nameEditText, ImageView clearButton,
            TextView errorText, TextView cancelButton, TextView confirmButton) {
        this.rootView = rootView;
        this.nameEditText = nameEditText;
        this.clearButton = clearButton;
        this.errorText = errorText;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RenameFileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RenameFileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false while parent is passed, so layout parameters resolve against the
        // parent; attachment, if asked for, is the addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.rename_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RenameFileBinding bind(View rootView) {
        // Nested ifs take the place of a labelled block: id is reassigned before each lookup and
        // only the innermost branch returns. Any null therefore falls through to the error code
        // with id still naming the view not found; for example, a layout without error_text
        // reports R.id.error_text.
        int id = R.id.name_edit_text;
        MaxLengthEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
        if (nameEditText != null) {
            id = R.id.clear_button;
            ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton != null) {
                id = R.id.error_text;
                TextView errorText = ViewBindings.findChildViewById(rootView, id);
                if (errorText != null) {
                    id = R.id.cancel_button;
                    TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
                    if (cancelButton != null) {
                        id = R.id.confirm_button;
                        TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
                        if (confirmButton != null) {
                            return new RenameFileBinding((LinearLayout) rootView, nameEditText, clearButton,
                                    errorText, cancelButton, confirmButton);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
