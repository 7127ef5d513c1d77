/*
 * Holds typed references to the views of a dialog layout whose root is a ConstraintLayout, filled
 * in by bind from a view tree that is already inflated. bind looks up each child by id in a fixed
 * order and stops at the first one it cannot find, reporting it by resource name in a
 * NullPointerException. On success it passes every view it found to the private constructor, which
 * only stores them. The root view itself also serves as footerLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.solnero.androidrecorder.R;

public final class DialogEditBinding {
    public final ImageView backButton;

    public final RelativeLayout panelLayout;

    public final ConstraintLayout footerLayout;

    public final EditText inputText;

    public final TextView counterText;

    public final ConstraintLayout headerLayout;

    public final ImageView avatarImage;

    public final ConstraintLayout bodyLayout;

    public final Guideline topGuideline;

    public final Guideline bottomGuideline;

    public final ImageView iconImage;

    public final ImageView closeImage;

    private final ConstraintLayout rootView;

    /**
     * Parameter order differs from field declaration order, and several parameters share a type,
     * so a caller must follow the parameter order exactly as bind does or views of the same class
     * land in the wrong fields.
     */
    private DialogEditBinding(ConstraintLayout rootView, ImageView backButton,
            RelativeLayout panelLayout, ConstraintLayout headerLayout,
            ImageView avatarImage, ConstraintLayout bodyLayout,
            Guideline topGuideline, Guideline bottomGuideline,
            ImageView iconImage, ImageView closeImage,
            ConstraintLayout footerLayout, EditText inputText,
            TextView counterText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.panelLayout = panelLayout;
        this.footerLayout = footerLayout;
        this.inputText = inputText;
        this.counterText = counterText;
        this.headerLayout = headerLayout;
        this.avatarImage = avatarImage;
        this.bodyLayout = bodyLayout;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.iconImage = iconImage;
        this.closeImage = closeImage;
    }

    /**
     * The root is cast to ConstraintLayout only at the very end, so a root of another type fails
     * with ClassCastException after every lookup has passed. Each child found is cast to its
     * declared widget type, so an id placed on a view of another class throws ClassCastException
     * rather than the missing-view error.
     */
    public static DialogEditBinding bind(View rootView) {
        // id holds the last looked-up view, so a missing one can be named in the error.
        int id;
        // Every failed lookup breaks out of this labeled block, which skips the return and falls
        // through to the error code below, and no later id is checked. For example, if
        // panel_layout is absent, id still holds R.id.panel_layout at the break and the message
        // names that view.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.panel_layout;
            RelativeLayout panelLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (panelLayout == null) {
                break missingId;
            }

            id = R.id.header_layout;
            ConstraintLayout headerLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.avatar_image;
            ImageView avatarImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.body_layout;
            ConstraintLayout bodyLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = R.id.top_guideline;
            Guideline topGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            id = R.id.bottom_guideline;
            Guideline bottomGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.close_image;
            ImageView closeImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            // footer_layout is not looked up. The root itself is used, so footerLayout and
            // rootView refer to the same object, and this step can only fail through the cast.
            ConstraintLayout footerLayout = (ConstraintLayout) rootView;

            id = R.id.input_text;
            EditText inputText = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.counter_text;
            TextView counterText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            return new DialogEditBinding((ConstraintLayout) rootView, backButton, panelLayout,
                    headerLayout, avatarImage, bodyLayout, topGuideline, bottomGuideline,
                    iconImage, closeImage, footerLayout, inputText, counterText);
        }
        // Reached only through a break, so id is always the one whose lookup just failed.
        // getResourceName returns the fully qualified package:type/entry name, which lets the
        // message point to the entry in the layout XML.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
