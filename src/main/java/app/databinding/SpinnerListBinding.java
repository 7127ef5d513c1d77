/*
 * Binds the views of the spinner_list layout into one immutable object: a guideline, a
 * RecyclerView, a Spinner and a TextView under a ConstraintLayout root. The inflate overloads
 * inflate the layout and pass its root to bind. bind looks up each required child in order and
 * throws a NullPointerException with the resource name of the first id not found.
 */
package app.databinding;

import com.solnero.androidrecorder.R;

public final class SpinnerListBinding {

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The field shares its name with bind's parameter; bind is static, so the two never clash.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.Spinner spinner;

    @androidx.annotation.NonNull
    public final android.widget.TextView textView;

    private SpinnerListBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView
        , @androidx.annotation.NonNull androidx.constraintlayout.widget.Guideline guideline
        , @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView recyclerView
        , @androidx.annotation.NonNull android.widget.Spinner spinner
        , @androidx.annotation.NonNull android.widget.TextView textView
    ) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.recyclerView = recyclerView;
        this.spinner = spinner;
        this.textView = textView;
    }

    @androidx.annotation.NonNull
    public static SpinnerListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SpinnerListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, parent must be non-null or addView throws; otherwise the
        // parent is used only for layout params.
        android.view.View root = inflater.inflate(R.layout.spinner_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static SpinnerListBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds whichever id is being checked, so after a break it identifies the missing child.
        int id;
        missingId: {
            // The guideline is bound like any other child and must exist, even though it is a
            // layout helper rather than a visible view.
            id = R.id.guideline;
            androidx.constraintlayout.widget.Guideline guideline = (androidx.constraintlayout.widget.Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.spinner;
            android.widget.Spinner spinner = (android.widget.Spinner) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = R.id.textView;
            android.widget.TextView textView = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if bind receives a view that is not a
            // ConstraintLayout.
            return new SpinnerListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, guideline, recyclerView,
                spinner, textView);
        }
        // For example, a layout without the spinner leaves id at R.id.spinner, and the message
        // ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
