/*
 * Main-screen view model that decides at startup whether to open a cashier page or a coupon
 * dialog, refreshes text-filter rules, and copies the public storage directory into private
 * storage. initOcpc stores the VIP flag, then waits for the A/B-test fetch; its callback either
 * runs the daily-once strategy check or branches on the user's coupon state. vipEnabled is state
 * shared by initOcpc, setVipEnabled, the coupon dialog's cancel callback and getHdSubItem, so
 * whichever of them writes last decides the tracking subtitle and the cashier path. Screen state
 * is exposed as LiveData, StateFlow and SharedFlow.
 */
package com.solnero.androidrecorder.module.main.activity

import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.request.UserRepo
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.buy.dialog.NewCouponDialog
import com.solnero.androidrecorder.module.buy.dialog.CouponDialogCallback
import com.solnero.androidrecorder.network.request.pay.AbTestRequest
import app.strategy.DailyOnceStrategy
import app.strategy.StrategyFactory
import app.strategy.StrategyHolder
import app.navigation.CashierNavigator
import app.pay.PayDataUtil
import app.shortcut.AppShortcuts
import app.prefs3.AbTestGroup
import app.prefs3.AbTestManager
import app.prefs3.AppSettings
import app.prefs3.StartupPrefs
import app.prefs3.UserSession
import app.domain.DomainChecker
import app.domaincheck.DomainCheckUseCase
import app.calnotro.rules.IllegalCharFilter
import app.util.Logger
import app.util4.DialogUtils
import netcheck.NetworkCheckRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import storage.StorageType
import storage.StoragePathProvider
import tts.repository.TtsIllegalCharRepository
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption

