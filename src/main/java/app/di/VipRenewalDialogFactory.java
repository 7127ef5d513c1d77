/*
 * Builds a VipRenewalDialog through DialogModule from LaunchPrefs and a VipReminderViewModel, the
 * type PurchaseHelperFactory returns.
 */
package app.di;

import com.solnero.androidrecorder.module.buy.dialog.VipRenewalDialog;
import com.solnero.androidrecorder.module.buy.dialog.VipReminderViewModel;

import app.settings.LaunchPrefs;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class VipRenewalDialogFactory implements Factory {
    public static VipRenewalDialog provideVipRenewalDialog(DialogModule module, VipReminderViewModel reminderViewModel, LaunchPrefs launchPrefs) {
        // A null dialog throws NullPointerException, and VipRenewalPresenterFactory takes this
        // dialog type.
        return Preconditions.checkNotNull(module.provideVipRenewalDialog(reminderViewModel, launchPrefs));
    }
}
