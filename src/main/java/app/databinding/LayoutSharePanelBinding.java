/*
 * Binds a panel layout with a ConstraintLayout root. inflate builds the view tree and hands it to
 * bind, which looks up ten required children in a fixed order and returns them as public fields,
 * one of them wrapped in its own nested binding. The first child that cannot be found stops the
 * lookup and raises a NullPointerException carrying that view's resource name, so a layout edit
 * that drops or renames an id fails at bind time.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class LayoutSharePanelBinding {
    private final ConstraintLayout rootView;
    
    
    public final LinearLayout layoutOne;
    public final LinearLayout layoutTwo;
    public final LinearLayout layoutThree;
    public final LinearLayout layoutFour;
    public final LinearLayout layoutFive;
    public final ImageView imageView;
    public final RelativeLayout relativeLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Nested binding for the included layout, built from the included view by
     * IncludedHeaderBinding.bind.
     */
    public final IncludedHeaderBinding includedBinding;
    
    private LayoutSharePanelBinding(@NonNull ConstraintLayout rootView, LinearLayout layoutOne, LinearLayout layoutTwo, LinearLayout layoutThree, LinearLayout layoutFour, LinearLayout layoutFive, ImageView imageView, RelativeLayout relativeLayout, TextView titleText, TextView subtitleText, IncludedHeaderBinding includedBinding) {
        this.rootView = rootView;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.imageView = imageView;
        this.relativeLayout = relativeLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.includedBinding = includedBinding;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and stays
     * detached.
     */
    @NonNull
    public static LayoutSharePanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSharePanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only for layout params. Attaching happens below and
        // needs a non-null parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.layout_share_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSharePanelBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup writes its id into id before searching, so when a break leaves the block, id
        // still names the view that was missing.
        missingId: {
            id = R.id.layout_one;
            LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
            if (layoutOne == null) {
                break missingId;
            }

            id = R.id.layout_two;
            LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
            if (layoutTwo == null) {
                break missingId;
            }

            id = R.id.layout_three;
            LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
            if (layoutThree == null) {
                break missingId;
            }

            id = R.id.layout_four;
            LinearLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
            if (layoutFour == null) {
                break missingId;
            }

            id = R.id.layout_five;
            LinearLayout layoutFive = ViewBindings.findChildViewById(rootView, id);
            if (layoutFive == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.included_binding;
            // Looked up as a plain View because the included root is handed to the nested binding
            // rather than used directly.
            View includedBinding = ViewBindings.findChildViewById(rootView, id);
            if (includedBinding == null) {
                break missingId;
            }
            // Any failure inside the included layout surfaces from this call, after all ten outer
            // lookups have succeeded.
            IncludedHeaderBinding binding_includedBinding = IncludedHeaderBinding.bind(includedBinding);

            // The root cast throws ClassCastException when the view passed to bind is not a
            // ConstraintLayout; it runs only after every child was found.
            return new LayoutSharePanelBinding((ConstraintLayout) rootView, layoutOne, layoutTwo,
                    layoutThree, layoutFour, layoutFive, imageView, relativeLayout, titleText,
                    subtitleText, binding_includedBinding);
        }
        // getResourceName gives the package:type/name form, so the message identifies the exact
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
