/*
 * Static setters that assign two dialogs, app settings, the use-case registry and a renewal-dialog
 * helper into a MainFragment's fields, one field per method. They keep no state and do no null
 * checks, so call order does not matter and a repeated call overwrites the field.
 */
package app.injection;

import com.solnero.androidrecorder.module.buy.dialog.VipRenewalDialogHelper;
import com.solnero.androidrecorder.module.main.fragment.MainFragment;
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog;
import com.solnero.androidrecorder.view.dialog.OnlineServiceDialog;

import app.core.UseCaseRegistry;

import app.prefs3.AppSettings;

public final class MainFragmentInjectors {
    public static void setDialog(final MainFragment mainFragment, final DefaultTipDialog instance) {
        mainFragment.mDefaultTipDialog = instance;
    }

    public static void setOnlineServiceDialog(final MainFragment mainFragment,
            final OnlineServiceDialog instance) {
        mainFragment.mOnlineServiceDialog = instance;
    }

    public static void setProvider(final MainFragment mainFragment, final AppSettings instance) {
        // MainFragment receives AppSettings in profileApp, whereas FileFragment and ToolsFragment
        // receive UserSession in profileUserInfo.
        mainFragment.profileApp = instance;
    }

    public static void setHelper(final MainFragment mainFragment,
            final UseCaseRegistry instance) {
        mainFragment.transientDataProvider = instance;
    }

    public static void setBuyDialog(final MainFragment mainFragment,
            final VipRenewalDialogHelper instance) {
        mainFragment.vipReminderDialogManager = instance;
    }
}
