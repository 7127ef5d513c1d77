/*
 * Static setters that place two dialogs, the MainViewModel, the user session, the tools view model
 * and the use-case registry into a ToolsFragment's fields. Each method only assigns its argument
 * to one field, so there is no shared state, no required order and no null check; a repeated call
 * replaces the earlier value.
 */
package app.injection;

import com.solnero.androidrecorder.module.main.activity.MainViewModel;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragment;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel;
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog;
import com.solnero.androidrecorder.view.dialog.OnlineServiceDialog;

import app.core.UseCaseRegistry;

import app.prefs3.UserSession;

public final class ToolsFragmentInjectors {
    /**
     * This dialog pair matches MainFragmentInjectors: setDialog fills mDefaultTipDialog and
     * setOnlineServiceDialog fills mOnlineServiceDialog.
     */
    public static void setDialog(final ToolsFragment toolsFragment,
            final DefaultTipDialog instance) {
        toolsFragment.mDefaultTipDialog = instance;
    }

    public static void setOnlineServiceDialog(final ToolsFragment toolsFragment,
            final OnlineServiceDialog instance) {
        toolsFragment.mOnlineServiceDialog = instance;
    }

    public static void setMainViewModel(final ToolsFragment toolsFragment,
    final MainViewModel instance) {
    toolsFragment.mainViewModel = instance;
    }

    public static void setSettings(final ToolsFragment toolsFragment, final UserSession instance) {
        toolsFragment.profileUserInfo = instance;
    }

    public static void setToolsViewModel(final ToolsFragment toolsFragment,
            final ToolsFragmentViewModel instance) {
        toolsFragment.toolsFragmentViewModel = instance;
    }

    public static void setHelperService(final ToolsFragment toolsFragment,
            final UseCaseRegistry instance) {
        toolsFragment.transientDataProvider = instance;
    }
}
