/*
 * Returns the VipReminderStore that DialogModule.provideVipReminderSp builds from a context.
 * PurchaseHelperFactory takes this type.
 */
package app.di;

import android.content.Context;

import app.prefs3.VipReminderStore;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class UserSessionFactory implements Factory {
    public static VipReminderStore provideUserSession(DialogModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideVipReminderSp(context));
    }
}
