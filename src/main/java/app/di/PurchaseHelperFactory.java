/*
 * providePurchaseHelper returns a VipReminderViewModel that DialogModule builds from a
 * UserSession, a ServerClock and a VipReminderStore, the type UserSessionFactory returns.
 */
package app.di;

import com.solnero.androidrecorder.module.buy.dialog.VipReminderViewModel;

import app.config.ServerClock;
import app.prefs3.UserSession;
import app.prefs3.VipReminderStore;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class PurchaseHelperFactory implements Factory {
    public static VipReminderViewModel providePurchaseHelper(DialogModule module, UserSession userSession, ServerClock serverClock, VipReminderStore reminderStore) {
        return Preconditions.checkNotNull(module.provideVipReminderViewModel(userSession, serverClock, reminderStore));
    }
}
