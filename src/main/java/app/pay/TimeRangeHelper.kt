/*
 * Computes time ranges in the device's default time zone and reads the server clock for the pay
 * records. getDayRange and getExtendedDayRange both find a day's start by zeroing hour, minute and
 * second. They then add whole days in milliseconds, and serverTimeMillis supplies the instant they
 * are usually given.
 */
package app.pay

import app.config.ServerClock
import com.solnero.androidrecorder.data.items.config.DayTimeItem
import com.solnero.androidrecorder.data.items.config.RangeTimeItem
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object TimeRangeHelper {
    fun getDayTime(timeMillis: Long): DayTimeItem {
        val calendar = Calendar.getInstance()
        calendar.time = Date(timeMillis)
        return DayTimeItem(
            hour = calendar[Calendar.HOUR_OF_DAY],
            minuter = calendar[Calendar.MINUTE],
            second = calendar[Calendar.SECOND]
        )
    }

    fun getExtendedDayRange(timeMillis: Long): RangeTimeItem {
        val calendar = Calendar.getInstance().apply { time = Date(timeMillis) }
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]

        // True only from 23:57 through 23:59, since hour cannot exceed 23. In that case the range
        // ends two days after today's start, so a time of 23:58 gets an end at the close of the
        // following day.
        val isAfter2357 = (hour >= 23) && (minute >= 57)
        val todayStart = calendar.apply { set(year, month, day, 0, 0, 0) }.timeInMillis
        var endTime = todayStart.plus(TimeUnit.DAYS.toMillis(1))
        if (isAfter2357) endTime = todayStart.plus(TimeUnit.DAYS.toMillis(2))

        return RangeTimeItem(startTime = timeMillis, endTime = endTime)
    }

    fun getDayRange(timeMillis: Long): RangeTimeItem {
        val calendar = Calendar.getInstance().apply { time = Date(timeMillis) }
        calendar.set(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH],
            0,0,0
        )
        val startTime = calendar.timeInMillis
        val endTime = startTime.plus(TimeUnit.DAYS.toMillis(1))
        return RangeTimeItem(startTime = startTime, endTime = endTime)
    }

    /**
     * serviceTime is treated as seconds, so 1,700,000,000 becomes 1,700,000,000,000 ms.
     */
    val serverTimeMillis: Long get() =
        TimeUnit.SECONDS.toMillis(ServerClock.getInstance().serviceTime)
}
