/*
 * A view binding for a record panel layout, built by bind from an already inflated view. bind
 * walks seven required children in a nested chain, recording each id before its lookup. It returns
 * a binding only when all seven are found, and otherwise throws a NullPointerException naming the
 * first missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class RecordPanelBinding {
    /**
     * bind stores the same root view here and in bottomLayout.
     */
    private final RelativeLayout root;

    public final RelativeLayout headerLayout;

    public final RelativeLayout footerLayout;

    public final ConstraintLayout contentLayout;

    public final TextView titleText;

    public final ImageView iconImage;

    public final ImageView closeButton;

    public final TextView messageText;

    /**
     * Not a child lookup: bind sets it to the root view itself, so it is the same object as root.
     */
    public final RelativeLayout bottomLayout;

    private RecordPanelBinding(RelativeLayout root, RelativeLayout headerLayout,
            RelativeLayout footerLayout, ConstraintLayout contentLayout,
            ImageView iconImage, ImageView closeButton,
            RelativeLayout bottomLayout, TextView titleText, TextView messageText) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.closeButton = closeButton;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    public static RecordPanelBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.icon_a;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, R.id.icon_a);
            if (headerLayout != null) {
                id = R.id.review_content_panel;
                RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.review_content_panel);
                if (footerLayout != null) {
                    // Numeric ids go straight into both the recorded id and the lookup, so the
                    // error message still resolves their resource name.
                    id = 2131362323;
                    ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131362323);
                    if (contentLayout != null) {
                        id = R.id.review_pause_button;
                        ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.review_pause_button);
                        if (iconImage != null) {
                            id = 2131362953;
                            ImageView closeButton = ViewBindings.findChildViewById(rootView, 2131362953);
                            if (closeButton != null) {
                                // id is set to the title's id before bottomLayout is cast, so a
                                // root that is not a RelativeLayout fails with a
                                // ClassCastException instead of the missing-view message.
                                id = R.id.review_title_input;
                                RelativeLayout bottomLayout = (RelativeLayout) rootView;
                                TextView titleText = ViewBindings.findChildViewById(rootView, R.id.review_title_input);
                                if (titleText != null) {
                                    id = R.id.review_status_text;
                                    TextView messageText = ViewBindings.findChildViewById(rootView, R.id.review_status_text);
                                    if (messageText != null) {
                                        return new RecordPanelBinding((RelativeLayout) rootView, headerLayout, footerLayout, contentLayout, iconImage, closeButton, bottomLayout, titleText, messageText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Reached only when a lookup returned null; the labeled block's break skips the return and
        // lands here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
