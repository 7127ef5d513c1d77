/*
 * Returns the VipRenewalDialogHelper that DialogModule.provideVipRenewalPresenter builds around a
 * VipRenewalDialog, the type VipRenewalDialogFactory returns.
 */
package app.di;

import com.solnero.androidrecorder.module.buy.dialog.VipRenewalDialog;
import com.solnero.androidrecorder.module.buy.dialog.VipRenewalDialogHelper;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class VipRenewalPresenterFactory implements Factory {
    public static VipRenewalDialogHelper providePresenter(DialogModule module, VipRenewalDialog dialog) {
        // A null helper throws NullPointerException.
        return Preconditions.checkNotNull(module.provideVipRenewalPresenter(dialog));
    }
}
