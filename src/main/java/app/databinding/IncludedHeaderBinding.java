/*
 * Binds a header view that is already inflated; it has no inflate method, so it is created only
 * through bind, from a binding that found the header by id. bind looks up three layouts and icons
 * plus two texts by id, and treats the root itself as the right layout, so rootView and
 * rightLayout are the same object. titleText and backButton are further aliases of primaryText and
 * iconImage, which gives two names to each of those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.R;

public final class IncludedHeaderBinding {
    /**
     * No getter exposes this field; callers reach the root through rightLayout.
     */
    private final RelativeLayout rootView;

    public final RelativeLayout centerLayout;

    public final ImageView iconImage;

    public final RelativeLayout leftLayout;

    public final TextView primaryText;

    // Same view as the root layout.
    public final RelativeLayout rightLayout;

    public final TextView secondaryText;

    // The title and back views under the names the title-bar screens (About, Set, WebView) read.
    public final TextView titleText;

    public final ImageView backButton;

    private IncludedHeaderBinding(RelativeLayout rootView,
            RelativeLayout centerLayout, RelativeLayout leftLayout,
            ImageView iconImage, RelativeLayout rightLayout,
            TextView primaryText, TextView secondaryText) {
        this.rootView = rootView;
        this.centerLayout = centerLayout;
        this.leftLayout = leftLayout;
        this.iconImage = iconImage;
        this.rightLayout = rightLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        // These two assignments add no new views, so changing primaryText or iconImage also
        // changes what titleText and backButton refer to.
        this.titleText = primaryText;
        this.backButton = iconImage;
    }

    public static IncludedHeaderBinding bind(View rootView) {
        int id;
        // A missing child breaks out with id still set to the one searched, and the message below
        // names it.
        missingId: {
            id = R.id.center_layout;
            RelativeLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
            if (centerLayout == null) {
                break missingId;
            }

            id = R.id.left_layout;
            RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // No lookup happens here, so this step cannot break. A root that is not a
            // RelativeLayout throws ClassCastException instead.
            RelativeLayout rightLayout = (RelativeLayout) rootView;

            id = R.id.primary_text;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.secondary_text;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            // rightLayout is passed twice, once as the root and once as the right layout.
            return new IncludedHeaderBinding(rightLayout, centerLayout, leftLayout,
                    iconImage, rightLayout, primaryText, secondaryText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
