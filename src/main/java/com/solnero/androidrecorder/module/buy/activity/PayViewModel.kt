/*
 * View model for the pay screen. startPay wires analytics, the coupon check, the WeChat pay result
 * subscription, the tip observer, and a VIP callback that sends the continue-record broadcast and
 * finishes the activity. onLifeResume, run on ON_RESUME when this instance observes a lifecycle,
 * shows the forever-VIP tip through that same callback. The context is held through a Lazy that
 * returns the constructor argument.
 */
package com.solnero.androidrecorder.module.buy.activity

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.broadcast.sendContinueRecord
import app.prefs3.AbTestGroup
import app.prefs3.AbTestManager
import app.settings.LaunchPrefs
import app.shortcut.trackShortcutClick
import app.util.Logger
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventCashier
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

open class PayViewModel(_context:Context, basePayModel: BasePayModel, paySPManager: LaunchPrefs
) : BaseViewModel() {

    private val paySpManager: LaunchPrefs = paySPManager

    val payModel = basePayModel

    private val contextProvider: Lazy<Context> = lazy {
        _context
    }

    private fun getContext(): Context {
        return contextProvider.value
    }

    /**
     * Starts with whatever test group AbTestManager has cached at construction time.
     */
    private val vipLiveData: MutableLiveData<AbTestGroup> = MutableLiveData(AbTestManager.instance.getCachedTestGroup())

    /**
     * Call this before the first resume that should show a tip, because onLifeResume passes
     * payModel.onVipCallback, which is only set here.
     */
    fun startPay(activity: FragmentActivity) {
        // (AppSettings has no pay type in this version and nothing reads loadingState: line dropped)
        activity.trackShortcutClick(
            activity.intent,
            R.string.sc_click_vip
        )
        trackTask(R.string.taskEnterCashier)
        trackHdEventCashier(
            activity, payModel.payActivityArgUseCase.hdCashierTitle,
            payModel.payActivityArgUseCase.hdCashierName, payModel.payActivityArgUseCase.hdSubItem
        )
        payModel.isUserHasCoupon()
        // Stored in the base class's lifecycle disposables, so it is disposed on ON_DESTROY.
        addLifecycleSubscription(payModel.getWeChatPayResultUseCase())
        payModel.observeTips(activity)
        payModel.onVipCallback = {
            activity.sendContinueRecord()
            activity.finish()
        }
    }

    /**
     * The tip appears only if the user is a VIP, a login was requested and isAllWaysVip is true.
     * For example, a VIP with isLoginRequested false returns at the first check and sees nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume() {
        Logger.e("PayViewModel", "onLifeResume")

        if (payModel.userInfo.isVip()) {
            if (!payModel.isLoginRequested) {
                return
            }
            if (!payModel.userInfo.isAllWaysVip) {
                return
            }
            payModel.showTips(
                getContext().getString(R.string.you_are_forever_vip),
                payModel.onVipCallback
            )
        }
    }

    private val mutableTimer  = MutableStateFlow(0L)
    private val timerFlow = mutableTimer.asStateFlow()


}
