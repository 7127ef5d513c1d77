package app.di;

import com.solnero.androidrecorder.module.buy.dialog.VipRenewalDialog;
import com.solnero.androidrecorder.module.buy.dialog.VipReminderViewModel;

import app.settings.LaunchPrefs;
import app.util.Preconditions;
import app.inject.Injectable;

/**
 * Middle of the VIP chain: takes the VipReminderViewModel from PurchaseHelperFactory and feeds
 * VipRenewalPresenterFactory.
 */
public final class VipRenewalDialogFactory implements Injectable {
    public static VipRenewalDialog provideVipRenewalDialog(DialogModule module, VipReminderViewModel reminderViewModel, LaunchPrefs launchPrefs) {
        return Preconditions.checkNotNull(module.provideVipRenewalDialog(reminderViewModel, launchPrefs));
    }
}
