/*
 * Keeps three records, NewCouponItem, RenewalItem and KeepPayItem, as Gson JSON strings in one
 * private SharedPreferences file, each under its own key, and answers which ones are still in
 * force. Every read goes through a load function that creates, saves and returns a default record
 * when nothing is stored, so callers never get a missing record. Accept and record calls load a
 * record, stamp times from TimeRangeHelper.serverTimeMillis and save it back. Validity checks
 * compare the saved endTime against the same server clock. The KeepPayItem record starts over once
 * server time passes its changeTimeEnd.
 */
package app.pay

import android.content.Context
import app.prefs3.AppContext
import app.util.Logger
import com.google.gson.Gson
import com.solnero.androidrecorder.data.items.config.KeepPayItem
import com.solnero.androidrecorder.data.items.config.NewCouponItem
import com.solnero.androidrecorder.data.items.config.RenewalItem
import com.solnero.androidrecorder.data.items.config.UserCouponInfoItem

object PayDataUtil {

    /**
     * 默认新人券
     */
    private fun createDefaultNewCoupon(): NewCouponItem {
        val item = NewCouponItem(false, false)
        Logger.e("PayDataUtil","createDefaultNewCouponItem $item")
        saveNewCouponItem(item)
        return item
    }

    /**
     * 默认续费优惠
     */
    private fun createDefaultRenewal(): RenewalItem {
        val item = RenewalItem(false, false)
        Logger.e("PayDataUtil","createDefaultRenewalItem $item")
        saveRenewalItem(item)
        return item
    }

    /**
     * 默认保留会员
     */
    private fun createDefaultKeepPay(): KeepPayItem {
        Logger.e("PayDataUtil","createKeepPayItem")
        // changeTimeEnd is set to the end of the creating day and no later update moves it, so
        // keepPayDialogData replaces this record once server time reaches that day's end.
        val timeNow = TimeRangeHelper.serverTimeMillis
        val todayRange = TimeRangeHelper.getDayRange(timeNow)
        val item = KeepPayItem(
            showCount = 0,
            changeTimeStart = timeNow,
            changeTimeEnd = todayRange.endTime,
            startTime = todayRange.startTime,
            endTime = todayRange.endTime,
            userAccept = false
        )
        saveKeepPayItem(item)
        return item
    }
    /**
     * 读取本地数据
     */
    private fun loadKeepPayItem(): KeepPayItem {
        val prefs = AppContext.context.getSharedPreferences("KEY_PayDataUtil", Context.MODE_PRIVATE)
        val json = prefs.getString("keyKeepPayItem", "")
        return if (json.isNullOrEmpty()) createDefaultKeepPay()
        else Gson().fromJson(json, KeepPayItem::class.java)
    }

    /**
     * 保存本地数据
     */
    fun saveKeepPayItem(item: KeepPayItem) {
        val prefs = AppContext.context.getSharedPreferences("KEY_PayDataUtil", Context.MODE_PRIVATE)
        val json = Gson().toJson(item)
        Logger.e("PayDataUtil","saveKeepPayItem $json")
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate load in the same process already sees the new JSON.
        prefs.edit().putString("keyKeepPayItem", json).apply()
    }

    /**
     * 记录会员弹框显示一次
     */
    fun recordKeepPayShown() {
        // Reading through keepPayDialogData first resets a record from an earlier day before
        // counting, so the first show of a new day ends with showCount 1.
        val item = keepPayDialogData
        val timeNow = TimeRangeHelper.serverTimeMillis
        val todayRange = TimeRangeHelper.getDayRange(timeNow)

        item.showCount += 1
        item.startTime = timeNow
        item.endTime = todayRange.endTime
        item.userAccept = item.userAccept

        saveKeepPayItem(item)
    }
    /**
     * 记录会员弹框用户点击的状态
     */
    fun acceptKeepPay(accept: Boolean) {
        val item = keepPayDialogData
        val timeNow = TimeRangeHelper.serverTimeMillis
        val todayRange = TimeRangeHelper.getDayRange(timeNow)

        // Accepting or declining also counts as a show. After one recordKeepPayShown and one
        // acceptKeepPay(false), the count is 2 and shouldShowKeepPayDialog turns false for the
        // rest of the day.
        item.showCount += 1
        item.startTime = timeNow
        item.endTime = todayRange.endTime
        item.userAccept = accept

        saveKeepPayItem(item)
    }

    /**
     * 新人券点击记录
     */
    fun acceptNewCoupon(accept: Boolean) {
        val item = loadNewCouponItem()
        item.startTime =  TimeRangeHelper.serverTimeMillis
        // The coupon stays valid until the next local midnight, or until the one after if accepted
        // at 23:57 or later; for example, accepting at 23:58 keeps it valid through the whole
        // following day.
        item.endTime = TimeRangeHelper.getExtendedDayRange(item.startTime).endTime
        item.userAccept = accept
        item.showed = true
        Logger.e("PayDataUtil","acceptNewCouponItem $item")
        saveNewCouponItem(item)
    }

    /**
     * 续费优惠点击记录
     */
    fun acceptRenewal(accept: Boolean) {
        val item = loadRenewalItem()
        item.startTime = TimeRangeHelper.serverTimeMillis
        item.endTime = TimeRangeHelper.getExtendedDayRange(item.startTime).endTime
        item.userAccept = accept
        item.showed = true
        Logger.e("PayDataUtil","acceptNewCouponItem $item")
        saveRenewalItem(item)
    }

