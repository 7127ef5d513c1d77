/*
 * Formats epoch milliseconds with a pattern and checks day-level expiry against the server clock
 * from TimeRangeHelper.
 */
package app.util;

import app.pay.TimeRangeHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式化  外部调用统一入口
 * */
public final class DateUtils {

   // yyyy-MM-dd HH:mm:ss
    public static String formatTime(long time, String pattern) {
        // A new formatter is built on each call and uses the default locale and time zone.
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(date);
    }


    public static boolean isExpiredDays(long databaseExpire){
        //服务器过期时间
        long days = databaseExpire / (1000 * 60 * 60 * 24);
        //当前时间
        long serverNow = TimeRangeHelper.INSTANCE.getServerTimeMillis()/ (1000 * 60 * 60 * 24);

        // Both sides become whole UTC days since the epoch, so an expiry late on day 10 reads as
        // expired only once server time reaches day 11.
        return serverNow  > days ;
    }
}
