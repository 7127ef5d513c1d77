/*
 * Sends analytics events through HdSensorsUtil. init records channel details, builds the tracker
 * only while the first-run flag is set, reports a launch and starts the OAID lookup, whose
 * callback or fallback fires the activation event. Channel details live in companion fields, so
 * init must run before trackOrder or trackPayment for them to add LABEL. The top-level functions
 * fill HdView, HdClick, HdShare or HdCashier beans from strings or string resources and send them
 * with new HdContextProperties. The ones that take a nullable Context report nothing when it is
 * null.
 */
package com.solnero.androidrecorder.function.statistics.shence

import android.app.Application
import android.content.Context
import android.util.Log
import app.prefs3.AppSettings
import app.util.Logger
import channel.ChannelChecks
import com.solnero.androidrecorder.function.app.deviceid.MiitHelper
import com.solnero.androidrecorder.network.beans.login.UserinfoBean
import com.solnero.sensors.SensorsTrackerFactory
import com.solnero.sensors.bean.ContextProperty
import com.solnero.sensors.bean.HdCashier
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdCurrency
import com.solnero.sensors.bean.HdEvent
import com.solnero.sensors.bean.HdLoginResult
import com.solnero.sensors.bean.HdLoginType
import com.solnero.sensors.bean.HdPaidPlatform
import com.solnero.sensors.bean.HdPaymentResult
import com.solnero.sensors.bean.HdTaskResult
import com.solnero.sensors.inter.OCPCCallBack
import java.util.Vector
import androidx.annotation.StringRes
import app.prefs3.AbTestManager
import app.prefs3.AppContext
import com.solnero.sensors.bean.HdClick
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdShare
import com.solnero.sensors.bean.HdView

/**
 * The only instance state is the OAID guard and its updater; the rest lives in the companion and
 * is shared by all instances.
 */
class HdSensorsExtUtil {

    /**
     * Set on the first callback, so a repeated OAID delivery is ignored for this instance.
     */
    private var idsCallback = false
    /**
     * On the first delivery it reports the OAID, tries the activation event and saves the OAID to
     * AppSettings, in that order.
     */
    private val appIdsUpdater =
        MiitHelper.AppIdsUpdater { oaid ->
            if (!idsCallback) {
                Log.e(TAG, "idsCallback")
                idsCallback = true
                HdSensorsUtil.trackOAID(oaid)
                trackActivity()
                AppSettings.getInstance().setOaid(oaid)
            }
        }


    fun init(application: Application, context: Context) {
        // mChannelAB is filled only for the TouTiao channel, and LABEL is attached only for that
        // channel too.
        mIsTouTiaoChannel = ChannelChecks.isTouTiaoChannel(application)
        if (mIsTouTiaoChannel) {
            mChannelAB = ChannelChecks.getTouTiaoChannelSuffix(application)
        }
        // The tracker is created and ads analysis switched on only while isFirstRun is true; the
        // flag is then cleared, so later launches skip this block.
        if (AppSettings.getInstance().isFirstRun) {
            Logger.a(TAG, "神策正式环境")
            HdSensorsUtil.createInstance(
                context, mDebugMode,
                SHENCE_URL,
            )
            SensorsTrackerFactory.getSensorsTracker()
                .isOpenAdsAnalysMode(true)
            AppSettings.getInstance().setFirstRun(false)
        }
        // The launch is reported on every init, after the first-run setup above.
        HdSensorsUtil.trackLaunch(application, HdContextProperties())
        initOAID(application)
    }



    private fun initOAID(app: Application) {
        //移动安全联盟
        val miitHelper = MiitHelper(appIdsUpdater)
        // The returned code decides whether activation is reported here or left to appIdsUpdater.
        val msgCode = miitHelper.getDeviceIds(app)
        // For these two codes the ids callback reports the activation
        if ((1008614 != msgCode) && (1008610 != msgCode)) {
            // trackActivity checks SensorsRepo, so if the callback also fires later, activation is
            // still sent only once.
            trackActivity()
        }
    }

