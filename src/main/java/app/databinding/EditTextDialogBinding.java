/*
 * Binds the views of the edittext_dialog layout by id and bundles them, along with a nested
 * IncludeAudioBinding for the included bar, in one immutable object. Both inflate overloads
 * inflate the layout and hand its root to bind. bind looks up each required child in turn and
 * stops at the first one that is missing. When a lookup fails, the id being searched is turned
 * into its resource name and thrown in a NullPointerException, so the message names the absent
 * view. The root RelativeLayout is exposed through getRoot and also as fourthLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import com.solnero.androidrecorder.R;

/**
 * Immutable after construction; instances come only from bind, since the constructor is private.
 */
public final class EditTextDialogBinding {

    @androidx.annotation.NonNull
    public final android.widget.EditText inputEditText;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout contentLayout;

    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout firstLayout;

    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout fourthLayout;

    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout secondLayout;

    @androidx.annotation.NonNull
    public final android.widget.ScrollView scrollView;

    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout thirdLayout;

    @androidx.annotation.NonNull
    public final TextView subtitleView;

    @androidx.annotation.NonNull
    public final TextView titleView;

    /**
     * The inflated root; private and read through getRoot. It is the same object as fourthLayout.
     */
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Not annotated here, though the constructor requires a non-null binding; bind builds it from
     * the included_bar view.
     */
    public final IncludeAudioBinding includedBar;

    /**
     * Private; bind is the only caller and passes views it has already checked for null.
     */
    private EditTextDialogBinding(@androidx.annotation.NonNull android.widget.RelativeLayout rootLayout
        , @androidx.annotation.NonNull android.widget.TextView titleView
        , @androidx.annotation.NonNull android.widget.TextView subtitleView
        , @androidx.annotation.NonNull android.widget.EditText inputEditText
        , @androidx.annotation.NonNull android.widget.LinearLayout contentLayout
        , @androidx.annotation.NonNull android.widget.RelativeLayout firstLayout
        , @androidx.annotation.NonNull android.widget.RelativeLayout secondLayout
        , @androidx.annotation.NonNull android.widget.RelativeLayout thirdLayout
        , @androidx.annotation.NonNull android.widget.RelativeLayout fourthLayout
        , @androidx.annotation.NonNull android.widget.ScrollView scrollView
        , @androidx.annotation.NonNull IncludeAudioBinding includedBar
    ) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.inputEditText = inputEditText;
        this.contentLayout = contentLayout;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.scrollView = scrollView;
        this.includedBar = includedBar;
    }

    @androidx.annotation.NonNull
    public static EditTextDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, so the layout's root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static EditTextDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the view afterwards, so parent only
        // supplies layout params when present. If attachToParent is true the caller must pass a
        // non-null parent, otherwise addView throws a NullPointerException.
        android.view.View root = inflater.inflate(R.layout.edittext_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static EditTextDialogBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the id of the current lookup so that, after a break, the error can report which
        // view was missing.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the exception;
        // when every view is found, the method returns inside the block.
        missingId: {
            id = R.id.title_view;
            TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.subtitle_view;
            TextView subtitleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.inputEditText;
            android.widget.EditText inputEditText = (android.widget.EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (inputEditText == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            android.widget.LinearLayout contentLayout = (android.widget.LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.firstLayout;
            android.widget.RelativeLayout firstLayout = (android.widget.RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.secondLayout;
            android.widget.RelativeLayout secondLayout = (android.widget.RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.thirdLayout;
            android.widget.RelativeLayout thirdLayout = (android.widget.RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }

            // the fourth layout is the root view itself
            android.widget.RelativeLayout fourthLayout = (android.widget.RelativeLayout) rootView;

            // For example, if this lookup returns null, id still equals R.id.scrollView when
            // control reaches the resource-name lookup below.
            id = R.id.scrollView;
            android.widget.ScrollView scrollView = (android.widget.ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.included_bar;
            // Found as a plain View because the include's root is handed to
            // IncludeAudioBinding.bind rather than stored directly.
            View includedBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (includedBar == null) {
                break missingId;
            }
            IncludeAudioBinding binding_includedBar = IncludeAudioBinding.bind(includedBar);

            // The root was already cast to RelativeLayout for fourthLayout, which throws
            // ClassCastException if bind received another view type; the same object is stored as
            // both rootLayout and fourthLayout.
            return new EditTextDialogBinding((android.widget.RelativeLayout) rootView, titleView, subtitleView,
                inputEditText, contentLayout, firstLayout, secondLayout, thirdLayout, fourthLayout, scrollView,
                binding_includedBar);
        }
        // Only reached through a break. getResourceName turns the numeric id into its
        // package:type/name form for the message, and throws Resources.NotFoundException if these
        // resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public android.widget.RelativeLayout getRoot() {
        return rootLayout;
    }
}
