/*
 * Runs a purchase screen's payment flow. It holds the chosen VIP package and payment method,
 * creates an order through PayRequest, and passes that order to the Alipay or WeChat helper. It
 * then confirms the order with PayResultRequest and reports each step to analytics. The UI reads
 * selection state from StateFlows and LiveData, and results come back as toasts or as tip dialogs
 * posted through a LiveData that observeTips binds to a lifecycle owner. onBuyClicked starts a
 * purchase, and WeChat results are handled only while the Disposable from
 * getWeChatPayResultUseCase is subscribed.
 */
package com.solnero.androidrecorder.module.buy.activity

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.auth.LoginType
import app.broadcast.RefreshLoginBroadcaster
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnPayMethodKey
import com.solnero.androidrecorder.data.enums.EnVipType
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.data.usecase.pay.PayActivityArgUseCase
import com.solnero.androidrecorder.data.usecase.pay.WeChatPayResultUseCase
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsExtUtil
import com.solnero.androidrecorder.network.beans.DefaultResultBean
import com.solnero.androidrecorder.network.beans.pay.H5PayOrderParamBean
import com.solnero.androidrecorder.network.beans.pay.PayBean
import com.solnero.androidrecorder.network.request.pay.PayRequest
import com.solnero.androidrecorder.network.request.pay.PayResultRequest
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB
import com.solnero.sensors.bean.HdCurrency
import com.solnero.sensors.bean.HdPaidPlatform
import com.solnero.sensors.bean.HdPaymentResult
import content.ContentHolder
import app.core.UseCaseRegistry
import dialogs.DialogUtils
import app.error.ExceptionMapper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.util.Logger
import app.navigation.CashierNavigator
import app.pay.PayDataUtil
import app.settings.LaunchPrefs
import app.veldato.VipPriceProvider
import app.prefs3.AbTestGroup
import app.prefs3.AbTestManager
import app.prefs3.AppSettings
import app.prefs3.UserSession
import thread.ThreadUtils
import ui.toast.ToastManager

/**
 * The constructor arguments are kept in private fields for the model's whole life, so the same
 * dialogs, helpers and request objects serve every purchase attempt.
 */