    companion object {
        private const val TAG = "HdSensorsExtUtil"
        const val SHENCE_URL: String =
            "https://stats.example/sa?project=app_project"
        private const val mDebugMode = false
        /**
         * Written by init and read by the order and payment reporters; as companion fields they
         * are shared by every instance.
         */
        private var mIsTouTiaoChannel: Boolean = false
        private var mChannelAB: String = ""
        private const val SENSORS_CHANNEL = "SENSORS_CHANNEL"

        /**
         * 激活事件只能触发一次.
         */
        fun trackActivity() {
            // The flag is set right after sending, so every later call, whether from appIdsUpdater
            // or initOAID, returns without reporting.
            if (!SensorsRepo.isActivationEventReported()) {
                HdSensorsUtil.trackActivity(
                    SENSORS_CHANNEL,
                    null,
                    HdContextProperties()
                )
                SensorsRepo.setActivationEventReported(true)
            }
        }

        /**
         * This overload skips the SensorsRepo check and never sets the flag, so each call sends an
         * activation with the given callback.
         */
        fun trackActivity(back: OCPCCallBack?) {
            HdSensorsUtil.trackActivity(
                SENSORS_CHANNEL,
                back,
                HdContextProperties()
            )
        }

        @JvmStatic
        fun trackHdEventCashier(hd_cashier_name: String) {
            // Only hd_name is set and the properties are empty, unlike the top-level
            // trackHdEventCashier, which adds the AB test group.
            val hdCashier = HdCashier()
            hdCashier.hd_name = hd_cashier_name
            HdSensorsUtil.trackHdEventCashier(hdCashier, HdContextProperties())
        }

        @JvmStatic
        fun trackLogin(
            userinfoBean: UserinfoBean?,
            accessToken: String?,
            hdLoginType: HdLoginType,
            reason: String,
            loginResult: HdLoginResult
        ) {
            // The arguments are reordered for HdSensorsUtil, with the login type placed before the
            // access token.
            HdSensorsUtil.trackLogin(
                userinfoBean, hdLoginType,
                accessToken, reason, loginResult, HdContextProperties()
            )
        }

        private fun trackOrder(
            cashier_title: String?,
            cashier_name: String?,
            sub_item: String?,
            SKU: String?,
            order_number: String?,
            order_amount: Float?,
            coupon_amount: Float?,
            paymentViewFlag: String
        ) {
            val contextProperties = HdContextProperties()
            val list = Vector<HdEvent>()
            list.add(HdEvent.Order)
            // The AB property is tied to the Order event only and carries paymentViewFlag as its
            // value.
            contextProperties.setProperty(ContextProperty.AB, list, paymentViewFlag)

            if (mIsTouTiaoChannel) {
                // LABEL with the channel suffix is added only for the TouTiao channel found in
                // init.
                contextProperties.setProperty(ContextProperty.LABEL, list, mChannelAB)
                Logger.e(TAG, "上报下单 mChannelAB $mChannelAB")
            }
            HdSensorsUtil.trackOrder(
                cashier_title, cashier_name, sub_item, SKU,
                order_number, order_amount, coupon_amount, contextProperties
            )
        }

        /**
         * The amounts arrive as strings and are converted before the private overload builds the
         * properties.
         */
        fun trackOrder(
            hdCashierTitle: String, hdCashierName: String, hdSubItem: String, hdSku: String,
            orderId: String, order_amount: String?, coupon_amount: String?, PaymentViewFlag: String
        ) {
            var orderAmount: Float? = null
            var couponAmount: Float? = null
            // Both parses share one try. An order of "abc" with a coupon of "5" leaves both null,
            // while "9.9" with "x" gives 9.9 and null.
            try {
                orderAmount = order_amount?.toFloat()
                couponAmount = coupon_amount?.toFloat()
            } catch (e: java.lang.Exception) {
                // amounts that cannot be parsed are reported as null
            }
            trackOrder(
                hdCashierTitle,
                hdCashierName,
                hdSubItem,
                hdSku,
                orderId,
                orderAmount,
                couponAmount,
                PaymentViewFlag
            )
        }

        fun trackPayment(
            hdCashierTitle: String,
            hdCashierName: String,
            hdSubItem: String, hdSku: String, orderId: String,
            hdPaidPlatform: HdPaidPlatform,
            hdCurrency: HdCurrency, paidAmount: Float,
            suitId: String,
            paidResult: HdPaymentResult,
            PaymentViewFlag: String
        ) {
            val contextProperties = HdContextProperties()
            val list = Vector<HdEvent>()
            list.add(HdEvent.Payment)
            // As with orders, the AB value is tied to the Payment event only, and LABEL follows
            // the channel check.
            contextProperties.setProperty(ContextProperty.AB, list, PaymentViewFlag)
            if (mIsTouTiaoChannel) {
                contextProperties.setProperty(ContextProperty.LABEL, list, mChannelAB)
                Logger.e(TAG, "上报购买 mChannelAB $mChannelAB")
            }
            HdSensorsUtil.trackPayment(
                hdCashierTitle,
                hdCashierName,
                hdSubItem,
                hdSku, orderId, hdPaidPlatform, hdCurrency, paidAmount,
                suitId, paidResult,
                contextProperties
            )
        }

        fun trackPayment(
            hdCashierTitle: String,
            hdCashierName: String,
            hdSubItem: String,
            hdSKu: String,
            orderId: String,
            hdPaidPlatform: HdPaidPlatform,
            hdCurrency: HdCurrency,
            paidAmount: String,
            suitId: String,
            paidResult: HdPaymentResult,
            PaymentViewFlag: String
        ) {
            // The catch also covers any exception thrown inside the inner trackPayment, not only
            // the toFloat parse.
            try {
                trackPayment(
                    hdCashierTitle,
                    hdCashierName,
                    hdSubItem,
                    hdSKu,
                    orderId,
                    hdPaidPlatform,
                    hdCurrency,
                    paidAmount.toFloat(),
                    suitId,
                    paidResult,
                    PaymentViewFlag
                )
            } catch (ex: Exception) {
                // payments with an unparsable amount are not reported
            }
        }

        @JvmStatic
        fun trackMainFunctionTask(
            taskName: String,
            taskElapsed: Float,
            taskResult: HdTaskResult,
            hdContextProperties: HdContextProperties
        ) {
            Logger.e(TAG, "trackMainFunctionTask taskName:$taskName taskElapsed:$taskElapsed")
            // The elapsed value is divided by 1000 before reporting, so 2500 is sent as 2.5.
            trackTask(taskName, taskElapsed / 1000, taskResult, hdContextProperties)
        }

        fun trackTask(
            taskName: String,
            taskElapsed: Float,
            taskResult: HdTaskResult,
            hdContextProperties: HdContextProperties,
        ) {
            Logger.e(TAG, "trackTask taskName:$taskName taskElapsed:$taskElapsed")
            HdSensorsUtil.trackTask(taskName, taskElapsed, taskResult, hdContextProperties)
        }
    }



}

