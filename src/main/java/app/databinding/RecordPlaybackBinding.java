/*
 * Binds the layout that inflate loads to seventeen public fields, one of them the root itself:
 * three icons, three panels, three rows, five labels, a Group and a Lottie animation view. bind
 * searches for each child by id in a fixed order and throws a NullPointerException naming the
 * first missing one. The root is not looked up but cast, and it is stored both as rootView and as
 * contentPanel. Nothing else is held, so the binding is a one-time snapshot of the view tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import app.R;
import com.airbnb.lottie.LottieAnimationView;

public final class RecordPlaybackBinding {
    private final ConstraintLayout rootView;

    public final LottieAnimationView animationView;

    /**
     * Same object as rootView; it is the cast root, not a child found by id.
     */
    public final ConstraintLayout contentPanel;

    /**
     * Filled from the iv_cancel id, not from an id named after the field.
     */
    public final ImageView firstIcon;

    public final ConstraintLayout firstPanel;

    public final LinearLayout firstRow;

    /**
     * A ConstraintLayout Group. It is found like the other views, so a layout without the
     * groupView id fails to bind.
     */
    public final Group groupView;

    public final TextView labelFive;

    public final TextView labelFour;

    public final TextView labelOne;

    public final TextView labelThree;

    public final TextView labelTwo;

    public final ImageView secondIcon;

    public final ConstraintLayout secondPanel;

    public final LinearLayout secondRow;

    public final ImageView thirdIcon;

    public final ConstraintLayout thirdPanel;

    public final LinearLayout thirdRow;

    private RecordPlaybackBinding(ConstraintLayout rootView,
            ImageView firstIcon, ImageView secondIcon,
            ImageView thirdIcon, ConstraintLayout firstPanel,
            ConstraintLayout secondPanel, ConstraintLayout thirdPanel,
            Group groupView, LottieAnimationView animationView,
            LinearLayout firstRow, LinearLayout secondRow,
            LinearLayout thirdRow, ConstraintLayout contentPanel,
            TextView labelOne, TextView labelTwo, TextView labelThree,
            TextView labelFour, TextView labelFive) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
        this.groupView = groupView;
        this.animationView = animationView;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.contentPanel = contentPanel;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RecordPlaybackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached so the parent still supplies layout params. It adds the view only when
     * attachToParent is true, which needs a non-null parent.
     */
    public static RecordPlaybackBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_keep_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecordPlaybackBinding bind(View rootView) {
        int id;
        // id is updated before each search, so on a break it holds the id that was not found. For
        // example, with firstPanel missing, the message names the firstPanel resource and none of
        // the later ids are checked.
        missingId: {
            id = R.id.iv_cancel;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.secondIcon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.thirdIcon;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = R.id.firstPanel;
            ConstraintLayout firstPanel = ViewBindings.findChildViewById(rootView, id);
            if (firstPanel == null) {
                break missingId;
            }

            id = R.id.secondPanel;
            ConstraintLayout secondPanel = ViewBindings.findChildViewById(rootView, id);
            if (secondPanel == null) {
                break missingId;
            }

            id = R.id.thirdPanel;
            ConstraintLayout thirdPanel = ViewBindings.findChildViewById(rootView, id);
            if (thirdPanel == null) {
                break missingId;
            }

            id = R.id.groupView;
            Group groupView = ViewBindings.findChildViewById(rootView, id);
            if (groupView == null) {
                break missingId;
            }

            id = R.id.animationView;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.firstRow;
            LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }

            id = R.id.secondRow;
            LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = R.id.thirdRow;
            LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
            if (thirdRow == null) {
                break missingId;
            }

            // This step has no lookup and cannot break. A root that is not a ConstraintLayout
            // fails here with ClassCastException.
            ConstraintLayout contentPanel = (ConstraintLayout) rootView;

            id = R.id.labelOne;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.labelTwo;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.labelThree;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.labelFour;
            TextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = R.id.labelFive;
            TextView labelFive = ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and again as contentPanel.
            return new RecordPlaybackBinding((ConstraintLayout) rootView, firstIcon, secondIcon,
                    thirdIcon, firstPanel, secondPanel, thirdPanel, groupView, animationView,
                    firstRow, secondRow, thirdRow, contentPanel, labelOne, labelTwo, labelThree,
                    labelFour, labelFive);
        }
        // Reached only through a break. getResourceName resolves the saved id to its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
