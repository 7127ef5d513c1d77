/*
 * Holds the views of a dialog layout plus two bound variables, a FrameFlagViewModel and a
 * FrameFlagItem used as the event handler, whose setters a concrete subclass implements. The
 * static inflate methods build an instance from the item_dialog_file_flag layout. The
 * three-argument form delegates to the four-argument one with the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagItem;
import com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagViewModel;

public abstract class FrameFlagDialogBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    public final TextView titleText;

    public final ImageView closeButton;

    public final ImageView iconImage;

    public final TextView messageText;

    public final TextView actionText;

    protected FrameFlagViewModel viewModel;

    /**
     * Holds the event-handler variable. No getter is declared here, so only subclasses can read
     * it.
     */
    protected FrameFlagItem eventHandler;

    protected FrameFlagDialogBinding(Object binding, View root, int fieldCount,
            ConstraintLayout rootLayout, TextView titleText, ImageView closeButton,
            ImageView iconImage, TextView messageText,
            TextView actionText) {
        super(binding, root, fieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.iconImage = iconImage;
        this.messageText = messageText;
        this.actionText = actionText;
    }

    public abstract void setViewModel(FrameFlagViewModel viewModel);

    public abstract void setEventHandler(FrameFlagItem eventHandler);

    public static FrameFlagDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // This uses the component returned by androidx.databinding.DataBindingUtil.getDefaultComponent(). Otherwise it is
        // identical to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrameFlagDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and returns the binding for it, attaching it to root
        // only when attachToRoot is true. component is passed through as the DataBindingComponent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_dialog_file_flag, root, attachToRoot, component);
    }
}
