/*
 * Backs the user page. It builds the settings list shown through ItemListAdapter and handles
 * login, phone binding and logout. refreshItems picks one of three key-to-title maps based on
 * build flags, wraps each entry in a SettingsViewModel with an icon looked up by title, and pushes
 * the list into the adapter. Login and binding register OneKeyOperateUseCase instances, tagged
 * with MainActivity's simple name, with the UseCaseRegistry. Toasts and screen starts go through
 * ViewEventBus, and logout is delegated to UserRepo.
 */
package com.solnero.androidrecorder.module.main.fragment

import android.content.Context
import app.auth.LoginType
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.login.activity.EditUserInfoActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity
import app.core.AppInfo
import app.core.ResourceProvider
import app.core.UseCaseRegistry
import ui.dialog.StartActivityEvent
import ui.dialog.ToastEmitter
import app.events.ViewEventBus
import app.filelist.SettingsViewModel
import app.language2.ItemListAdapter
import app.prefs3.UserSession
import app.net.NetworkUtils
import app.request.UserRepo
import app.util.ClickThrottle

class UserViewModel(
    private val context: Context,
    private val resourceProvider: ResourceProvider,
    private val transientDataProvider: UseCaseRegistry,
    private val buildConfigWrapper: AppInfo,
    private val eventBusProvider: ViewEventBus,
    private val userRepo: UserRepo
) : BaseViewModel() {

    /**
     * Public read with private write: callers can bind to this adapter, but only this class can
     * reassign it.
     */
    var adapter: ItemListAdapter = ItemListAdapter()
        private set
    /**
     * Backing list reused on every refreshItems call. It is cleared and refilled, and this same
     * list instance is handed to the adapter.
     */
    private val items: MutableList<SettingsViewModel> = ArrayList()


    /**
     * Icon lookup keyed by the title string resource, so a title gets the same icon whichever map
     * it comes from; several titles share ic_terminator. Every title used in the three maps below
     * has an entry here.
     */
    private val subtitleIconMap = hashMapOf(
        R.string.about_us to R.drawable.setting_about_us,
        R.string.feedback to R.drawable.setting_feedback,
        R.string.collect to R.drawable.ic_collect,
        R.string.MySetting to R.drawable.ic_my_setting_page,
        R.string.privacy_policy to R.drawable.ic_privacy_policy,
        R.string.user_agreement to R.drawable.ic_terminator,
        R.string.vip_service_agreement to R.drawable.ic_terminator,
        R.string.settings to R.drawable.ic_terminator,
        R.string.account_settings to R.drawable.ic_terminator,
        R.string.customer_service to R.drawable.setting_feedback,
        R.string.contact_qq to R.drawable.ic_collect,
        R.string.instructions to R.drawable.ic_terminator,
    )

    /**
     * Used when neither debug nor test mode is set. Keys are passed unchanged to
     * SettingsViewModel, and values are title resources.
     */
    private val defaultItemMap = hashMapOf(
        0 to R.string.MySetting,
        1 to R.string.customer_service,
        2 to R.string.contact_qq,
        3 to R.string.instructions,
        4 to R.string.about_us,
        5 to R.string.feedback
    )

    /**
     * Used in test mode. It has no key 6, so none of its items gets the agreed flag.
     */
    private val fullItemMap = hashMapOf(
        0 to R.string.about_us,
        1 to R.string.feedback,
        2 to R.string.collect,
        3 to R.string.user_agreement,
        4 to R.string.privacy_policy,
        5 to R.string.MySetting,
        7 to R.string.account_settings,
        8 to R.string.settings,
    )
    /**
     * Used in debug mode unless test mode is also on. Its key 6 entry, the VIP service agreement,
     * is the only item that refreshItems marks as agreed.
     */
    private val cloudItemMap = hashMapOf(
        0 to R.string.about_us,
        4 to R.string.user_agreement,
        6 to R.string.vip_service_agreement,
    )

    /**
     * Records the bind phone click first. It then registers a one-key bind use case only when the
     * session is logged in; with no login, nothing happens after the tracking call.
     */
    fun bindOneKey() {
        if (ClickThrottle.isAllowed()) {
            return
        }
        //【我个人】绑定手机按钮
        trackHdEventButtonClick(context,
            R.string.function_mine_bind_phone, R.string.bind_phone, R.string.bind_phone
        )
//      如果用户已经登录，那么他仍然可以使用一键登录接口绑定手机号每
        if (UserSession.getInstance().isLoggedIn()) {
            transientDataProvider.registerUseCase(
                OneKeyOperateUseCase(
                    LoginType.OneKeyBind,
                    MainActivity::class.java.simpleName
                )
            )
        }
    }


    /**
     * Rebuilds the whole list on each call from the map chosen by the build flags.
     */
    fun refreshItems() {
        // Test mode is checked last, so it wins. With both flags true the full map is used, with
        // only debug the cloud map, and with neither the six-entry default map.
        var accountItemMap: Map<Int, Int> = defaultItemMap
        if (buildConfigWrapper.isDebugMode) {
            accountItemMap = cloudItemMap
        }
        if (buildConfigWrapper.isTestMode) {
            accountItemMap = fullItemMap
        }
        // Clearing first keeps repeated calls from appending duplicate items.
        items.clear()
        for ((key, value) in accountItemMap) {
            val item = SettingsViewModel(
                transientDataProvider,
                eventBusProvider,
                resourceProvider,
                context,
                key
            )
            item.title.set(resourceProvider.getString(value))
            // A title without an icon entry leaves the item's icon unset.
            subtitleIconMap[value]?.let {
                item.icon.set(resourceProvider.getDrawable(it))
            }
            // Key 6 only occurs in cloudItemMap, so this applies only in debug builds where test
            // mode is off.
            if (key == 6) {
                item.agreed.set(true)
            }
            items.add(item)
        }

        // The whole list was replaced, so notifyDataSetChanged redraws every row.
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    fun onLoginClick() {
        if (ClickThrottle.isAllowed()) {
            return
        }
        // There are three outcomes. A logged-out user gets a one-key login use case. A logged-in
        // user without network gets a network exception toast. Otherwise, the edit user info
        // screen is started through the event bus.
        if (!UserSession.getInstance().isLoggedIn()) {
            transientDataProvider
                .registerUseCase(
                    OneKeyOperateUseCase(
                        LoginType.OneKeyLogin,
                        MainActivity::class.java.simpleName
                    )
                )
        } else if (!NetworkUtils.isNetworkAvailable()) {
            eventBusProvider.postShowToast(
                ToastEmitter(this).setDuration(R.string.network_exception)
            )
        } else {
            eventBusProvider
                .postStartActivity(
                    StartActivityEvent(this)
                        .targetActivity(EditUserInfoActivity::class.java)
                )
        }
    }

    /**
     * Delegates entirely to UserRepo. The items list is not rebuilt here, so refreshItems must be
     * called separately if the page needs to change.
     */
    fun logout() {
        userRepo.logout()
    }


}
