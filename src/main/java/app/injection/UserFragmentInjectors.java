/*
 * Static setters that assign app info, an online service dialog, a VIP info request, the use-case
 * registry, a user base-info request and the view event bus into a UserFragment's fields. Each
 * writes one field with no null check and no other effect, so they can run in any order.
 */
package app.injection;

import com.solnero.androidrecorder.module.main.fragment.UserFragment;
import com.solnero.androidrecorder.network.request.pay.VipInfoRequest;
import com.solnero.androidrecorder.view.dialog.OnlineServiceDialog;

import app.core.AppInfo;

import app.core.UseCaseRegistry;

import app.events.ViewEventBus;

import app.request.UserBaseInfoReq;

public final class UserFragmentInjectors {
    public static void setUserInfo(final UserFragment userFragment, final AppInfo instance) {
        // UserFragment receives no UserSession, unlike FileFragment and ToolsFragment.
        userFragment.buildConfigWrapper = instance;
    }

    public static void setOnlineServiceDialog(final UserFragment userFragment,
            final OnlineServiceDialog instance) {
        userFragment.mOnlineServiceDialog = instance;
    }

    public static void setPayRequest(final UserFragment userFragment,
            final VipInfoRequest instance) {
        userFragment.mVipInfoRequest = instance;
    }

    public static void setHelperService(final UserFragment userFragment,
            final UseCaseRegistry instance) {
        userFragment.transientDataProvider = instance;
    }

    public static void setAccountProvider(final UserFragment userFragment,
            final UserBaseInfoReq instance) {
        userFragment.appHelper = instance;
    }

    public static void setConfig(final UserFragment userFragment, final ViewEventBus instance) {
        userFragment.viewEventBusProvider = instance;
    }
}
