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

/**
 * Companion state is shared by every instance, and init overwrites the channel fields.
 */
class HdSensorsExtUtil {

    private var idsCallback = false
    /**
     * This runs at most once per instance, because later OAID callbacks are ignored once
     * idsCallback is set.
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
        // Channel AB is read only for the TouTiao channel; otherwise mChannelAB keeps its previous
        // value, which is empty at start.
        mIsTouTiaoChannel = ChannelChecks.isTouTiaoChannel(application)
        if (mIsTouTiaoChannel) {
            mChannelAB = ChannelChecks.getChannelAB(application)
        }
        // Instance creation and ads analysis mode run only while isFirstRun is true, and the flag
        // is cleared right after, so later launches skip this block.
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
        // Launch is reported before the OAID lookup begins, so it never waits on the ids callback.
        HdSensorsUtil.trackLaunch(application, HdContextProperties())
        initOAID(application)
    }



    private fun initOAID(app: Application) {
        //移动安全联盟
        val miitHelper = MiitHelper(appIdsUpdater)
        val msgCode = miitHelper.getDeviceIds(app)
        // For these two codes the ids callback reports the activation
        if ((1008614 != msgCode) && (1008610 != msgCode)) {
            // For any other code, activation is tracked immediately. trackActivity() is guarded by
            // SensorsRepo, so if the callback also fires, only one activation is reported.
            trackActivity()
        }
    }

    companion object {
        private const val TAG = "HdSensorsExtUtil"
        const val SHENCE_URL: String =
            "https://stats.example/sa?project=app_project"
        private const val mDebugMode = false
        private var mIsTouTiaoChannel: Boolean = false
        private var mChannelAB: String = ""
        private const val SENSORS_CHANNEL = "SENSORS_CHANNEL"

        /**
         * 激活事件只能触发一次.
         */
        fun trackActivity() {
            if (!SensorsRepo.isActivationEventReported) {
                HdSensorsUtil.trackActivity(
                    SENSORS_CHANNEL,
                    null,
                    HdContextProperties()
                )
                // The flag is set only after the call returns, so if trackActivity throws, the
                // next call retries.
                SensorsRepo.isActivationEventReported = true
            }
        }

        /**
         * This overload is not guarded by the reported flag: every call reports activation and
         * leaves the flag unchanged.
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
            // AB is attached for the Order event on every call, while LABEL is added only for the
            // TouTiao channel, using the AB read in init.
            contextProperties.setProperty(ContextProperty.AB, list, paymentViewFlag)

            if (mIsTouTiaoChannel) {
                contextProperties.setProperty(ContextProperty.LABEL, list, mChannelAB)
                Logger.e(TAG, "上报下单 mChannelAB $mChannelAB")
            }
            HdSensorsUtil.trackOrder(
                cashier_title, cashier_name, sub_item, SKU,
                order_number, order_amount, coupon_amount, contextProperties
            )
        }

        fun trackOrder(
            hdCashierTitle: String, hdCashierName: String, hdSubItem: String, hdSku: String,
            orderId: String, order_amount: String?, coupon_amount: String?, PaymentViewFlag: String
        ) {
            var orderAmount: Float? = null
            var couponAmount: Float? = null
            // Both amounts share one try. If order_amount fails, coupon_amount stays null even
            // when it is valid; if only coupon_amount fails, the order amount is kept. For
            // example, "9.9" and "x" give 9.9 and null. A null string gives null without an
            // exception.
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

        /**
         * This follows the same AB and LABEL rules as trackOrder, keyed to the Payment event.
         */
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

        /**
         * paidAmount is converted with toFloat, so "19.9" gives 19.9f.
         */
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
            // The try also wraps the tracking call itself, so any exception thrown while reporting
            // is swallowed too.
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
            // The elapsed value is divided by 1000 before reporting, so 2500 becomes 2.5.
            trackTask(taskName, taskElapsed / 1000, taskResult, hdContextProperties)
        }

        /**
         * taskElapsed is reported as given, with no scaling.
         */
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
