/*
 * Shows the user-center screen: avatar, name, ID, a bind-account prompt, a previous-login hint and
 * a VIP card, all read fresh from the UserSession singleton each time refreshLoginView runs. A
 * refresh runs on every onResume and on every UserInfoBeanUseCase event from the injected
 * UseCaseRegistry, and a UserCenterUseCase event with itemFlag 1 opens the online-service dialog.
 * Navigation and toast events from UserViewModel and SettingsViewModel arrive through ViewEventBus
 * subscriptions built in createDisposableGroup. In debug mode the refresh takes a separate path
 * that shows only a VIP date line. VIP clicks open the cashier through CashierNavigator, and every
 * view update needs mBinding, which onCreateView sets.
 */
package com.solnero.androidrecorder.module.main.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.usecase.UserCenterUseCase
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase
import com.solnero.androidrecorder.function.google.GoogleLoginViewModel
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.network.request.pay.VipInfoRequest
import com.solnero.androidrecorder.view.dialog.OnlineServiceDialog
import app.core.AppInfo
import app.core.UseCaseRegistry
import app.events.ViewEventBus
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.UserFragmentBindingBase
import app.image3.loadHeadImage
import app.timeformat.TimeFormatter.formatDateOnly
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.navigation.CashierNavigator
import app.prefs3.UserSession
import app.request.UserBaseInfoReq
import app.filelist.SettingsViewModel
import app.ui.text.hasMatch
import app.ui.text.maskSegment
import dialogs.DialogUtils
import ui.toast.ToastManager
import app.util.ClickThrottle
import app.util.Logger
import app.util4.ViewAnimationHelper


@AndroidEntryPoint
class UserFragment : Hilt_UserFragment() {


