/*
 * Holds direct references to the views of a purchase-reminder dialog layout and to the
 * VipReminderViewModel bound to it. A concrete subclass passes in the views through the
 * constructor and implements setViewModel, and getViewModel simply reads back the protected
 * viewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.module.buy.dialog.VipReminderViewModel;

public abstract class BuyDialogBinding extends ViewDataBinding {
    public final ImageView checkIcon;

    public final ImageView closeButton;

    public final ImageView doneButton;

    public final TextView titleText;

    public final TextView priceText;

    public final TextView actionText;

    public final ImageView iconImage;

    public final ConstraintLayout rootLayout;

    public final Flow flowLayout;

    public final TextView subtitleText;

    public final ImageView arrowIcon;

    public final TextView discountText;

    public final TextView oldPriceText;

    public final ImageView closeIcon;

    public final FrameLayout flCd;

    /**
     * Stays null until something assigns it, and getViewModel returns whatever is held, null
     * included.
     */
    protected VipReminderViewModel viewModel;

    /**
     * The parameter order differs from the field declaration order (rootLayout comes third and
     * flCd last), so callers must pass views positionally in this signature's order. fieldCount
     * goes to ViewDataBinding as the number of observable slots.
     */
    protected BuyDialogBinding(Object binding, View root, int fieldCount, ImageView checkIcon, ImageView closeButton,
            ConstraintLayout rootLayout, ImageView doneButton,
            Flow flowLayout, ImageView iconImage, ImageView arrowIcon,
            ImageView closeIcon, TextView titleText, TextView subtitleText, TextView priceText,
            TextView oldPriceText, TextView discountText, TextView actionText, FrameLayout flCd) {
        super(binding, root, fieldCount);
        this.checkIcon = checkIcon;
        this.closeButton = closeButton;
        this.rootLayout = rootLayout;
        this.doneButton = doneButton;
        this.flowLayout = flowLayout;
        this.iconImage = iconImage;
        this.arrowIcon = arrowIcon;
        this.closeIcon = closeIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.oldPriceText = oldPriceText;
        this.discountText = discountText;
        this.actionText = actionText;
        this.flCd = flCd;
    }

    public abstract void setViewModel(VipReminderViewModel viewModel);

    public VipReminderViewModel getViewModel() {
        return viewModel;
    }
}
