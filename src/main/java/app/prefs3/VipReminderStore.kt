/*
 * Stores a show window as start and end epoch seconds in private SharedPreferences. The window is
 * filled from the day range DayRangeUtils gives for a registration time and checked against a
 * given time.
 */
package app.prefs3

import android.content.Context
import android.content.SharedPreferences
import app.util.DayRangeUtils

class VipReminderStore(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("sp.VipReminderViewModel", 0)

    //area:根据时间戳判断是否在展示时间内 注意 second
    fun isWithinShowWindow(now: Long): Boolean {
        val end = getShowEndTime()
        val start = getShowStartTime()

        // Zero is the unset default, so before any update no time is inside the window; otherwise
        // the check is start <= now < end.
        if (end == 0L || start == 0L) {
            return false
        }
        return now < end && start <= now
    }

    //area:更新展示区间 注意 second
    fun updateShowWindow(registerTimeSeconds: Long) {
        val dayRange = DayRangeUtils.dayRangeOf(registerTimeSeconds * 1000)
        // Milliseconds are divided back to seconds, dropping any fraction.
        val start = dayRange.startTime / 1000
        val end = dayRange.endTime / 1000
        setShowEndTime(end)
        setShowStartTime(start)
    }

    private fun getShowEndTime() =
        prefs.getLong("sp.show.endTime", 0L)


    private fun getShowStartTime() =
        prefs.getLong("sp.show.startTime", 0L)

    private fun setShowEndTime(value: Long) {
        prefs.edit().putLong("sp.show.endTime", value).apply()
    }

    private fun setShowStartTime(value: Long) {
        prefs.edit().putLong("sp.show.startTime", value).apply()
    }

}