    /**
     * 新人券封装工具
     */
    fun loadNewCouponItem(): NewCouponItem {
        val prefs = AppContext.context.getSharedPreferences("KEY_PayDataUtil", Context.MODE_PRIVATE)
        val json = prefs.getString("keyNewCouponItem", "")
        return if (json.isNullOrEmpty()) createDefaultNewCoupon()
        else Gson().fromJson(json, NewCouponItem::class.java)
    }

    /**
     * 续费优惠券封装工具
     */
    fun loadRenewalItem(): RenewalItem {
        val prefs = AppContext.context.getSharedPreferences("KEY_PayDataUtil", Context.MODE_PRIVATE)
        val json = prefs.getString("keyRenewalItem", "")
        return if (json.isNullOrEmpty()) createDefaultRenewal()
        else Gson().fromJson(json, RenewalItem::class.java)
    }

    /**
     * 保存新人券方法
     */
    private fun saveNewCouponItem(item: NewCouponItem) {
        val prefs = AppContext.context.getSharedPreferences("KEY_PayDataUtil", Context.MODE_PRIVATE)
        val json = Gson().toJson(item)
        Logger.e("PayDataUtil","saveNewCouponItem $json")
        prefs.edit().putString("keyNewCouponItem", json).apply()
    }

    /**
     * 保存续费优惠券方法
     */
    private fun saveRenewalItem(item: RenewalItem) {
        val prefs = AppContext.context.getSharedPreferences("KEY_PayDataUtil", Context.MODE_PRIVATE)
        val json = Gson().toJson(item)
        Logger.e("PayDataUtil","saveRenewalItem $json")
        prefs.edit().putString("keyRenewalItem", json).apply()
    }




    /**
     * 获取保留会员弹框数据
     */
    val keepPayDialogData: KeepPayItem get() {
        var item = loadKeepPayItem()
        val timeNow = TimeRangeHelper.serverTimeMillis
        // The reset saves a fresh default, so reading this getter can write to storage; because
        // changeTimeEnd is a day's end, showCount and userAccept start over each new day.
        if(timeNow >= item.changeTimeEnd){
            item = createDefaultKeepPay()
        }
        Logger.e("PayDataUtil","getKeepPayDialogData  serverTime:$timeNow endTime:${item.endTime}")
        return item
    }

    /**
     * 检查用户优惠券信息
     */
    val userCouponInfo: UserCouponInfoItem get() {

        val newCouponItem = loadNewCouponItem()
        // An accepted coupon counts only while its endTime is still after server time; at exactly
        // endTime, isNewCouponExpired already reports it expired.
        val newCouponAccepted = newCouponItem.isUserAccept && !isNewCouponExpired(newCouponItem)
        var userHasCoupon = newCouponAccepted

        val renewalItem = loadRenewalItem()
        val renewalAccepted = renewalItem.isUserAccept && !isRenewalExpired(renewalItem)
        if (renewalAccepted) userHasCoupon = true

        // Worked cases: an unexpired accepted new coupon alone gives (true, true, false, false)
        // without touching the KeepPayItem record. With no valid coupon and userAccept true on
        // today's KeepPayItem, the result is (true, false, false, true).
        val result = if (newCouponAccepted || renewalAccepted) {
            UserCouponInfoItem(
                userHasCoupon = true,
                userHasNewCoupon = newCouponAccepted,
                userHasRenewal = renewalAccepted,
                userHasKeepPayCoupon = false
            )
        } else {
            val keepPayHasPaid = keepPayDialogData.userAccept
            // In this branch userHasCoupon is still false, so needShowKeepPay always ends up equal
            // to keepPayHasPaid.
            val needShowKeepPay = if (!keepPayHasPaid) userHasCoupon else true
            UserCouponInfoItem(
                userHasCoupon = needShowKeepPay,
                userHasNewCoupon = false,
                userHasRenewal = false,
                userHasKeepPayCoupon = keepPayHasPaid
            )
        }
        return result
    }

    /**
     * 判断弹框要不要展示
     */
    fun shouldShowKeepPayDialog(): Boolean {
        val keepPayItem = keepPayDialogData
        // Example: after two counted shows today, showCount is 2 and this returns false until the
        // record resets after the day ends; acceptance hides the dialog regardless of count.
        return keepPayItem.showCount < 2 && !keepPayItem.userAccept
    }

    /**
     * 新人券是否失效
     */
    fun isNewCouponExpired(item: NewCouponItem): Boolean {
        return item.endTime <= TimeRangeHelper.serverTimeMillis
    }

    /**
     * 续费优惠是否失效
     */
    fun isRenewalExpired(item: RenewalItem): Boolean {
        return item.endTime <= TimeRangeHelper.serverTimeMillis
    }

    /**
     * 判断新人券是否有效并接受
     */
    fun hasNewCouponAccepted(): Boolean {
        val item = loadNewCouponItem()
        return if (isNewCouponExpired(item)) false else item.isUserAccept
    }

    /**
     * 判断续费优惠券是否有效并接受
     */
    fun hasRenewalAccepted(): Boolean {
        val item = loadRenewalItem()
        return if (isRenewalExpired(item)) false else item.isUserAccept
    }

    /**
     * 判断用户是否有优惠券
     */
    fun hasAnyCoupon(): Boolean {
        val info = userCouponInfo
        // userHasCoupon is not checked here, but in both branches of userCouponInfo it is true
        // exactly when one of these three flags is.
        return info.userHasNewCoupon || info.userHasRenewal || info.userHasKeepPayCoupon
    }
}
