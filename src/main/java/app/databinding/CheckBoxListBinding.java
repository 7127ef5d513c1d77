/*
 * Wraps one inflated activity_record_setting layout, exposing its root ConstraintLayout, eighteen
 * child views and one nested ListControlsBinding as final fields, so callers need no further ID
 * lookups. The constructor is private, so instances come only from bind or the two inflate
 * methods, and inflate always ends in bind. bind resolves every child once. It either returns an
 * object whose fields are all set or throws, so no field of a returned instance is null.
 */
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

public final class CheckBoxListBinding {
    /**
     * Private and typed ConstraintLayout because bind casts the view it receives to that type;
     * getRoot is the only way to reach it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout audioOutputFormat;

    @NonNull
    public final CheckBox firstCheckBox;

    @NonNull
    public final CheckBox secondCheckBox;

    @NonNull
    public final CheckBox thirdCheckBox;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageView fsDivider;

    @NonNull
    public final ImageView ivFontSize;

    @NonNull
    public final LinearLayout fontSize;

    @NonNull
    public final LinearLayout llAudioSource;

    @NonNull
    public final LinearLayout llFloatingSubtitles;

    @NonNull
    public final LinearLayout tabLayout4;

    @NonNull
    public final LinearLayout tabLayout5;

    /**
     * Holds the binding of the layout found under R.id.titleBar rather than that view itself; the
     * included layout's own children are reached through this object.
     */
    @NonNull
    public final ListControlsBinding titleBar;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView text4;

    @NonNull
    public final TextView text5;

    @NonNull
    public final TextView text6;

    private CheckBoxListBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout audioOutputFormat,
            @NonNull CheckBox firstCheckBox, @NonNull CheckBox secondCheckBox, @NonNull CheckBox thirdCheckBox,
            @NonNull LinearLayout bottomLayout, @NonNull ImageView fsDivider, @NonNull ImageView ivFontSize,
            @NonNull LinearLayout fontSize, @NonNull LinearLayout llAudioSource, @NonNull LinearLayout llFloatingSubtitles,
            @NonNull LinearLayout tabLayout4, @NonNull LinearLayout tabLayout5, @NonNull ListControlsBinding titleBar,
            @NonNull TextView hintText, @NonNull TextView noteText, @NonNull TextView titleText,
            @NonNull TextView text4, @NonNull TextView text5, @NonNull TextView text6) {
        this.rootView = rootView;
        this.audioOutputFormat = audioOutputFormat;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
        this.bottomLayout = bottomLayout;
        this.fsDivider = fsDivider;
        this.ivFontSize = ivFontSize;
        this.fontSize = fontSize;
        this.llAudioSource = llAudioSource;
        this.llFloatingSubtitles = llFloatingSubtitles;
        this.tabLayout4 = tabLayout4;
        this.tabLayout5 = tabLayout5;
        this.titleBar = titleBar;
        this.hintText = hintText;
        this.noteText = noteText;
        this.titleText = titleText;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
    }

    /**
     * Returns the very view passed to bind or created by inflate. When inflate was called without
     * attaching, this is the view the caller must place in the hierarchy.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inside the labelled block, each lookup first writes its ID into id. A failed check breaks
     * out with id still naming that view. For example, if firstCheckBox is absent, id equals
     * R.id.firstCheckBox, and the sixteen views and the nested binding after it are never looked
     * up.
     */
    @NonNull
    public static CheckBoxListBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.audioOutputFormat;
            // findChildViewById is generic, so its result is cast to the declared local type; a
            // view of another class under this ID fails with ClassCastException instead of
            // producing null.
            LinearLayout audioOutputFormat = ViewBindings.findChildViewById(rootView, id);
            if (audioOutputFormat == null) {
                break missingId;
            }

            id = R.id.firstCheckBox;
            CheckBox firstCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (firstCheckBox == null) {
                break missingId;
            }

            id = R.id.secondCheckBox;
            CheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (secondCheckBox == null) {
                break missingId;
            }

            id = R.id.thirdCheckBox;
            CheckBox thirdCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (thirdCheckBox == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.fsDivider;
            ImageView fsDivider = ViewBindings.findChildViewById(rootView, id);
            if (fsDivider == null) {
                break missingId;
            }

            id = R.id.ivFontSize;
            ImageView ivFontSize = ViewBindings.findChildViewById(rootView, id);
            if (ivFontSize == null) {
                break missingId;
            }

            // The fields fontSize through tabLayout5 are filled from R.id.rowLayout through
            // R.id.rowLayout5; renaming either side needs the other kept in step.
            id = R.id.rowLayout;
            LinearLayout fontSize = ViewBindings.findChildViewById(rootView, id);
            if (fontSize == null) {
                break missingId;
            }

            id = R.id.rowLayout2;
            LinearLayout llAudioSource = ViewBindings.findChildViewById(rootView, id);
            if (llAudioSource == null) {
                break missingId;
            }

            id = R.id.rowLayout3;
            LinearLayout llFloatingSubtitles = ViewBindings.findChildViewById(rootView, id);
            if (llFloatingSubtitles == null) {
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

            id = R.id.titleBar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // The nested bind runs as soon as its container is found, so if it throws, that
            // exception leaves this method before hintText and the later IDs are checked.
            ListControlsBinding titleBarBinding = ListControlsBinding.bind(titleBar);

            id = R.id.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.noteText;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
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

            // The cast of the root happens only here, after all lookups. A root that is not a
            // ConstraintLayout therefore fails with ClassCastException even when every child
            // exists.
            return new CheckBoxListBinding((ConstraintLayout) rootView, audioOutputFormat, firstCheckBox, secondCheckBox, thirdCheckBox, bottomLayout,
                    fsDivider, ivFontSize, fontSize, llAudioSource, llFloatingSubtitles, tabLayout4, tabLayout5, titleBarBinding, hintText,
                    noteText, titleText, text4, text5, text6);
        }
        // Reached only through a break. getResourceName turns the numeric ID into a readable name
        // of the form package:id/entry for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and no attaching; without a parent, the root's layout_ attributes
     * are not turned into LayoutParams by the inflater.
     */
    @NonNull
    public static CheckBoxListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckBoxListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToRoot false, so the inflater can build the root's
        // LayoutParams from it without adding it; addView below attaches only on request.
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_record_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws even though the root has already
        // been added to parent.
        return bind(root);
    }
}
