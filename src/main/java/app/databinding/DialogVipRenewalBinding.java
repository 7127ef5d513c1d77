/*
 * Builds a BuyDialogBinding for dialog_vip_renewal through plain findViewById calls instead of a
 * mapped bindings array, and stores a VipReminderViewModel when given one. No dirty flags are
 * kept. invalidateAll and executeBindings have empty bodies and hasPendingBindings is always
 * false, so a rebind has no effect.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.buy.dialog.VipReminderViewModel;

/**
 * Data binding of dialog_vip_renewal (the VIP renewal reminder, VipRenewalDialog): finds the views that
 * BuyDialogBinding names. Variable viewModel; the dialog itself writes the countdown, the day count and
 * the icons, so no expression is bound here.
 */
public class DialogVipRenewalBinding extends BuyDialogBinding {

    public DialogVipRenewalBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Each findViewById result is typed by the matching constructor parameter; an id absent
        // from root yields null rather than an exception, while a wrong view type throws
        // ClassCastException.
        super(bindingComponent, root, 0,
                root.findViewById(R.id.vip_renewal_check_icon),
                root.findViewById(R.id.vip_renewal_close_button),
                root.findViewById(R.id.vip_renewal_root),
                root.findViewById(R.id.vip_renewal_done_button),
                root.findViewById(R.id.vip_renewal_flow),
                root.findViewById(R.id.vip_renewal_icon_image),
                root.findViewById(R.id.vip_renewal_arrow_icon),
                root.findViewById(R.id.vip_renewal_close_icon),
                root.findViewById(R.id.vip_renewal_cd_hour),
                root.findViewById(R.id.vip_renewal_subtitle),
                root.findViewById(R.id.vip_renewal_cd_minute),
                root.findViewById(R.id.vip_renewal_old_price),
                root.findViewById(R.id.vip_renewal_cd_second),
                root.findViewById(R.id.vip_renewal_days),
                root.findViewById(R.id.fl_cd));
        // The root's tag is cleared before setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void setViewModel(@Nullable VipReminderViewModel viewModel) {
        // Stored only; nothing is scheduled, as no expression here reads the model.
        this.viewModel = viewModel;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A null variable fails instanceof, so the method returns false and the stored model stays
        // as it was; variableId is not checked.
        if (variable instanceof VipReminderViewModel) {
            setViewModel((VipReminderViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