/**
 * Attaches the cached AB test group name to the cashier event only; the top-level
 * trackHdEventCashier uses it.
 */
internal fun getAbHdContextProperties(): HdContextProperties {
    val hdContextProperties = HdContextProperties()
    val hdEventsCashier = Vector<HdEvent>()
    hdEventsCashier.add(HdEvent.HdEventCashier)
    hdContextProperties.setProperty(
            ContextProperty.AB,
            hdEventsCashier,
            AbTestManager.instance.getCachedTestGroup().name
    )
    return hdContextProperties
}

/**
 * 埋点数据
 */
fun trackEventView(context: Context?, @StringRes nameId: Int, @StringRes titleId: Int) {
    // A null context drops the event; the two ids are resolved to text here.
    if (context == null) return
    val view = HdView()
    view.hd_name = context.getString(nameId)
    view.hd_title = context.getString(titleId)
    HdSensorsUtil.trackHdEventView(view, HdContextProperties())
}

fun trackEventView(context: Context?, hdName: String, hdAName: String, hdTitle: String) {
    if (context == null) return
    val view = HdView()
    view.hd_name = hdName
    // Unlike the resource overload, this one also sets hd_aname.
    view.hd_aname = hdAName
    view.hd_title = hdTitle
    HdSensorsUtil.trackHdEventView(view, HdContextProperties())
}

