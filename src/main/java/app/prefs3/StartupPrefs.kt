/*
 * Wraps the "startup" SPUtils store: a boolean that reads true until set, a last-visit date
 * string, and a first-day date that isNewDay writes once and then compares with today. Missing
 * strings read as empty.
 */
package app.prefs3

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.SPUtils

object StartupPrefs {

    private val prefs = SPUtils.getInstance("startup")

    private fun getFirstDayLaunchBuy(): String {
        return prefs.getString(
            "first_day_launch_2_buy",
            ""
        )
    }

    private fun setFirstDayLaunchBuy(v: String) {
        prefs.put(
            "first_day_launch_2_buy",
            v
        )
    }

    fun isFirstLaunch2Buy(): Boolean {
        return prefs.getBoolean(
            "first_launch_2_buy",
            true
        )
    }

    fun setFirstLaunch2Buy(enable: Boolean) {
        prefs.put(
            "first_launch_2_buy",
            enable
        )
    }

    fun getLastVisitDate(): String {
        return prefs.getString(
            "last_visit_date",
            ""
        )
    }


    fun setLastVisitDate(day: String) {
        prefs.put(
            "last_visit_date",
            day
        )
    }

    // 首次调用时记录当天日期，之后判断今天是否仍是记录的那一天
    fun isNewDay(): Boolean {
        val firstDayLaunchBuy = getFirstDayLaunchBuy()
        val systemDay = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
        // The only write of this key happens here, on the first call, so later calls return true
        // only while today's yyyy-MM-dd string still equals that stored day.
        if (firstDayLaunchBuy.isEmpty()) {
            setFirstDayLaunchBuy(
                TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
            )
            return true
        }
        return systemDay == firstDayLaunchBuy
    }

}
