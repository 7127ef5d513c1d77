package app.di;

import android.content.Context;

import app.prefs3.VipReminderStore;
import app.util.Preconditions;
import app.inject.Injectable;

/**
 * Returns the VipReminderStore that PurchaseHelperFactory needs, built from the given context.
 */
public final class UserSessionFactory implements Injectable {
    public static VipReminderStore provideUserSession(DialogModule module, Context context) {
        return Preconditions.checkNotNull(module.provideVipReminderSp(context));
    }
}