fun Context.trackTask(@StringRes taskNameId: Int) {
    trackTask(getString(taskNameId))
}

fun Context.trackTask(@StringRes taskNameId: Int, hdTaskResult: HdTaskResult) {
    trackTask(getString(taskNameId), hdTaskResult)
}

/**
 * digit defaults to -1f and fills the slot that the companion trackTask fills with taskElapsed.
 */
fun trackTask(
        taskName: String,
        hdTaskResult: HdTaskResult,
        digit: Float = -1f
) {
    HdSensorsUtil.trackTask(taskName, digit, hdTaskResult, HdContextProperties())
}

/**
 * Reports HdTaskResult.Success with the default digit of -1f.
 */
fun trackTask(taskName: String) = trackTask(taskName, HdTaskResult.Success)

/**
 * Uses the global AppContext.context, so the caller needs no context.
 */
fun trackTask(@StringRes taskNameId: Int) = AppContext.context.trackTask(taskNameId)

/**
 * Same as the overload above, but also passes hdAName ahead of the task name.
 */
fun trackTask(hdAName: String, taskName: String, hdTaskResult: HdTaskResult, digit: Float = -1f) {
    HdSensorsUtil.trackTask(hdAName, taskName, digit, hdTaskResult, HdContextProperties())
}

fun trackHdEventButtonClick(context: Context?, title: String, hd_name: String) {
    if (context == null) return
    val click = HdClick()
    click.hd_title = title
    click.hd_name = hd_name
    // The aname is set to an empty string because this overload has no parameter for it.
    click.hd_aname = ""
    click.hd_click_type = HdClickType.Button
    HdSensorsUtil.trackHdEventClick(
            click,
            HdContextProperties()
    )
}

/**
 * Fills all five text fields; as a Context extension it has no null check.
 */
fun Context.trackHdEventButtonClickAll(title: String, hdAName: String, hdName: String, hdModule: String, hdTabName: String) {
    val click = HdClick()
    click.hd_title = title
    click.hd_aname = hdAName
    click.hd_name = hdName
    click.hd_module = hdModule
    click.hd_tab_name = hdTabName
    click.hd_click_type = HdClickType.Button
    HdSensorsUtil.trackHdEventClick(click, HdContextProperties())
}


/**
 * Like the two-string overload, but the caller supplies the aname.
 */
fun trackHdEventButtonClick(context: Context?, title: String, hdAName: String, hdName: String) {
    if (context == null) return
    val click = HdClick()
    click.hd_title = title
    click.hd_name = hdName
    click.hd_aname = hdAName
    click.hd_click_type = HdClickType.Button

    HdSensorsUtil.trackHdEventClick(
            click,
            HdContextProperties()
    )
}

fun trackHdEventButtonTabNameClick(context: Context?, title: String, hdAName: String, hdName: String, hd_tab_name: String) {
    if (context == null) return
    val click = HdClick()
    click.hd_title = title
    click.hd_name = hdName
    click.hd_aname = hdAName
    // Adds the tab name but sets no module.
    click.hd_tab_name = hd_tab_name
    click.hd_click_type = HdClickType.Button

    HdSensorsUtil.trackHdEventClick(
            click,
            HdContextProperties()
    )
}

fun trackHdEventButtonClick(context: Context?, title: String, hdAName: String, hdName: String, hdModule: String) {
    if (context == null) return
    val click = HdClick()
    click.hd_title = title
    click.hd_name = hdName
    click.hd_aname = hdAName
    // Adds the module but sets no tab name.
    click.hd_module = hdModule
    click.hd_click_type = HdClickType.Button

    HdSensorsUtil.trackHdEventClick(
            click,
            HdContextProperties()
    )
}

/**
 * Calls the four-argument String overload with the global context.
 */
fun trackHdEventButtonClick(title: String, hd_aname: String, hd_name: String) =
        trackHdEventButtonClick(AppContext.context, title, hd_aname, hd_name)

/**
 * @param titleId 弹窗标题(是什么弹窗)
 * @param hdNameId 点击按钮描述
 *
 */
fun trackHdEventButtonClick(@StringRes titleId: Int, @StringRes hdNameId: Int) =
        trackHdEventButtonClick(AppContext.context, titleId, hdNameId)