class MainViewModel(
    private val _context: Context,
    private val couponDialog: NewCouponDialog,
    private val profileApp: AppSettings,
    private val profileUserInfo: UserSession,
    private val networkCheckRequest: NetworkCheckRequest,
    private val userRepo: UserRepo,
    private val okHttpRepo: DomainCheckUseCase,
    private val fileManager: StoragePathProvider,
    private val ttsIllegalCharRepository: TtsIllegalCharRepository,
    private val filterEngine: IllegalCharFilter
) : BaseViewModel() {

    /**
     * Decides between the app name and the pay title in getHdSubItem, and which cashier call the
     * coupon confirm uses; initOcpc, setVipEnabled and the dialog's onCancel write it.
     */
    private var vipEnabled = false
    private val tag = "MainViewModel"

    /**
     * The cast runs on the first getActivity call, not at construction, so a context that is not a
     * BaseActivity fails there with a ClassCastException.
     */
    private val activityLazy: Lazy<BaseActivity> = lazy { _context as BaseActivity }
    private fun getActivity(): BaseActivity = activityLazy.value

    private val contextLazy: Lazy<Context> = lazy { _context }
    private fun getContext() = contextLazy.value

    private val counterFlow = MutableLiveData(0)
    fun getCounterFlow() = counterFlow

    /**
     * Starts from the VIP status read at construction; nothing in this class writes it afterwards.
     */
    private val vipStateFlow = MutableLiveData(profileUserInfo.isVip())
    fun getVipStateFlow() = vipStateFlow

    private val flagFlow = MutableLiveData(true)

    fun getFlagFlow() = flagFlow

    /**
     * With vipEnabled true this yields the app name, otherwise the cashier pay title.
     */
    private fun getHdSubItem(): String {
        return if (vipEnabled) profileApp.getAppName(getContext())
        else CashierNavigator.buildPayTitle()
    }

    /**
     * Reading the first-launch-to-buy flag also clears it, so only the first call gets the
     * first-start title with an empty name; every later call gets the public-entrance title and
     * the not-first-start name.
     */
    private fun buildTrackInfo(): VipTrackInfo {
        return VipTrackInfo().also {
            it.hdSubitem = getHdSubItem()
            val prefs = StartupPrefs
            if (prefs.isFirstLaunch2Buy()) {
                prefs.setFirstLaunch2Buy(false)
                it.hdCashierTitle = getContext().getString(R.string.statistic_title_first_start)
                it.hdCashierName = ""
            } else {
                it.hdCashierTitle = getContext().getString(R.string.statistic_public_entrance)
                it.hdCashierName = getContext().getString(R.string.statistic_title_not_first_start)
            }
        }
    }

    /**
     * Opens the cashier with fresh tracking info and then records a splash-ad view event;
     * onPayEntry runs it for ad-channel users and getAdChannelBlock exposes it.
     */
    private val adChannelBlock: () -> Unit = {
        Logger.e(tag, "initOcpc adChannelBlock")

        buildTrackInfo().also {
            CashierNavigator.startPayLocalAt(getActivity(),
                it.hdCashierTitle,
                it.hdCashierName, it.hdSubitem, EnBuySourcePage.RECORD_AND_TRANSLATING
            )
        }
        trackEventView(
            getActivity(),
            R.string.type_splash_ad,
            R.string.statistic_empty
        )
    }
    fun getAdChannelBlock() = adChannelBlock

    private fun showCouponDialog() {
        viewModelScope.launch {
            // The callback is assigned before the dialog is shown, so confirm and cancel always
            // reach this view model's current state.
            couponDialog.callback = (object : CouponDialogCallback {
                override fun onConfirm() {
                    AppShortcuts.refreshShortcuts(getActivity())
                    // gotoPayLocal takes string resource ids, while startPayLocalShortcut takes
                    // resolved strings plus the VIP flag.
                    if (!vipEnabled) {
                        CashierNavigator.gotoPayLocal(
                            this@MainViewModel.getActivity(),
                            R.string.statistic_title_start,
                            R.string.statistic_empty,
                            R.string.statistic_empty,
                            EnBuySourcePage.RECORD_AND_TRANSLATING
                        )
                    } else {
                        CashierNavigator.startPayLocalShortcut(
                            getActivity(), vipEnabled,
                            getContext().getString(R.string.statistic_title_start),
                            getContext().getString(R.string.statistic_empty),
                            getContext().getString(R.string.statistic_empty),
                            EnBuySourcePage.RECORD_AND_TRANSLATING
                        )
                    }
                }

                override fun onCancel() {
                    // Clearing the flag makes later getHdSubItem calls return the pay title.
                    vipEnabled = false
                }
            })
            DialogUtils.showSafely(couponDialog)
        }
    }

    private val notAdChannelBlock: () -> Unit = {
        Logger.e(tag, "initOcpc notAdChannelBlock")
        showCouponDialog()
        trackEventView(
            getActivity(),
            R.string.type_splash_ad, R.string.statistic_empty
        )
    }
    fun getNotAdChannelBlock() = notAdChannelBlock

    /**
     * Non-ad-channel users may accept a new coupon on a new day before the cashier opens, and only
     * groups A and C record the view event; checkPayEntry always passes A, so that path always
     * tracks.
     */
    private fun onPayEntry(group: AbTestGroup) {
        if (profileApp.isAdChannelUser()) {
            adChannelBlock()
        } else {
            if (StartupPrefs.isNewDay())
                PayDataUtil.acceptNewCoupon(true)
            buildTrackInfo().also {
                CashierNavigator.startPayLocalAt(getActivity(),
                    it.hdCashierTitle,
                    it.hdCashierName, it.hdSubitem, EnBuySourcePage.RECORD_AND_TRANSLATING
                )
            }
            when (group) {
                AbTestGroup.A, AbTestGroup.C ->
                    trackEventView(
                        getActivity(),
                        R.string.type_splash_ad, R.string.statistic_empty
                    )
                else -> {}
            }
        }
    }

    /**
     * The daily-once strategy is installed in the holder before the factory builds a strategy from
     * the cached test group, and onPayEntry runs only when shouldTrigger returns true.
     */
    private fun checkPayEntry() {
        StrategyHolder.instance.setStrategy(DailyOnceStrategy())
        StrategyFactory.instance.createStrategy(
            AbTestManager.instance.getCachedTestGroup()
        ).shouldTrigger().also { if (it) onPayEntry(AbTestGroup.A) }
    }

    fun setVipEnabled(v: Boolean) {
        this.vipEnabled = v
    }

    /**
     * vipEnabled is set before the coroutine starts, so every callback below sees it. With enabled
     * true: no coupons and not VIP shows the coupon dialog; any coupon opens the cashier shortcut;
     * no coupons and already VIP does nothing.
     */
    fun initOcpc(enabled: Boolean) {
        Logger.e(tag, "initOcpc")
        vipEnabled = enabled
        viewModelScope.launch(Dispatchers.Main) {
            AbTestRequest().fetchAbTest(getActivity()) {
                if (!enabled) checkPayEntry()
                else {
                    PayDataUtil.userCouponInfo.also {
                        if (!it.userHasNewCoupon && !it.userHasKeepPayCoupon)
                            if (!UserSession.getInstance().isVip()) {
                                getNotAdChannelBlock()()
                            }
                        if (it.userHasNewCoupon || it.userHasKeepPayCoupon)
                            // Passes the vipEnabled field as read when the callback runs, not the
                            // enabled parameter.
                            CashierNavigator.startPayLocalShortcut(
                                getActivity(),
                                vipEnabled,
                                getPublicEntranceTitle(),
                                "",
                                getHdSubItem(),
                                EnBuySourcePage.RECORD_AND_TRANSLATING
                            )
                    }
                }
            }
        }
    }

    private val payStateMutable = MutableStateFlow(false)
    private val payStateFlow = payStateMutable.asStateFlow()
    fun getPayState() = payStateFlow
    /**
     * Writes the same loading state that getLoadingState exposes.
     */
    fun setLoading(b: Boolean) { loadingMutable.value = b }

    /**
     * With no replay or buffer, emit waits for active collectors and the event is lost if none are
     * collecting.
     */
    private val payEventMutable = MutableSharedFlow<Unit>()
    private val payEventFlow = payEventMutable.asSharedFlow()
    fun getPayEvents() = payEventFlow

    private val loadingMutable = MutableStateFlow(false)
    private val loadingFlow = loadingMutable.asStateFlow()
    fun getLoadingState() = loadingFlow


    /**
     * The filter is reset only after the rules refresh finishes, so it never restarts on the
     * previous rule set.
     */
    fun loadIllegalChars() {
        viewModelScope.launch {
            ttsIllegalCharRepository.refreshRules()
            filterEngine.reset()
        }
    }

    /**
     * Delegates to the network check with the argument 2 and returns its flow unchanged.
     */
    suspend fun waitTwoSeconds(): Flow<Boolean> = networkCheckRequest.check(2L)

    fun onMSConvertNow() {
        viewModelScope.launch {
            payEventMutable.emit(Unit)
        }
    }

    fun logout() { userRepo.logout() }

    fun showCouponAndTrack() {
        showCouponDialog()
        trackEventView(
            getActivity(),
            R.string.type_splash_ad, R.string.statistic_empty
        )
    }

    fun getPublicEntranceTitle(): String =
        getContext().getString(R.string.statistic_public_entrance)

    /**
     * Passes the mapping and listener straight to the domain check use case; results arrive
     * through the listener.
     */
    suspend fun syncPayment(
        config: DomainChecker.DomainMapping,
        listener: DomainChecker.DomainCheckListener
    ) { okHttpRepo.check(config, listener) }

    fun copyPublicDir2PrivateDir() {
        // Runs on the IO dispatcher because the copy walks the file system and blocks.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val exDir = fileManager.getBasePath(StorageType.PUBLIC)
                val inDir = fileManager.getBasePath(StorageType.PRIVATE)
                copyDir(exDir, inDir)
            }
        }
    }

    private fun copyDir(exDir: String, inDir: String) {
        copyDirectory(File(exDir), File(inDir))
    }

    /**
     * Copies recursively: source/a.txt and source/sub/b.txt become dest/a.txt and dest/sub/b.txt,
     * and the nested call creates dest/sub. A missing source, a destination that cannot be
     * created, or a null listing logs a message and stops; an IOException on one entry is logged
     * and the loop moves on. Existing files are overwritten, and files present only in the
     * destination stay.
     */
    private fun copyDirectory(sourceDir: File, destDir: File) {
        if (!sourceDir.exists()) {
            LogUtils.log("\u6E90\u76EE\u5F55\u4E0D\u5B58\u5728: ${sourceDir.absolutePath}")
            return
        }
        if (!destDir.exists() && !destDir.mkdirs()) {
            LogUtils.log("\u65E0\u6CD5\u521B\u5EFA\u76EE\u6807\u76EE\u5F55: ${destDir.absolutePath}")
            return
        }

        val files = sourceDir.listFiles() ?: run {
            LogUtils.log("\u65E0\u6CD5\u5217\u51FA\u6E90\u76EE\u5F55\u4E2D\u7684\u6587\u4EF6: ${sourceDir.absolutePath}")
            return
        }

        for (file in files) {
            val destFile = File(destDir, file.name)
            try {
                if (file.isDirectory) {
                    copyDirectory(file, destFile)
                } else {
                    // On API 26 and later the NIO copy is used; older versions use Kotlin's copyTo
                    // with overwrite on; both replace an existing target.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Files.copy(
                            file.toPath(),
                            destFile.toPath(),
                            StandardCopyOption.REPLACE_EXISTING
                        )
                    } else {
                        file.copyTo(destFile, true)
                    }
                }
            } catch (e: IOException) {
                LogUtils.log("\u590D\u5236\u6587\u4EF6\u6216\u76EE\u5F55\u5931\u8D25: ${file.absolutePath} -> ${destFile.absolutePath}\n${e.message}")
            }
        }
    }

    /**
     * Mutable holder for the three tracking strings that buildTrackInfo fills and the cashier
     * calls read.
     */
    private data class VipTrackInfo(
        var hdCashierTitle: String = "",
        var hdCashierName: String = "",
        var hdSubitem: String = ""
    )
}
