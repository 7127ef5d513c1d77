/*
 * Holds typed references to the views of the image preview layout, either inflated here or taken
 * from an existing tree. Both inflate overloads inflate R.layout.image_preview, optionally add the
 * result to a parent, and hand the root to bind. bind resolves each required child by id in a
 * fixed order and passes them all to the private constructor, or throws a NullPointerException
 * naming the first id it cannot find. The layout root is also exposed as controlLayout, and
 * getRoot returns it for placing on screen.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.solnero.androidrecorder.R;
import com.ortiz.touchview.TouchImageView;

public final class ImagePreviewBinding {
    public final ImageView playIcon;

    public final ImageView pauseIcon;

    public final ImageView shareIcon;

    public final ImageView deleteIcon;

    public final ImageView editIcon;

    public final ImageView moreIcon;

    public final ImageView backIcon;

    public final ImageView closeIcon;

    public final NestedScrollView scrollView;

    /**
     * A zoomable image view from the TouchImageView library rather than a platform ImageView, so
     * code that uses it can rely on that class's zoom API.
     */
    public final TouchImageView imageView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView durationText;

    public final TextView sizeText;

    public final TextView dateText;

    /**
     * Kept as a plain View, so any view class that carries this id satisfies bind.
     */
    public final View dividerView;

    public final View spacerView;

    public final EditText nameInput;

    public final ConstraintLayout toolbarLayout;

    public final ConstraintLayout titleLayout;

    public final ConstraintLayout listLayout;

    public final ConstraintLayout filterLayout;

    public final ConstraintLayout sortLayout;

    public final ConstraintLayout actionLayout;

    public final ConstraintLayout previewLayout;

    public final ConstraintLayout infoLayout;

    public final ConstraintLayout controlLayout;

    public final ConstraintLayout bottomLayout;

    /**
     * Root of the bound layout as returned by getRoot. It is the same object as controlLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Many parameters share the ConstraintLayout, ImageView or TextView type, so arguments must
     * follow this parameter order, not the field order above. Otherwise views of the same class
     * are silently swapped between fields.
     */
    private ImagePreviewBinding(ConstraintLayout rootView, ConstraintLayout toolbarLayout,
            ConstraintLayout titleLayout, ConstraintLayout listLayout, ConstraintLayout filterLayout,
            ConstraintLayout sortLayout, ConstraintLayout actionLayout, ConstraintLayout previewLayout,
            ConstraintLayout infoLayout, ConstraintLayout controlLayout, ConstraintLayout bottomLayout,
            EditText nameInput, ImageView playIcon, ImageView pauseIcon,
            ImageView shareIcon, ImageView deleteIcon,
            ImageView editIcon, ImageView moreIcon, ImageView backIcon,
            ImageView closeIcon, NestedScrollView scrollView,
            TouchImageView imageView, TextView titleText,
            TextView subtitleText, TextView durationText,
            TextView sizeText, TextView dateText, View dividerView,
            View spacerView) {
        this.rootView = rootView;
        this.playIcon = playIcon;
        this.pauseIcon = pauseIcon;
        this.shareIcon = shareIcon;
        this.deleteIcon = deleteIcon;
        this.editIcon = editIcon;
        this.moreIcon = moreIcon;
        this.backIcon = backIcon;
        this.closeIcon = closeIcon;
        this.scrollView = scrollView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
        this.sizeText = sizeText;
        this.dateText = dateText;
        this.dividerView = dividerView;
        this.spacerView = spacerView;
        this.nameInput = nameInput;
        this.toolbarLayout = toolbarLayout;
        this.titleLayout = titleLayout;
        this.listLayout = listLayout;
        this.filterLayout = filterLayout;
        this.sortLayout = sortLayout;
        this.actionLayout = actionLayout;
        this.previewLayout = previewLayout;
        this.infoLayout = infoLayout;
        this.controlLayout = controlLayout;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Returns the layout root for setContentView or for adding to a container. Binding fields stay
     * valid only as long as this tree is the one being shown.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }


    /**
     * Inflates with no parent, so the root gets no layout params from a container until the caller
     * adds it somewhere.
     */
    public static ImagePreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it
     * directly.
     */
    public static ImagePreviewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params for
        // the root, and it returns the root itself rather than the parent. Attaching is then done
        // explicitly, so bind always receives the layout root.
        View root = inflater.inflate(R.layout.image_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout. It is cast both for controlLayout and for the stored
     * root, so any other root type fails with ClassCastException, while a required child that is
     * absent fails with NullPointerException.
     */
    public static ImagePreviewBinding bind(View rootView) {
        // id holds the last looked-up view, so a missing one can be named in the error.
        int id;
        // Every failed lookup breaks here, skipping the return and falling through to the error
        // code. The lookups run in the order written, so only the first missing id is ever
        // reported, even when several are absent.
        missingId: {
            id = R.id.toolbar_layout;
            ConstraintLayout toolbarLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.title_layout;
            ConstraintLayout titleLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.list_layout;
            ConstraintLayout listLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = R.id.filter_layout;
            ConstraintLayout filterLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (filterLayout == null) {
                break missingId;
            }

            id = R.id.sort_layout;
            ConstraintLayout sortLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sortLayout == null) {
                break missingId;
            }

            id = R.id.action_layout;
            ConstraintLayout actionLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.preview_layout;
            ConstraintLayout previewLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (previewLayout == null) {
                break missingId;
            }

            id = R.id.info_layout;
            ConstraintLayout infoLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            // control_layout is not looked up. The root itself is used, so this step cannot fail
            // except by the cast, and controlLayout is the same object that getRoot returns.
            ConstraintLayout controlLayout = (ConstraintLayout) rootView;

            id = R.id.bottom_layout;
            ConstraintLayout bottomLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.name_input;
            EditText nameInput = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.play_icon;
            ImageView playIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.pause_icon;
            ImageView pauseIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pauseIcon == null) {
                break missingId;
            }

            id = R.id.share_icon;
            ImageView shareIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shareIcon == null) {
                break missingId;
            }

            id = R.id.delete_icon;
            ImageView deleteIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (deleteIcon == null) {
                break missingId;
            }

            id = R.id.edit_icon;
            ImageView editIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (editIcon == null) {
                break missingId;
            }

            id = R.id.more_icon;
            ImageView moreIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (moreIcon == null) {
                break missingId;
            }

            id = R.id.back_icon;
            ImageView backIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.close_icon;
            ImageView closeIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The cast requires the view with this id to be a TouchImageView in the layout. A
            // plain ImageView there would throw ClassCastException.
            id = R.id.image_view;
            TouchImageView imageView = (TouchImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The id here is preview_title_text while the field is titleText. Renaming the id in
            // the layout must be mirrored in this lookup.
            id = R.id.preview_title_text;
            TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.duration_text;
            TextView durationText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.size_text;
            TextView sizeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sizeText == null) {
                break missingId;
            }

            id = R.id.date_text;
            TextView dateText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            // No cast is applied to divider_view or spacer_view, so they match any view type.
            id = R.id.divider_view;
            View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.spacer_view;
            View spacerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (spacerView == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order. For example,
            // swapping shareIcon and deleteIcon would compile and bind each field to the other
            // icon.
            return new ImagePreviewBinding((ConstraintLayout) rootView, toolbarLayout,
                    titleLayout, listLayout, filterLayout, sortLayout, actionLayout, previewLayout,
                    infoLayout, controlLayout, bottomLayout, nameInput, playIcon, pauseIcon,
                    shareIcon, deleteIcon, editIcon, moreIcon, backIcon, closeIcon, scrollView,
                    imageView, titleText, subtitleText, durationText, sizeText, dateText,
                    dividerView, spacerView);
        }
        // id still holds the lookup that failed, and getResourceName turns it into the fully
        // qualified name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
