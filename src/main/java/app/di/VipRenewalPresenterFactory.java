package app.di;

import com.solnero.androidrecorder.module.buy.dialog.VipRenewalDialog;
import com.solnero.androidrecorder.module.buy.dialog.VipRenewalDialogHelper;

import app.util.Preconditions;
import app.inject.Injectable;

/**
 * End of the VIP chain; needs the VipRenewalDialog that VipRenewalDialogFactory builds.
 */
public final class VipRenewalPresenterFactory implements Injectable {
    public static VipRenewalDialogHelper providePresenter(DialogModule module, VipRenewalDialog dialog) {
        return Preconditions.checkNotNull(module.provideVipRenewalPresenter(dialog));
    }
}
