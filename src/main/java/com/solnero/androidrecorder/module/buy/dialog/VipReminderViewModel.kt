/*
 * Decides whether the VIP renewal reminder should appear and computes its content by comparing the
 * stored VIP expiry with the server clock, both treated as seconds. shouldShowReminder is checked
 * first. It rejects when VipReminderStore reports the current time as inside its show window.
 * Otherwise it passes only when expiry is less than seven days away in either direction.
 * checkExpiration then logs a view event, publishes the expired flag and a day count through two
 * LiveData fields and a plain field, and records the show time in the store.
 */
package com.solnero.androidrecorder.module.buy.dialog

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import app.util.Logger
import app.config.ServerClock
import app.prefs3.AbTestManager
import app.prefs3.UserSession
import app.prefs3.VipReminderStore

class VipReminderViewModel(
    private val profileUserInfo: UserSession,
    private val publicBeanManager: ServerClock,
    private val vipReminderSp: VipReminderStore
) {
    /**
     * Used only to read the cached A/B test group name attached to the tracking event.
     */
    private val userType: AbTestManager = AbTestManager.instance

    /**
     * Both LiveData fields are written with setValue, so checkExpiration must be called on the
     * main thread.
     */
    private val expiredLiveData = MutableLiveData<Boolean>()

    private val remainingDaysLiveData = MutableLiveData<Long>()

    // 到期状态
    private var expired: Boolean = false

    /**
     * 获取提醒间隔时间（秒）
     */
    private fun getReminderIntervalSeconds(): Long {
        // 7 days is 604800 seconds, the window used on both sides of the expiry time.
        return TimeUnit.DAYS.toSeconds(7)
    }

    /**
     * 获取当前时间戳
     */
    private val curTime
        get() = publicBeanManager.getCurrentTime()

    /**
     * 获取到期时间
     */
    private fun getExpireTime(): Long {
        return profileUserInfo.getVipAuthValue()
    }

    /**
     * 发送事件 - vip过期弹窗
     */
    private fun trackRenewalView(context: Context) {
        val expireTime = getExpireTime()
        // True while expiry is still ahead, so unexpired members get the type_1 title and expired
        // ones get type_2.
        val expire = expireTime > curTime
        val titleId = if (expire) {
            R.string.vip_renewal_dialog_type_1
        } else {
            R.string.vip_renewal_dialog_type_2
        }
        val eventName = context.getString(2131888162)
        val testGroup = userType.getCachedTestGroup().name
        val title = context.getString(titleId)
        trackEventView(context, eventName, testGroup, title)
    }

    fun getRemainingDaysLiveData(): MutableLiveData<Long> {
        return remainingDaysLiveData
    }


    fun getExpiredLiveData(): MutableLiveData<Boolean> {
        return expiredLiveData
    }

    fun isExpired(): Boolean {
        return expired
    }

    /**
     * 判断是否需要显示提醒
     */
    fun shouldShowReminder(): Boolean {

        // The show-window check comes first, so a recent display suppresses the reminder
        // regardless of how close expiry is.
        if (vipReminderSp.isWithinShowWindow(curTime)) {
            Logger.e("VipReminderViewModel", "已显示过")
            return false
        }
        // 判断距离到期日期小于指定天数
        return (abs(getExpireTime() - curTime) < getReminderIntervalSeconds())
    }

    /**
     * 检查是否过期
     */
    fun checkExpiration(context: Context) {
        trackRenewalView(context)
        // Strict comparison: expiry exactly equal to now falls into the expired branch. Days ahead
        // are truncated, so 3.5 days remaining shows as 3.
        if (getExpireTime() > curTime) {
            // 未过期，计算剩余天数
            remainingDaysLiveData.setValue(
                (TimeUnit.SECONDS.toDays(getExpireTime() - curTime))
            )
            expiredLiveData.setValue(false)
            expired = false
            Logger.e("VipReminderViewModel", "\$%d天过期")
        } else {
            // The +1 counts a partial day as a full one; 10 seconds past expiry gives 1, and
            // 108000 seconds past gives 1 + 1 = 2.
            val needDays = (TimeUnit.SECONDS.toDays(curTime - getExpireTime()) + 1)
            Logger.e("VipReminderViewModel", "已过期%d天")
            expiredLiveData.setValue(true)
            expired = true
            remainingDaysLiveData.setValue(needDays)
        }
        // Runs after both branches, so the next shouldShowReminder call sees this moment through
        // isWithinShowWindow.
        vipReminderSp.updateShowWindow(curTime)
    }

    companion object
}
