/*
 * Wraps a sensors tracker library in static entry points, so Java and Kotlin callers can report
 * app launch, login, OAID, order, payment, task and UI events. createInstance sets up
 * SensorsTrackerFactory with the context, the debug flag and a UrlManager built with no options.
 * Every other method fetches the shared tracker through SensorsTrackerFactory.getSensorsTracker()
 * and forwards its data to it. The order, payment and login methods first build an HdOrder,
 * HdPayment or SensorsUserProfile bean from their arguments. Each call catches any Exception, so a
 * reporting failure does not reach the caller, and a few methods log the message.
 */
package com.solnero.androidrecorder.function.statistics.shence

import android.app.Application
import android.content.Context
import app.prefs3.UserSession
import app.util.Logger
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.network.beans.login.UserinfoBean
import com.solnero.sensors.SensorsTrackerFactory
import com.solnero.sensors.UrlManager
import com.solnero.sensors.bean.HdCashier
import com.solnero.sensors.bean.HdClick
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdCurrency
import com.solnero.sensors.bean.HdFile
import com.solnero.sensors.bean.HdLoginResult
import com.solnero.sensors.bean.HdLoginType
import com.solnero.sensors.bean.HdOrder
import com.solnero.sensors.bean.HdPaidPlatform
import com.solnero.sensors.bean.HdPayment
import com.solnero.sensors.bean.HdPaymentResult
import com.solnero.sensors.bean.HdShare
import com.solnero.sensors.bean.HdTaskResult
import com.solnero.sensors.bean.HdView
import com.solnero.sensors.bean.SensorsUserProfile
import com.solnero.sensors.inter.OCPCCallBack

object HdSensorsUtil {
    /**
     * Tag passed to Logger by trackOAID.
     */
    private const val TAG = "HdSensorsUtil"

    /**
     * Any Exception thrown during factory setup is discarded without logging.
     */
    @JvmStatic
    fun createInstance(application: Context, isDebug: Boolean, hdAppKey: String?) {
        try {
            SensorsTrackerFactory.createInstance(application, isDebug, UrlManager.builder().build())
        } catch (e: Exception) {
        }
    }

    /**
     * Uses the callback overload of trackActivity only when back is non-null, and the overload
     * without a callback otherwise. A failure is logged with the prefix "trackActivity".
     */
    @JvmStatic
    fun trackActivity(hdAppStoreKey: String, back: OCPCCallBack?, hdContextProperties: HdContextProperties) {
        try {
            if (back != null) {
                SensorsTrackerFactory.getSensorsTracker().trackActivity(hdAppStoreKey, back, hdContextProperties)
            } else {
                SensorsTrackerFactory.getSensorsTracker().trackActivity(hdAppStoreKey, hdContextProperties)
            }
        } catch (e: Exception) {
            LogUtils.log("trackActivity " + e.message)
        }
    }

