/*
 * Binds the views of the item_tool layout into one immutable object: a RelativeLayout row with
 * left and right icons, two ConstraintLayout containers and a title. Both inflate overloads
 * inflate the layout and call bind. bind checks each required child id in turn and throws a
 * NullPointerException naming the first one it cannot find. The root view doubles as itemLayout,
 * so getRoot and itemLayout return the same object.
 */
package app.databinding;

import android.widget.TextView;

import com.solnero.androidrecorder.R;

public final class ItemToolBinding {

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout firstContainer;

    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout itemLayout;

    @androidx.annotation.NonNull
    public final android.widget.ImageView leftIcon;

    /**
     * Same object as itemLayout; exposed only through getRoot.
     */
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;

    @androidx.annotation.NonNull
    public final android.widget.ImageView rightIcon;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout secondContainer;

    @androidx.annotation.NonNull
    public final TextView titleView;

    /**
     * Private; only bind calls it, after every lookup has succeeded.
     */
    private ItemToolBinding(@androidx.annotation.NonNull android.widget.RelativeLayout rootLayout
        , @androidx.annotation.NonNull android.widget.ImageView leftIcon
        , @androidx.annotation.NonNull android.widget.ImageView rightIcon
        , @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout firstContainer
        , @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout secondContainer
        , @androidx.annotation.NonNull android.widget.RelativeLayout itemLayout
        , @androidx.annotation.NonNull TextView titleView
    ) {
        this.rootLayout = rootLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.itemLayout = itemLayout;
        this.titleView = titleView;
    }

    @androidx.annotation.NonNull
    public static ItemToolBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // No parent, so the row root is created without layout params from a container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemToolBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent makes addView throw a NullPointerException. With
        // a parent, the parent only supplies layout params during inflation, and the view is added
        // afterwards.
        android.view.View root = inflater.inflate(R.layout.item_tool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemToolBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Records the id currently being looked up so the exception after the block names the
        // missing view.
        int id;
        missingId: {
            id = R.id.left_icon;
            android.widget.ImageView leftIcon = (android.widget.ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.right_icon;
            android.widget.ImageView rightIcon = (android.widget.ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.firstContainer;
            androidx.constraintlayout.widget.ConstraintLayout firstContainer = (androidx.constraintlayout.widget.ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = R.id.secondContainer;
            androidx.constraintlayout.widget.ConstraintLayout secondContainer = (androidx.constraintlayout.widget.ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondContainer == null) {
                break missingId;
            }

            // No lookup is needed for itemLayout because it is the root itself; the cast fails
            // with ClassCastException if bind receives a view that is not a RelativeLayout.
            android.widget.RelativeLayout itemLayout = (android.widget.RelativeLayout) rootView;

            // Checked after the root cast, so a missing title is reported by name only when the
            // root is already a RelativeLayout.
            id = R.id.title_view;
            TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // Passes the root twice, once as rootLayout and once as itemLayout.
            return new ItemToolBinding((android.widget.RelativeLayout) rootView, leftIcon, rightIcon, firstContainer,
                secondContainer, itemLayout, titleView);
        }
        // Reached only by a break. For example, if the containers exist but title_view does not,
        // id is R.id.title_view and the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public android.widget.RelativeLayout getRoot() {
        return rootLayout;
    }
}
