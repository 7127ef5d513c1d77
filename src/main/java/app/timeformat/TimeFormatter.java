/*
 * Turns millisecond and second timestamps or durations into display strings. The date methods pass
 * a fixed pattern to DateUtils.formatTime, except formatDateOnly, which formats a seconds
 * timestamp itself with SimpleDateFormat in the default locale; the duration methods build
 * zero-padded clock text by arithmetic.
 */
package app.timeformat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.util.DateUtils;

/**
 * 时间格式化工具类
 */
public class TimeFormatter {

    /**
     * MMddHHmmssSSS 月(2位数字)日(2位数字)时(24时 2位数字) 分(2位数字) 秒(2位数字) 毫秒(3位数字)
     */
    public static String formatCompactMillis(long timeMillis) {
        return DateUtils.formatTime(timeMillis, "MMddHHmmssSSS");
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getDateToString(long timeMillis) {
        return DateUtils.formatTime(timeMillis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * yyyy/MM/dd HH:mm
     */
    public static String formatMinuteDateTime(long timeMillis) {
        return DateUtils.formatTime(timeMillis, "yyyy/MM/dd HH:mm");
    }

    /**
     * yyyyMMddHHmmss 年月日时分秒
     */
    public static String formatCompactDateTime(long timeMillis) {
        return DateUtils.formatTime(timeMillis, "yyyyMMddHHmmss");
    }

    /**
     * MM/dd HH:mm
     */
    public static String formatShortMonthDayTime(long timeMillis) {
        return DateUtils.formatTime(timeMillis, "MM/dd HH:mm");
    }

    /**
     * MM-dd HH:mm
     */
    public static String formatShortMonthDayDash(long timeMillis) {
        return DateUtils.formatTime(timeMillis, "MM-dd HH:mm");
    }

    /**
     * 将毫秒转换为hh:mm:ss.SSS格式 (a duration as ffmpeg's -t takes it, e.g. 65400 ms gives 00:01:05.400)
     */
    public static String formatMillionSecond(long timeMillis) {
        // Negative input is clamped to zero, and hours are not wrapped at 24, so 90,000,000 ms
        // gives 25:00:00.000.
        long ms = Math.max(0, timeMillis);
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /**
     * 将毫秒转换为hh:mm:ss格式
     *
     * @param timeMillis 毫秒
     * @return hh:mm:ss
     */
    public static String formatDurationMillis(long timeMillis) {
        String timeStr;
        long time;
        long hour;
        long minute;
        long second;

        // Zero and negative input return at once; positive input below 1000 ms truncates to zero
        // seconds, so 999 also gives 00:00:00.
        if (timeMillis <= 0) {
            return "00:00:00";
        } else {
            // Example: 3,725,000 ms is 3725 s, so hour = 1, minute = 125 / 60 = 2, second = 125 %
            // 60 = 5, giving 01:02:05.
            time = timeMillis / 1000;
            minute = time % 3600 / 60;
            second = time % 3600 % 60;
            hour = time / 3600;

            StringBuilder timeLine = new StringBuilder();
            // A field is padded only when it is 9 or less, and hours are never wrapped, so
            // 360,000,000 ms gives 100:00:00.
            if (hour > 9) {
                timeStr = hour + "";
                timeLine.append(timeStr).append(":");
            } else {
                timeStr = "0" + hour;
                timeLine.append(timeStr).append(":");
            }

            if (minute > 9) {
                timeStr = minute + "";
                timeLine.append(timeStr).append(":");
            } else {
                timeStr = "0" + minute;
                timeLine.append(timeStr).append(":");
            }

            if (second > 9) {
                timeStr = second + "";
                timeLine.append(timeStr);
            } else {
                timeStr = "0" + second;
                timeLine.append(timeStr);
            }

            return timeLine.toString();
        }
    }

    /**
     * 将秒转换为hh:mm:ss格式
     *
     * @param timeSeconds 秒
     * @return hh:mm:ss
     */
    public static String formatDurationSeconds(long timeSeconds) {
        String timeStr;
        long time;
        long hour;
        long minute;
        long second;

        // Same arithmetic as formatDurationMillis without the millisecond division or the
        // non-positive guard; 0 still comes out as 00:00:00, and 59 gives 00:00:59.
        time = timeSeconds;
        minute = time % 3600 / 60;
        second = time % 3600 % 60;
        hour = time / 3600;

        StringBuilder timeLine = new StringBuilder();
        if (hour > 9) {
            timeStr = hour + "";
            timeLine.append(timeStr).append(":");
        } else {
            timeStr = "0" + hour;
            timeLine.append(timeStr).append(":");
        }

        if (minute > 9) {
            timeStr = minute + "";
            timeLine.append(timeStr).append(":");
        } else {
            timeStr = "0" + minute;
            timeLine.append(timeStr).append(":");
        }

        if (second > 9) {
            timeStr = second + "";
            timeLine.append(timeStr);
        } else {
            timeStr = "0" + second;
            timeLine.append(timeStr);
        }

        return timeLine.toString();
    }

    /**
     * 根据时间戳显示日期（年月日）
     *
     * @param uploadTime 秒级时间戳
     * @return 格式化后的日期字符串
     */
    public static String formatDateOnly(long uploadTime) {
        // SimpleDateFormat keeps mutable state, so creating one per call keeps concurrent callers
        // from sharing it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The argument is in seconds and is scaled to milliseconds here; passing milliseconds
        // instead would give a date tens of thousands of years ahead.
        Date time = new Date(TimeUnit.SECONDS.toMillis(uploadTime));
        return simpleDateFormat.format(time);
    }
}