class BasePayModel(
    _context: Context,
    profileUserInfo: UserSession,
    profileApp: AppSettings,
    profileH5Pay: AbTestManager,
    transientDataProvider: UseCaseRegistry,
    progressDialog: ProgressDialogB,
    payRequest: PayRequest,
    payResultRequest: PayResultRequest,
    hdAliPayModel: AliPayHelper,
    hdWeChatPayModel: WeChatPayHelper,
    tipsDialog: DefaultTipDialog,
    paySPManager: LaunchPrefs
 ){
    private val contextLazy = lazy { _context }

    private val context get() = contextLazy.value

    /**
     * Each value carries a message and an optional callback; observeTips turns each new value into
     * a shown tip dialog, and writes go through setValue, which LiveData requires on the main
     * thread.
     */
    private val tipsLiveData = MutableLiveData<ContentHolder>()

    /**
     * Must be assigned before analytics work: while unset, trackPaymentResult returns early,
     * requestPay skips order tracking and isFromShotCut reports false.
     */
    lateinit var payActivityArgUseCase: PayActivityArgUseCase
    /**
     * Starts as WeChat, and currentPayMethod also falls back to WeChat if the value is ever null.
     */
    val payMethodLiveData: MutableLiveData<EnPayMethodKey> = MutableLiveData(EnPayMethodKey.PAY_METHOD_WECHAT)
    /**
     * Order state shared across methods: onBuyClicked writes payprice and packageid, requestPay
     * writes orderno from the server reply, confirmPaymentOrder needs orderno to be non-empty, and
     * both tracking calls read all three fields.
     */
    val mH5PayOrderParamBean = H5PayOrderParamBean()

    /**
     * Starts on the two-year package; the select methods and setVipType overwrite it, and vipType
     * reads it for pricing and titles.
     */
    private val _vipTypeFlow = MutableStateFlow<EnVipType>(EnVipType.H5_VIP_TWO_YEAR)
    val vipTypeStateFlow = _vipTypeFlow.asStateFlow()

    private val _priceStateFlow = MutableStateFlow<Int>(0)
    val priceStateFlow = _priceStateFlow.asStateFlow()

    private val _packageStateFlow = MutableStateFlow<Int>(0)
    val packageStateFlow = _packageStateFlow.asStateFlow()

    private val _periodStateFlow = MutableStateFlow<Int>(8)
    val periodStateFlow = _periodStateFlow.asStateFlow()

    val vipType: EnVipType get() = vipTypeStateFlow.value

    val oneMonthVip: EnVipType get() = EnVipType.H5_VIP_ONE_MONTH

    val twoYearVip: EnVipType get() = EnVipType.H5_VIP_TWO_YEAR

    val foreverVip: EnVipType get() = EnVipType.H5_VIP_FOREVER

    val loadingState = MutableLiveData(false)

    /**
     * Updated as a side effect of every isUserHasCoupon call, so it holds the result of the last
     * check.
     */
    val hasCounpon = MutableStateFlow(false)

    /**
     * Passed as the tip-dialog callback for the success message, the confirm-failed message and
     * the already-permanent-VIP message.
     */
    var onVipCallback: (() -> Unit)? = null

    /**
     * Set true only in the success branch of confirmPaymentOrder.
     */
    var paySuccess = false

    val appInfo: AppSettings = profileApp

    /**
     * Read by buildOrderTitle and CashierNavigator.buildPayTitle to shape analytics labels;
     * cleared after every Alipay or WeChat result, after an Alipay helper error and after a failed
     * order request.
     */
    var payInProgress = false

    private var hasPendingDialog = false

    private val h5PayProfile: AbTestManager = profileH5Pay

    /**
     * Re-read from the A/B manager's cache on each access; its name goes into every order and
     * payment event.
     */
    val payPlatform: AbTestGroup get() = h5PayProfile.getCachedTestGroup()

    /**
     * Kept so the order subscription can be disposed once its first result or error arrives.
     */
    private var payDisposable: Disposable? = null

    private var queryDisposable: Disposable? = null

    val userInfo: UserSession = profileUserInfo

    private val dataProvider: UseCaseRegistry = transientDataProvider

    private val aliPayModel: AliPayHelper = hdAliPayModel

    private val weChatPayModel: WeChatPayHelper = hdWeChatPayModel

    private val payRequestModel: PayRequest = payRequest

    private val payResultRequestModel: PayResultRequest = payResultRequest

    private val paySpManager: LaunchPrefs = paySPManager

    private val tipsDialog: DefaultTipDialog = tipsDialog

    private val progressDialog: ProgressDialogB = progressDialog

    /**
     * Becomes true when a logged-out user taps buy and false again on the next tap by a logged-in
     * user.
     */
    private var loginRequested = false

    private fun hideProgressDialog() {
        Logger.e("HdPayViewModel", "hideProgressDialog")
        // Dismissal goes through ThreadUtils.runOnUiThread, so it does not depend on which thread
        // the request callback runs on.
        ThreadUtils.runOnUiThread(Runnable { DialogUtils.dismiss(progressDialog) })
    }

    /**
     * Compares result codes as strings: "9000" tracks success and starts server confirmation,
     * "6001" tracks a failure and shows the cancel toast, "5000" tracks a failure with no toast,
     * and any other code, including an empty one, tracks a failure and shows the generic failure
     * toast.
     */
    private fun handleAlipayResult(resultCode: String) {
        if (TextUtils.equals(resultCode, "9000")) {
            trackPaymentResult(HdPaidPlatform.Alipay, HdPaymentResult.Success)
            confirmPaymentOrder()
        } else if (TextUtils.equals(resultCode, "6001")) {
            trackPaymentResult(HdPaidPlatform.Alipay, HdPaymentResult.Fail)
            val msg: String = context.getString(R.string.payment_cancel)
            showToast(msg)
        } else if (TextUtils.equals(resultCode, "5000")) {
            trackPaymentResult(HdPaidPlatform.Alipay, HdPaymentResult.Fail)
        } else {
            trackPaymentResult(HdPaidPlatform.Alipay, HdPaymentResult.Fail)
            val msg: String = context.getString(R.string.payment_fail)
            showToast(msg)
        }
        // Cleared in every branch, including success, where the confirmation request started by
        // confirmPaymentOrder is still pending.
        payInProgress = false
    }

    private fun showProgress(msg: String?) {
        Logger.e("HdPayViewModel", "showProgressDialog")
        // Shows the message with the spinner hidden; requestPay's onNext and onError call
        // hideProgressDialog to close it.
        progressDialog.setProgressVisible(false)
        progressDialog.content = msg
        DialogUtils.show(progressDialog)
    }

    // Title reported to analytics: "<channel>_<package name><price>"
    private fun buildOrderTitle(): String {
        // For example, a non-ad-channel user buying the two-year package outside a shortcut gets
        // the new_price_package text, "_", the annual name, then the integer price.
        val isAdChannel = AppSettings.getInstance().isAdChannelUser
        val isFromShotCut = this.isFromShotCut
        val isRenewalVip = paySpManager.isRenewalPopUpWindow()

        val vipTypeName = if (isAdChannel) {
            context.getString(R.string.pay_title_ad)
        } else {
            context.getString(R.string.new_price_package)
        }

        // H5 and non-H5 month or forever types share one name; any other type yields an empty
        // name, leaving only the prefix, underscore and price.
        val vipName = when (_vipTypeFlow.value) {
            EnVipType.H5_VIP_ONE_MONTH,
            EnVipType.VIP_ONE_MONTH -> context.getString(R.string.pay_vip_month)
            EnVipType.H5_VIP_TWO_YEAR -> context.getString(R.string.pay_vip_annual)
            EnVipType.H5_VIP_FOREVER,
            EnVipType.VIP_FOREVER -> context.getString(R.string.pay_vip_ever)
            else -> ""
        }

        return vipTypeName + "_" + buildString {
            // && binds tighter than ||, so the ad-channel test only guards the renewal and coupon
            // pair: shortcut entry or payInProgress alone adds the no-discount text for any
            // channel, and isUserHasCoupon runs here only when the earlier tests are false.
            if (isFromShotCut
                || payInProgress
                || isAdChannel && (isRenewalVip || isUserHasCoupon())) {
                append(context.getString(R.string.vip_shot_cut_no_discount))
            }
            append(vipName)
        } + VipPriceProvider.getPriceItem(
            vipType,
            isUserHasCoupon(),
            this.isFromShotCut).payPrice.toInt()
    }

    private fun requestPay(payMethod: EnPayMethodKey, productId: String) {
        payRequestModel.postRequest(payMethod, productId)
            .subscribe(
                object : Observer<PayBean> {
                    override fun onSubscribe(d: Disposable) {
                        payDisposable = d
                        showProgress(context.getString(R.string.requesting))
                    }

                    override fun onNext(payBean: PayBean) {
                        hideProgressDialog()
                        Logger.e("HdPayViewModel", "onPayReqSuccess  $payBean")
                        // Stored before the payment SDK starts, because both result paths end in
                        // confirmPaymentOrder, which does nothing while orderno is empty.
                        mH5PayOrderParamBean.orderno = payBean.orderno
                        if (::payActivityArgUseCase.isInitialized) {
                            val hdCashierTitle = payActivityArgUseCase.hdCashierTitle
                            val hdCashierName = payActivityArgUseCase.hdCashierName
                            val payTitle = CashierNavigator.buildPayTitle(payInProgress)
                            val orderTitle = buildOrderTitle()
                            HdSensorsExtUtil.trackOrder(
                                hdCashierTitle,
                                hdCashierName,
                                payTitle,
                                orderTitle,
                                payBean.orderno,
                                mH5PayOrderParamBean.payprice,
                                mH5PayOrderParamBean.payprice,
                                payPlatform.name)
                        }


                        // Any method other than Alipay, not only WeChat, takes the WeChat branch.
                        if (payMethod === EnPayMethodKey.PAY_METHOD_ALI) {
                            aliPayModel.pay(
                                payBean,
                                { resultCode: String ->
                                    handleAlipayResult(
                                        resultCode
                                    )
                                },
                                { toast: String ->
                                    showToast(toast)
                                    // An Alipay helper error shows its message and clears the flag
                                    // without sending a payment-result event.
                                    payInProgress = false
                                })
                        } else {
                            // The WeChat outcome is not returned here; it arrives as a
                            // WeChatPayResultUseCase handled in getWeChatPayResultUseCase, which
                            // must be subscribed for the order to be confirmed.
                            weChatPayModel.pay(payBean)
                            { toast: String -> showToast(toast) }
                        }

                        // Ends the order subscription after the first order has been handed to a
                        // payment SDK.
                        payDisposable?.dispose()
                    }

                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        showToast(ExceptionMapper.toAppException(e).message)
                        payInProgress = false
                        payDisposable?.dispose()
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * The caller owns the returned Disposable. Code 0 tracks success and confirms the order, -2
     * tracks a failure with the cancel toast, any other code tracks a failure with the generic
     * toast, and the flag is cleared in every case.
     */
    fun getWeChatPayResultUseCase(): Disposable {
        return dataProvider.observeRemoved(WeChatPayResultUseCase::class.java)
            .subscribe(
                { resp: WeChatPayResultUseCase ->
                    when (resp.code) {
                        0 -> {
                            trackPaymentResult(HdPaidPlatform.WeChatPay, HdPaymentResult.Success)
                            confirmPaymentOrder()
                        }

                        -2 -> {
                            trackPaymentResult(HdPaidPlatform.WeChatPay, HdPaymentResult.Fail)
                            val cancel = context.getString(R.string.payment_cancel)
                            showToast(cancel)
                        }

                        else -> {
                            trackPaymentResult(HdPaidPlatform.WeChatPay, HdPaymentResult.Fail)
                            val msg: String = context.getString(R.string.payment_fail)
                            showToast(msg)
                        }
                    }
                    payInProgress = false
                })
    }

    /**
     * Reports with currency fixed to CNY and with the package id converted to a string; the titles
     * are rebuilt on each call, so they reflect the package and flags at report time.
     */
    private fun trackPaymentResult(hdPaidPlatform: HdPaidPlatform, hdPaymentResult: HdPaymentResult) {
        if (!::payActivityArgUseCase.isInitialized) {
            return
        }
        val hdCashierTitle = payActivityArgUseCase.hdCashierTitle
        val hdCashierName = payActivityArgUseCase.hdCashierName
        val payTitle = CashierNavigator.buildPayTitle(payInProgress)
        val orderTitle = buildOrderTitle()

        HdSensorsExtUtil.trackPayment(
            hdCashierTitle,
            hdCashierName,
            payTitle,
            orderTitle,
            mH5PayOrderParamBean.orderno,
            hdPaidPlatform,
            HdCurrency.CNY,
            mH5PayOrderParamBean.payprice,
            mH5PayOrderParamBean.packageid.toString(),
            hdPaymentResult,
            payPlatform.name)
    }

    val currentPayMethod: EnPayMethodKey
        get() {
            return payMethodLiveData.value ?: EnPayMethodKey.PAY_METHOD_WECHAT
        }

    val isLoginRequested: Boolean
        get() {
            return loginRequested
        }

    /**
     * A false value here also makes the price lookups in onBuyClicked and buildOrderTitle use
     * non-shortcut pricing.
     */
    val isFromShotCut: Boolean
        get() {
            if (!::payActivityArgUseCase.isInitialized) {
                return false
            }
            return payActivityArgUseCase.fromShotCut
        }

    /**
     * Reads coupon state fresh on each call and publishes it to hasCounpon, so each price lookup
     * and title build triggers a new read.
     */
    fun isUserHasCoupon(): Boolean {
        val hasCoupon = PayDataUtil.hasAnyCoupon()
        hasCounpon.value = hasCoupon
        Logger.e("", "isUserHasCoupon " + hasCoupon)
        return hasCoupon
    }

    fun onBuyClicked(fromActivityName: String) {
        Logger.e("HdPayViewModel", "点击购买按钮 ")
        // A logged-out user only gets the one-key login use case registered and loginRequested
        // set; no order is placed on that call.
        if (userInfo.isLoggedIn) {
            loginRequested = false
            // Only permanent VIPs are stopped here; other VIPs go on to buy a package.
            if (userInfo.isVip) {
                if (userInfo.isAllWaysVip) {
                    val vipTips: String =
                        context.getString(R.string.you_are_forever_vip)
                    showTips(vipTips) { onVipCallback?.invoke() }
                    return
                }
            }
            // Destructuring takes the second and third components, the product id and the pay
            // price, and ignores the first.
            val (_, productId, payPrice) =
                VipPriceProvider.getPriceItem(
                    vipType,
                    isUserHasCoupon(),
                    isFromShotCut
                )
            // The price is stored as a string through concatenation, and the package id comes from
            // the selected type's value.
            mH5PayOrderParamBean.payprice = "" + payPrice
            mH5PayOrderParamBean.packageid = vipType.value
            requestPay(currentPayMethod, productId)

        } else {
            loginRequested = true
            dataProvider.registerUseCase(
                OneKeyOperateUseCase(
                    LoginType.OneKeyLogin,
                    fromActivityName)
            )
        }
    }

    fun selectOneMonth() {
        _vipTypeFlow.value = oneMonthVip
    }

    fun selectTwoYear() {
        _vipTypeFlow.value = twoYearVip
    }

    fun selectForever() {
        _vipTypeFlow.value = foreverVip
    }

    fun selectAliPay() {
        payMethodLiveData.value = EnPayMethodKey.PAY_METHOD_ALI
    }

    fun selectWeChatPay() {
        payMethodLiveData.value = EnPayMethodKey.PAY_METHOD_WECHAT
    }

    fun confirmPaymentOrder() {
        // Does nothing until an order number has been stored. On success it shows the success tip,
        // sets paySuccess and broadcasts the pay status; on error it shows the relogin tip and
        // still broadcasts, and both paths dispose the query.
        if (mH5PayOrderParamBean.orderno.isNotEmpty()) {
            queryDisposable =
                payResultRequestModel.postRequest(mH5PayOrderParamBean.orderno).subscribe(
                    Consumer { _: DefaultResultBean? ->
                        showTips(context.getString(R.string.payment_success)) { onVipCallback?.invoke() }
                        paySuccess = true
                        RefreshLoginBroadcaster.sendPayStatus()
                        queryDisposable?.dispose()
                    },
                    Consumer<Throwable?> {
                        showTips(context.getString(R.string.pay_result_fail_please_relogin)) { onVipCallback?.invoke() }
                        RefreshLoginBroadcaster.sendPayStatus()
                        queryDisposable?.dispose()
                    }
                )
        }
    }


    /**
     * The callback may be null; the dialog's callback then invokes nothing.
     */
    fun showTips(msg: String, callback: (() -> Unit)?) {
        tipsLiveData.value = ContentHolder(msg, callback)
    }

    fun showToast(msg: String) {
        ToastManager.showNonEmptyMessage(msg)
    }

    fun observeTips(owner: LifecycleOwner) {
        // Binds only once: if an observer already exists, later calls are ignored, even with a
        // different owner.
        if (tipsLiveData.hasObservers()) {
            return
        }
        tipsLiveData.observe(owner) { ch ->
            Logger.e("HdPayViewModel", "liveTipsDialog $ch")
            // Every tip reuses the single tipsDialog, replacing its title and callback before
            // showing it again.
            tipsDialog.setTitleText(ch.content)
            tipsDialog.setCallback(1) { ch.callback?.invoke() }
            tipsDialog.show()
        }
    }

    /**
     * Accepts any type; types other than the month, two-year and forever ones give an empty
     * package name in buildOrderTitle.
     */
    fun setVipType(type: EnVipType) {
        _vipTypeFlow.value = type
    }

    fun setPeriodFlow(period: Int) {
        _periodStateFlow.value = period
    }

    fun setPriceFlow(price: Int) {
        _priceStateFlow.value = price
    }

    fun setPackageFlow(pack: Int) {
        _packageStateFlow.value = pack
    }

    fun setHasPendingDialog(hasPending: Boolean) {
        hasPendingDialog = hasPending
    }
}
