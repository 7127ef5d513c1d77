/*
 * Holds a subtitle timestamp as separate hour, minute, second and millisecond fields and converts
 * it to and from text, milliseconds and VTT form. parse accepts HH:MM:SS followed by a comma or
 * dot and one to three digits, and toString writes the comma form. toMillis, fromMillis and
 * toVttString all round to 100 ms, so plusMillis returns a value rounded to tenths. compareTo and
 * equality use the stored, unrounded fields.
 */
package app.subtitle3

import kotlin.math.roundToInt

/**
 * SRT时间格式实体
 * 格式: HH:MM:SS,mmm
 */
data class SrtTime(
    private val hours: Int,
    private val minutes: Int,
    private val seconds: Int,
    private val millis: Int
) : Comparable<SrtTime> {

    /**
     * 转换为毫秒
     */
    fun toMillis(): Long {
        // 四舍五入到最近的100毫秒
        val roundedMillis = (millis / 100.0).roundToInt() * 100
        // The fields are not range-checked, so 90 minutes simply add 5400 seconds. The rounded
        // millis can reach 1000 and carry into the total: 950 gives 9.5, which rounds to 10,
        // giving 1000, while 949 gives 900.
        val totalSeconds = hours * 3600L + minutes * 60L + seconds
        return totalSeconds * 1000 + roundedMillis
    }

    /**
     * 返回时间偏移后的新时间
     * @param offsetMillis 时间偏差（毫秒），可为负数
     * @return 新的时间实例（不可变）
     */
    fun plusMillis(offsetMillis: Long): SrtTime {
        // 1. 计算新的总毫秒数
        val newTotalMillis = this.toMillis() + offsetMillis
        // 2. 处理时间溢出（防止负数）
        val validMillis = newTotalMillis.coerceAtLeast(0L)
        // 3. 创建新实例
        return fromMillis(validMillis)
    }

    /**
     * 转换为VTT格式字符串 (精确到0.1秒)
     * 格式: HH:MM:SS.m
     */
    fun toVttString(): String {
        // 四舍五入到最近的100毫秒
        val roundedMillis = (millis / 100.0).roundToInt() * 100

        // 重新计算各个时间单位，避免进位问题
        val adjustedSeconds = seconds + roundedMillis / 1000
        // This line carries an overflow from rounding: 00:00:59,960 rounds its millis to 1000, so
        // adjustedSeconds becomes 60, the second becomes 0, the minute becomes 1, the tenth
        // becomes 0, and the output is "00:01:00.0".
        val adjustedSecond = adjustedSeconds % 60
        val adjustedMinutes = minutes + adjustedSeconds / 60
        val adjustedMinute = adjustedMinutes % 60
        val adjustedHours = hours + adjustedMinutes / 60
        val adjustedTenthSecond = (roundedMillis % 1000) / 100

        return String.format("%02d:%02d:%02d.%01d", adjustedHours, adjustedMinute, adjustedSecond, adjustedTenthSecond)
    }

    companion object {
        fun fromMillis(timeMillis: Long): SrtTime {
            // 四舍五入到最近的100毫秒
            val roundedTimeMillis = ((timeMillis / 100.0).roundToInt() * 100).toLong()

            // Hours are not wrapped, so a value of 100 hours or more prints with more than two
            // digits.
            val h = (roundedTimeMillis / 3600000).toInt()
            val m = (roundedTimeMillis / 60000).toInt() % 60
            val s = (roundedTimeMillis / 1000).toInt() % 60
            val ms = (roundedTimeMillis % 1000).toInt()
            return SrtTime(h, m, s, ms)
        }

        fun parse(timeString: String): SrtTime {
            // 使用正则验证格式，支持点号或逗号作为毫秒分隔符
            val validFormat = Regex("""\d{2}:\d{2}:\d{2}[,.]\d{1,3}""").matches(timeString)
            require(validFormat) { "Invalid time format: $timeString" }

            // 分割时间字符串，支持点号或逗号分隔秒和毫秒
            val parts = timeString.split(":", ",", ".")
            require(parts.size >= 4) { "Invalid time format: $timeString" }

            return SrtTime(
                hours = parts[0].toInt(),
                minutes = parts[1].toInt(),
                seconds = parts[2].toInt(),
                millis = parts[3].padEnd(3, '0').toInt() // 确保毫秒部分为三位数
            )
        }
    }

    /**
     * The comparison uses the raw fields in order, so 00:00:01,040 sorts after 00:00:01,000 even
     * though both give the same toMillis value.
     */
    override fun compareTo(other: SrtTime): Int {
        if (hours != other.hours) return hours.compareTo(other.hours)
        if (minutes != other.minutes) return minutes.compareTo(other.minutes)
        if (seconds != other.seconds) return seconds.compareTo(other.seconds)
        return millis.compareTo(other.millis)
    }

    /**
     * No rounding is applied here; the stored millis are printed padded to three digits.
     */
    override fun toString(): String {
        return String.format("%02d:%02d:%02d,%03d", hours, minutes, seconds, millis)
    }
}