/**
 * Resolves both ids, then goes through the two-string overload, so hd_aname ends up empty.
 */
fun trackHdEventButtonClick(context: Context?, @StringRes titleId: Int, @StringRes hdNameId: Int) {
    if (context == null) return
    val title = context.getString(titleId)
    val hdName = context.getString(hdNameId)
    trackHdEventButtonClick(context, title, hdName)
}

/**
 * @param titleId 弹窗标题(是什么弹窗)
 * @param anameId 点击按钮描述
 *
 */
fun trackHdEventButtonClick(@StringRes titleId: Int, @StringRes anameId: Int, @StringRes nameId: Int) =
        trackHdEventButtonClick(AppContext.context, titleId, anameId, nameId)

/**
 * Fills the same fields as the String overload, taken from resources.
 */
fun trackHdEventButtonClick(context: Context?, @StringRes titleId: Int, @StringRes anameId: Int, @StringRes nameId: Int) {
    if (context == null) return
    val click = HdClick()
    click.hd_title = context.getString(titleId)
    click.hd_name = context.getString(nameId)
    click.hd_aname = context.getString(anameId)
    click.hd_click_type = HdClickType.Button

    HdSensorsUtil.trackHdEventClick(
            click,
            HdContextProperties()
    )
}

/**
 * Every field comes from a resource id resolved on this Context.
 */
fun Context.trackHdEventButtonClickAll(@StringRes titleId: Int, @StringRes anameId: Int, @StringRes nameId: Int, @StringRes moduleId: Int, @StringRes tabNameId: Int) {
    val click = HdClick()
    click.hd_title = getString(titleId)
    click.hd_aname = getString(anameId)
    click.hd_name = getString(nameId)
    click.hd_module = getString(moduleId)
    click.hd_tab_name = getString(tabNameId)
    click.hd_click_type = HdClickType.Button
    HdSensorsUtil.trackHdEventClick(click, HdContextProperties())
}

/**
 * Sets the tab name but not the module.
 */
fun Context.trackHdEventTabButtonClickId(@StringRes titleId: Int, @StringRes anameId: Int, @StringRes nameId: Int, @StringRes tabNameId: Int) {
    val click = HdClick()
    click.hd_name = getString(nameId)
    click.hd_aname = getString(anameId)
    click.hd_title = getString(titleId)
    click.hd_tab_name = getString(tabNameId)
    click.hd_click_type = HdClickType.Button
    HdSensorsUtil.trackHdEventClick(click, HdContextProperties())
}

fun trackHdEventButtonClick(context: Context?, @StringRes titleId: Int, @StringRes anameId: Int, @StringRes nameId: Int, @StringRes moduleId: Int) {
    if (context == null) return
    val click = HdClick()
    click.hd_title = context.getString(titleId)
    click.hd_name = context.getString(nameId)
    click.hd_aname = context.getString(anameId)
    // Adds the module from a resource but sets no tab name.
    click.hd_module = context.getString(moduleId)
    click.hd_click_type = HdClickType.Button

    HdSensorsUtil.trackHdEventClick(
            click,
            HdContextProperties()
    )
}

/**
 * anameId and channelId are resolved from resources, while share_name is used as given.
 */
fun trackHdEventShare(context: Context?, @StringRes anameId: Int, @StringRes channelId: Int, share_name: String) {
    if (context == null) return
    val share = HdShare()
    share.hd_aname = context.getString(anameId)
    share.hd_channel = context.getString(channelId)
    share.hd_shared_name = share_name
    HdSensorsUtil.trackHdEventShare(share, HdContextProperties())
}

fun trackHdEventCashier(context: Context?, hdCashierTitle: String, hdCashierName: String, subItem: String) {
    if (context == null) return
    val cashier = HdCashier()
    cashier.hd_title = hdCashierTitle
    cashier.hd_name = hdCashierName
    cashier.hd_subitem = subItem
    // Uses getAbHdContextProperties, so this cashier event carries the cached AB test group.
    HdSensorsUtil.trackHdEventCashier(cashier, getAbHdContextProperties())
}
