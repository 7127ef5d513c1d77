package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Typed references to the views of check_box_list. bind fills every field or throws, so no field
 * of an instance is null.
 */
public final class CheckBoxListBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout constraintLayout;

    @NonNull
    public final CheckBox fav;

    @NonNull
    public final CheckBox item;

    @NonNull
    public final CheckBox label;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ImageView locIcon;

    @NonNull
    public final ImageView newIcon;

    @NonNull
    public final LinearLayout tabLayout;

    @NonNull
    public final LinearLayout tabLayout2;

    @NonNull
    public final LinearLayout tabLayout3;

    @NonNull
    public final LinearLayout tabLayout4;

    @NonNull
    public final LinearLayout tabLayout5;

    @NonNull
    public final ListControlsBinding controls;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    @NonNull
    public final TextView text5;

    @NonNull
    public final TextView text6;

    /**
     * Only bind calls this. Five LinearLayout and six TextView parameters share types, so the
     * order must match bind's return exactly.
     */
    private CheckBoxListBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout constraintLayout,
            @NonNull CheckBox fav, @NonNull CheckBox item, @NonNull CheckBox label,
            @NonNull LinearLayout linearLayout, @NonNull ImageView locIcon, @NonNull ImageView newIcon,
            @NonNull LinearLayout tabLayout, @NonNull LinearLayout tabLayout2, @NonNull LinearLayout tabLayout3,
            @NonNull LinearLayout tabLayout4, @NonNull LinearLayout tabLayout5, @NonNull ListControlsBinding controls,
            @NonNull TextView text, @NonNull TextView text2, @NonNull TextView text3,
            @NonNull TextView text4, @NonNull TextView text5, @NonNull TextView text6) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.fav = fav;
        this.item = item;
        this.label = label;
        this.linearLayout = linearLayout;
        this.locIcon = locIcon;
        this.newIcon = newIcon;
        this.tabLayout = tabLayout;
        this.tabLayout2 = tabLayout2;
        this.tabLayout3 = tabLayout3;
        this.tabLayout4 = tabLayout4;
        this.tabLayout5 = tabLayout5;
        this.controls = controls;
        this.text = text;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Binds an already inflated check_box_list view. Throws NullPointerException naming the first
     * absent id, or ClassCastException if the root is not a ConstraintLayout.
     */
    @NonNull
    public static CheckBoxListBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        // The int id keeps the last id tried, so breaking out leaves it at the missing view. The
        // success path returns from inside, so falling out always means failure.
        missingId: {
            id = R.id.constraintLayout;
            LinearLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.fav;
            CheckBox fav = ViewBindings.findChildViewById(rootView, id);
            if (fav == null) {
                break missingId;
            }

            id = R.id.item;
            CheckBox item = ViewBindings.findChildViewById(rootView, id);
            if (item == null) {
                break missingId;
            }

            id = R.id.label;
            CheckBox label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.locIcon;
            ImageView locIcon = ViewBindings.findChildViewById(rootView, id);
            if (locIcon == null) {
                break missingId;
            }

            id = R.id.newIcon;
            ImageView newIcon = ViewBindings.findChildViewById(rootView, id);
            if (newIcon == null) {
                break missingId;
            }

            // The fields tabLayout through tabLayout5 are filled from R.id.rowLayout through
            // R.id.rowLayout5; renaming either side needs the other kept in step.
            id = R.id.rowLayout;
            LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.rowLayout2;
            LinearLayout tabLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout2 == null) {
                break missingId;
            }

            id = R.id.rowLayout3;
            LinearLayout tabLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout3 == null) {
                break missingId;
            }

            id = R.id.rowLayout4;
            LinearLayout tabLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout4 == null) {
                break missingId;
            }

            id = R.id.rowLayout5;
            LinearLayout tabLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout5 == null) {
                break missingId;
            }

            id = R.id.controls;
            // Looked up as a plain View and handed to ListControlsBinding.bind, which binds that
            // subtree. Only this view's own presence is checked at this level.
            View controls = ViewBindings.findChildViewById(rootView, id);
            if (controls == null) {
                break missingId;
            }
            ListControlsBinding controlsBinding = ListControlsBinding.bind(controls);

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.text3;
            TextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.text4;
            TextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            id = R.id.text5;
            TextView text5 = ViewBindings.findChildViewById(rootView, id);
            if (text5 == null) {
                break missingId;
            }

            id = R.id.text6;
            TextView text6 = ViewBindings.findChildViewById(rootView, id);
            if (text6 == null) {
                break missingId;
            }

            return new CheckBoxListBinding((ConstraintLayout) rootView, constraintLayout, fav, item, label, linearLayout,
                    locIcon, newIcon, tabLayout, tabLayout2, tabLayout3, tabLayout4, tabLayout5, controlsBinding, text,
                    text2, text3, text4, text5, text6);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CheckBoxListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckBoxListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; attachment happens through addView so that bind
        // receives the inflated root, not the parent.
        View root = inflater.inflate(R.layout.check_box_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
