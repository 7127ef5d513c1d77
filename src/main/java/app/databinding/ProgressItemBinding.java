/*
 * Plain view binding, with no observers, for one inflated layout. inflate builds the view tree and
 * delegates to bind, which looks up five required children by numeric id and wraps them with the
 * root in an immutable holder. The first child that cannot be found stops the lookup, and its
 * resource name goes into a NullPointerException. A layout lacking any of these children therefore
 * fails at bind time rather than on first use.
 */
package app.databinding;

public final class ProgressItemBinding {

    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Barrier barrier;

    @androidx.annotation.NonNull
    public final android.widget.ImageView firstImage;

    @androidx.annotation.NonNull
    public final android.widget.ImageView secondImage;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progressBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;

    private ProgressItemBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView,
            @androidx.annotation.NonNull androidx.constraintlayout.widget.Barrier barrier,
            @androidx.annotation.NonNull android.widget.ImageView firstImage,
            @androidx.annotation.NonNull android.widget.ImageView secondImage,
            @androidx.annotation.NonNull android.widget.ProgressBar progressBar,
            @androidx.annotation.NonNull android.widget.TextView titleText) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.progressBar = progressBar;
        this.titleText = titleText;
    }

    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRootView() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProgressItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the inflated layout's own root rather than the
        // parent. Attaching is done by hand below, so bind always receives that root.
        android.view.View root = inflater.inflate(R.layout.item_translate_language, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ProgressItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Written before each lookup, so if the block is left early it holds the id of the view
        // that was missing.
        int id;
        // The labelled block lets every failed lookup jump to the shared error path below with a
        // single break.
        missingId: {
            id = 2131361990;
            androidx.constraintlayout.widget.Barrier barrier = (androidx.constraintlayout.widget.Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131361990);
            if (barrier == null) {
                break missingId;
            }

            id = 2131362832;
            android.widget.ImageView firstImage = (android.widget.ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362832);
            if (firstImage == null) {
                break missingId;
            }

            id = 2131362854;
            android.widget.ImageView secondImage = (android.widget.ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362854);
            if (secondImage == null) {
                break missingId;
            }

            id = 2131363280;
            android.widget.ProgressBar progressBar = (android.widget.ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131363280);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131363748;
            android.widget.TextView titleText = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131363748);
            if (titleText == null) {
                break missingId;
            }

            // The root itself is cast, so bind expects a LinearLayout at the top of the layout.
            // Any other root type fails here with a ClassCastException.
            return new ProgressItemBinding((android.widget.LinearLayout) rootView, barrier,
                    firstImage, secondImage, progressBar, titleText);
        }
        // Reached only through a break. getResourceName turns the recorded numeric id into its
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new java.lang.NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