    /**
     * 当进入任意的收银台时，进行数据上报
     */
    @JvmStatic
    fun trackHdEventCashier(cashier: HdCashier, hdContextProperties: HdContextProperties) {
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventCashier(cashier, hdContextProperties)
        } catch (e: Exception) {
        }
    }

    /**
     * Like the file, share and view methods, this hands the bean straight to the tracker and drops
     * any Exception without logging.
     */
    @JvmStatic
    fun trackHdEventClick(click: HdClick, hdContextProperties: HdContextProperties) {
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(click, hdContextProperties)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackHdEventFile(hdFile: HdFile, hdContextProperties: HdContextProperties) {
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventFile(hdFile, hdContextProperties)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackHdEventShare(hdShare: HdShare, hdContextProperties: HdContextProperties) {
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventShare(hdShare, hdContextProperties)
        } catch (e: Exception) {
        }
    }

    /**
     * Unlike most methods here, a failure is logged with the prefix "trackLaunch".
     */
    @JvmStatic
    fun trackLaunch(application: Application, hdContextProperties: HdContextProperties) {
        try {
            SensorsTrackerFactory.getSensorsTracker().trackLaunch(application, hdContextProperties)
        } catch (e: Exception) {
            LogUtils.log("trackLaunch " + e.message)
        }
    }

    /**
     * With a null bean, the tracker still receives a SensorsUserProfile, but none of its fields
     * are set. The login result is therefore reported even when there is no user data.
     */
    @JvmStatic
    fun trackLogin(bean: UserinfoBean?, hdLoginType: HdLoginType, source: String?, reason: String, loginResult: HdLoginResult, hdContextProperties: HdContextProperties) {
        try {
            val sensorsUserProfile = SensorsUserProfile()
            bean?.let {
                sensorsUserProfile.bindEmail = it.bindemail
                sensorsUserProfile.bindMobile = it.bindmobile
                sensorsUserProfile.createTime = it.createtime
                sensorsUserProfile.head_portrait = it.head_portrait
                sensorsUserProfile.lastLoginIp = it.lastloginip
                sensorsUserProfile.lastLoginTime = it.lastlogintime
                sensorsUserProfile.nickname = it.nickname
                sensorsUserProfile.nowTime = it.nowtime
                // String concatenation turns the uid into text; for example, uid 1024 becomes
                // "1024".
                sensorsUserProfile.uid = "" + it.uid
                sensorsUserProfile.user_type = it.accounttype
                sensorsUserProfile.username = it.username
                // The VIP flag and its end value come from the UserSession singleton at call time,
                // not from the login bean.
                sensorsUserProfile.setVIP(UserSession.getInstance().isVip)
                sensorsUserProfile.vipEndTime = UserSession.getInstance().vipAuthValue
            }
            SensorsTrackerFactory.getSensorsTracker()
                .trackLogin(sensorsUserProfile, hdLoginType, source, reason, loginResult, hdContextProperties)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackOAID(ids: String) {
        // The OAID string is logged at error level before the tracker is called, so it is logged
        // even if tracking then throws.
        Logger.e(TAG, "trackOAID $ids")
        try {
            SensorsTrackerFactory.getSensorsTracker().trackOAID(ids)
        } catch (e: Exception) {
        }
    }

    /**
     * 当预支付时，进行数据上报
     */
    @JvmStatic
    fun trackOrder(hdCashierTitle: String?,
                   hdCashierName: String?,
                   hdSubItem: String?,
                   hdSku: String?,
                   orderId: String?,
                   originalFee: Float?,
                   paidFee: Float?,
                   hdContextProperties: HdContextProperties) {
        // The bean's fields are filled from the loose arguments, so callers don't build HdOrder
        // themselves.
        try {
            val order = HdOrder()
            order.hd_cashier_title = hdCashierTitle
            order.hd_cashier_name = hdCashierName
            order.hd_subitem = hdSubItem
            order.hd_sku = hdSku
            order.hd_order_id = orderId
            // The currency is always CNY here, while trackPayment takes the currency as an
            // argument.
            order.hd_currency = HdCurrency.CNY
            // A null fee leaves that HdOrder amount at the bean's default. For example,
            // originalFee 30.0 with paidFee null sets only hd_original_amount.
            originalFee?.let {
                order.hd_original_amount = it
            }
            paidFee?.let {
                order.hd_paid_amount = it
            }
            SensorsTrackerFactory.getSensorsTracker().trackOrder(order, hdContextProperties)
        } catch (e: Exception) {
        }
    }

    /**
     * 支付成功或失败时，进行数据上报
     */
    @JvmStatic
    fun trackPayment(hdCashierTitle: String,
                     hdCashierName: String,
                     hdSubItem: String,
                     hdSku: String,
                     orderId: String,
                     hdPaidPlatform: HdPaidPlatform,
                     hdCurrency: HdCurrency,
                     fee: Float,
                     suitId: String,
                     paidResult: HdPaymentResult,
                     hdContextProperties: HdContextProperties) {
        try {
            val payment = HdPayment()
            payment.hd_order_id = orderId
            payment.hd_currency = hdCurrency
            // The single fee fills both amount fields, so a payment event always carries equal
            // original and paid amounts.
            payment.hd_original_amount = fee
            payment.hd_paid_amount = fee
            payment.hd_paid_platform = hdPaidPlatform
            payment.hd_suit_id = suitId
            payment.hd_result = paidResult

            payment.hd_cashier_title = hdCashierTitle
            payment.hd_cashier_name = hdCashierName
            payment.hd_subitem = hdSubItem
            payment.hd_sku = hdSku
            SensorsTrackerFactory.getSensorsTracker().trackPayment(payment, hdContextProperties)
        } catch (e: Exception) {
        }
    }

    /**
     * 当不同类别的功能完成后，进行数据上报
     */
    @JvmStatic
    fun trackTask(taskName: String, digit: Float, taskResult: HdTaskResult, hdContextProperties: HdContextProperties) {
        // The two trackTask overloads differ only in the extra hdAName passed ahead of taskName.
        // The digit and the task result are forwarded unchanged.
        try {
            SensorsTrackerFactory.getSensorsTracker().trackTask(taskName, digit, taskResult, hdContextProperties)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackTask(hdAName: String, taskName: String, digit: Float, taskResult: HdTaskResult, hdContextProperties: HdContextProperties) {
        try {
            SensorsTrackerFactory.getSensorsTracker().trackTask(hdAName, taskName, digit, taskResult, hdContextProperties)
        } catch (e: Exception) {
        }
    }

    fun trackHdEventView(view: HdView, hdContextProperties: HdContextProperties) {
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventView(view, hdContextProperties)
        } catch (e: Exception) {
        }
    }

}