    companion object {
        /**
         * Builds the fragment with an empty arguments Bundle, so the fragment reads nothing from
         * its arguments.
         */
        fun newInstance(): UserFragment {
            val args = Bundle()
            val fragment = UserFragment()
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Assigned in onCreateView; every update method reads views through it and throws if called
     * before inflation.
     */
    private lateinit var mBinding: UserFragmentBindingBase

    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance and
     * its state.
     */
    private val userViewModel: UserViewModel by activityViewModels()

    @Inject
    lateinit var mOnlineServiceDialog: OnlineServiceDialog

    @Inject
    lateinit var mVipInfoRequest: VipInfoRequest

    @Inject
    lateinit var transientDataProvider: UseCaseRegistry

    @Inject
    lateinit var buildConfigWrapper: AppInfo

    @Inject
    lateinit var viewEventBusProvider: ViewEventBus

    @Inject
    lateinit var appHelper: UserBaseInfoReq

    private val userSession: UserSession by lazy { UserSession.getInstance() }

    /**
     * Returns early for logged-out users. The isInitialized check keeps a call made before Hilt
     * injection from throwing, and the refresh runs only when the request's enabled flag compares
     * equal to false.
     */
    fun updateVipInfo() {
        Logger.error("UserFragment", "updateVipInfo")
        if (!userSession.isLoggedIn()) return
        Log.e("yccs", "请求用户信息>个人中心>")
        if (this::mVipInfoRequest.isInitialized && mVipInfoRequest.enabled == false) {
            mVipInfoRequest.refreshVipInfo("个人中心") // 直接刷新VIP信息
        }
    }

    /**
     * Runs after onCreateView, so mBinding already exists when the view model is bound into the
     * layout; both view models get the same lifecycle-bound callback.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mBinding.setViewModel(userViewModel)
        userViewModel.setViewCallback(this.bindLifecycle())
        googleLoginViewModel.setViewCallback(this.bindLifecycle())
    }

    /**
     * The two subscriptions are registered here, before any view exists, so events can arrive
     * before onCreateView and trigger refreshLoginView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapterItemsClick()
        subscribeUserInfoBean()
        userViewModel.refreshItems()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and attachToRoot false; the returned root is attached by the
        // fragment manager.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_usercenter, null, false)
        mBinding.lifecycleOwner = this

        mBinding.setFragment(this)

        //返回加载后的子布局
        return mBinding.root
    }

    /**
     * Both view model classes feed the same two handlers, so navigation or toast events from
     * either screen are handled alike; all four subscriptions are held in the one returned
     * CompositeDisposable.
     */
    override fun createDisposableGroup(): CompositeDisposable {
        return CompositeDisposable().apply {
            add(viewEventBusProvider.startActivity(UserViewModel::class.java).subscribe {
                onNavigateEvent(it)
            })

            add(viewEventBusProvider.startActivity(SettingsViewModel::class.java).subscribe {
                onNavigateEvent(it)
            })

            add(viewEventBusProvider.showToast(UserViewModel::class.java).subscribe {
                onToastEvent(it)
            })

            add(viewEventBusProvider.showToast(SettingsViewModel::class.java).subscribe {
                onToastEvent(it)
            })
        }
    }


    /**
     * The click is tracked every time, but the cashier opens only for users who are not permanent
     * VIPs; a permanent VIP gets tracking and no navigation.
     */
    fun onVipEntranceClick() {

        trackHdEventButtonClick(
            R.string.hd_action_world_top_vip,
            R.string.hd_action_screen_me, R.string.hd_action_area_vip_show
        )

        if (!userSession.isAllWaysVip) {
            CashierNavigator.startPayLocalAt(
                fmActivity, fmActivity.getString(R.string.statistic_public_entrance),
                fmActivity.getString(R.string.statistic_title_mine_1),
                CashierNavigator.buildPayTitle(), EnBuySourcePage.RECORD_AND_TRANSLATING, 0
            )
        }

    }


    fun onMineEntranceClick() {
        // Returns without action when ClickThrottle.isAllowedFor(1000) is true. Unlike
        // onVipEntranceClick, this checks isVip, so users with a time-limited VIP also skip the
        // cashier here.
        if (ClickThrottle.isAllowedFor(1000)) {
            return
        }
        if (!userSession.isVip) {
            CashierNavigator.startPayLocalAt(
                fmActivity, fmActivity.getString(R.string.statistic_public_entrance),
                fmActivity.getString(R.string.statistic_title_mine_2),
                CashierNavigator.buildPayTitle(), EnBuySourcePage.RECORD_AND_TRANSLATING, 0
            )
        }
    }

    /**
     * 复制用户ID到剪贴板
     */
    fun copyUserIdToClipboard() {
        val clipboard = fmActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The uid is copied as plain text with a null clip label.
        val clip = ClipData.newPlainText(null, userSession.getUserInfo().getUid().toString())
        clipboard.setPrimaryClip(clip)
        ToastManager.showTextResource(R.string.copy_success)
    }

    override fun onResume() {
        super.onResume()


        refreshLoginView()

        // refreshLoginView only queues a coroutine on Dispatchers.Main, so when onResume runs on
        // the main thread this logout call executes before the queued view updates.
        userViewModel.logout()
    }


    /**
     * Only itemFlag 1 is acted on; any other flag from UserCenterUseCase is ignored.
     */
    private fun adapterItemsClick() {
        Logger.error("UserFragment", "adapterItemsClick")
        //观察适配器项目的点击
        addDisposable(transientDataProvider.observeRemoved(UserCenterUseCase::class.java).subscribe { useCase ->
            if (useCase.itemFlag == 1) {
                onClickOnlineServiceItem()
            }
        })
    }


    /**
     * Activity-scoped like userViewModel; used only to set its view callback in onActivityCreated.
     */
    private val googleLoginViewModel: GoogleLoginViewModel by activityViewModels()


    /**
     * The same injected dialog instance is shown on every click of the online-service item.
     */
    private fun onClickOnlineServiceItem() {
        lifecycleScope.launch(Dispatchers.Main) {
            DialogUtils.showDialog(mOnlineServiceDialog)

        }
    }



    /**
     * Controls only layoutBindAccount. It is visible only outside debug mode, when logged in with
     * account type 3 or 4 and no login account bound; for example type 4 with hasLoginAccount
     * false shows it, while type 1 hides it.
     */
    private fun updateVipVisibility() {
        if (buildConfigWrapper.isDebugMode) {
            mBinding.layoutBindAccount.visibility = View.GONE
            return
        }

        if (userSession.isLoggedIn()) {
            if (userSession.getAccountType() == 4 || userSession.getAccountType() == 3) {
                if (userSession.hasLoginAccount()) {
                    mBinding.layoutBindAccount.visibility = View.GONE
                } else {
                    mBinding.layoutBindAccount.visibility = View.VISIBLE
                }
            } else {
                mBinding.layoutBindAccount.visibility = View.GONE
            }
        } else {
            mBinding.layoutBindAccount.visibility = View.GONE
        }

    }


    /**
     * Order matters: updateUserInfoView makes the ID row visible for logged-in users, and in debug
     * mode the later updateVipStatusView hides it again.
     */
    private fun refreshLoginView() {
        lifecycleScope.launch(Dispatchers.Main) {
            updatePreLoginTypeView()
            //初始化用户授权信息，确保信息是最新的
            updateUserInfoView()
            Logger.error("UserFragment", "refreshLoginView")
            if (buildConfigWrapper.isDebugMode) {
                updateVipStatusView()
            } else {
                updateVipVisibility()
                updateUserCenterItems()
            }
        }
    }


    /**
     * The registry is subscribed on the io scheduler and results are delivered on the main thread,
     * so refreshLoginView is called from the main thread for every event; the event source is only
     * logged.
     */
    private fun subscribeUserInfoBean() {
        Logger.error("UserFragment", "subscribeUserInfoBean")
        addDisposable(transientDataProvider.observeExisting(UserInfoBeanUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Logger.error("UserFragment", "subscribeUserInfoBean ${it.source}")
                refreshLoginView()
            })
    }

    /**
     * Hidden when logged in or in debug mode. Codes 1, 3, 4 and 9 pick an account name for the
     * format string; for example code 3 inserts the wechat_account string.
     */
    private fun updatePreLoginTypeView() {
        if (userSession.isLoggedIn() || buildConfigWrapper.isDebugMode) {
            mBinding.tvPreLoginType.visibility = View.GONE
            return
        }
        mBinding.tvPreLoginType.visibility = View.VISIBLE
        val tipFormat = appContext.getString(R.string.format_pre_login_type)
        var tipText = ""
        when (userSession.getPreLoginAccountType()) {
            1 -> tipText = String.format(tipFormat, fmActivity.getString(R.string.google_account))
            3 -> tipText = String.format(tipFormat, fmActivity.getString(R.string.wechat_account))
            4 -> tipText = String.format(tipFormat, fmActivity.getString(R.string.huawei_account))
            9 -> tipText = String.format(tipFormat, fmActivity.getString(R.string.phone_number))
            else -> mBinding.tvPreLoginType.visibility = View.GONE
        }
        // For an unknown code the view is already GONE and its text is cleared to the empty
        // initial value.
        mBinding.tvPreLoginType.text = tipText

    }


    /**
     * A null or empty head URL falls back to the default avatar drawable.
     */
    private fun updateUserInfoView() {
        if (userSession.isLoggedIn()) {
            // ---- HeadImage config ----
            val headUrl = userSession.getHeadUrl()
            if (headUrl.isNullOrEmpty())
                mBinding.ivUserImage.setImageResource(R.drawable.taskbook_record_icon_user_default)
            else {
                mBinding.ivUserImage.loadHeadImage(headUrl)
            }

            // Name config
            var displayName = userSession.getDisplayName()
            // With no display name, the login account is shown masked by maskSegment; a non-empty
            // display name is masked only when hasMatch is true, and a null result shows as empty
            // text.
            if (displayName.isNullOrEmpty()) {
                displayName = userSession.getLoginAccount()
                if (displayName != null) {
                    displayName = displayName.maskSegment()
                }
            } else {
                if (displayName.hasMatch()) {
                    displayName = displayName.maskSegment()
                }
            }

            mBinding.tvUserName.setText(displayName ?: "")

            mBinding.layoutUserId.visibility = View.VISIBLE
            val userInfo = userSession.getUserInfo()
            // The ID line is written only when getUserInfo returns a value; otherwise the row is
            // visible with its previous text.
            userInfo?.let {
                mBinding.tvUserId.setText("ID：" + it.getUid())
            }
        } else {
            // ---- Not logged in / default avatar ----
            mBinding.layoutUserId.visibility = View.INVISIBLE
            mBinding.ivUserImage.setImageResource(R.drawable.taskbook_record_icon_user_default)
            mBinding.tvUserName.setText(appContext.getString(R.string.loginImmediately))
        }

    }


    /**
     * Covers three states: permanent VIP shows the permanent layout, time-limited VIP shows the
     * expiry date after the effective_date label, and non-VIP shows the open_value_add prompt.
     * Both non-permanent branches attach a newly created pulse animation to the icon on each
     * refresh.
     */
    private fun updateUserCenterItems() {
        if (userSession.isVip) {
            mBinding.ivVipBadge.visibility = View.VISIBLE
            mBinding.tvVipStatus.visibility = View.INVISIBLE


            if (userSession.isAllWaysVip) {
                mBinding.layoutVipCard.layoutVipInfo.visibility = View.GONE
                mBinding.layoutVipCard.layoutPermanentVip.visibility = View.VISIBLE
            } else {
                // The expiry date comes from getVipAuthValue and is formatted by formatDateOnly as
                // a date without time.
                val vipText =
                    formatDateOnly(userSession.getVipAuthValue())
                mBinding.layoutVipCard.ivVipIcon.visibility = View.VISIBLE
                mBinding.layoutVipCard.ivVipIcon.setImageResource(R.drawable.mine_mine_vip_open)
                ViewAnimationHelper.createPulseAnimation().let { mBinding.layoutVipCard.ivVipIcon.setAnimation(it) }
                mBinding.layoutVipCard.layoutPermanentVip.visibility = View.GONE
                mBinding.layoutVipCard.layoutVipInfo.visibility = View.VISIBLE
                mBinding.layoutVipCard.tvVipDesc.setText(getString(R.string.effective_date) + vipText)
                Logger.error("UserFragment", vipText)
            }
        } else {

            mBinding.ivVipBadge.visibility = View.INVISIBLE
            mBinding.layoutVipCard.tvVipDesc.setText(R.string.open_value_add)
            mBinding.layoutVipCard.ivVipIcon.visibility = View.VISIBLE
            mBinding.layoutVipCard.ivVipIcon.setImageResource(R.drawable.find_come_on_vip)
            ViewAnimationHelper.createPulseAnimation().let { mBinding.layoutVipCard.ivVipIcon.setAnimation(it) }
            mBinding.layoutVipCard.layoutPermanentVip.visibility = View.GONE
            mBinding.layoutVipCard.layoutVipInfo.visibility = View.VISIBLE
            // For non-VIPs the un_vip label is shown only when logged out; logged-in non-VIPs see
            // only the card prompt.
            if (userSession.isLoggedIn()) {
                mBinding.tvVipStatus.visibility = View.INVISIBLE
            } else {
                mBinding.tvVipStatus.visibility = View.VISIBLE
                mBinding.tvVipStatus.setText(getString(R.string.un_vip))
            }
        }

    }

    /**
     * Debug-mode replacement for the VIP card refresh: it always hides the card icon and the ID
     * row. VIPs get the vip_date_val label plus the formatted expiry date and the badge, while for
     * non-VIPs the un_vip text is set but the view stays INVISIBLE.
     */
    private fun updateVipStatusView() {
        mBinding.layoutVipCard.ivVipIcon.setVisibility(View.INVISIBLE)
        mBinding.layoutUserId.setVisibility(View.GONE)

        if (userSession.isVip) {
            val vipText: String = formatDateOnly(userSession.getVipAuthValue())
            mBinding.tvVipStatus.setVisibility(View.VISIBLE)
            mBinding.tvVipStatus.setText(fmActivity.getString(R.string.vip_date_val) + vipText)
            mBinding.ivVipBadge.setVisibility(View.VISIBLE)
        } else {
            mBinding.tvVipStatus.setVisibility(View.INVISIBLE)
            mBinding.tvVipStatus.setText(fmActivity.getString(R.string.un_vip))
            mBinding.ivVipBadge.setVisibility(View.INVISIBLE)
        }

    }


    /**
     * Resolved on first access through requireActivity, which throws if the fragment is not
     * attached at that moment; the activity is cached for later calls.
     */
    private val fmActivity: FragmentActivity by lazy { this.requireActivity() }
}
