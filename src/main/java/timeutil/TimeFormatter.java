package timeutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.util.DateUtils;

/**
 * Formats a time in milliseconds with a pattern, and reads "yyyy-MM-dd HH:mm:ss" back into
 * milliseconds (0 when the text doesn't parse). Written from its caller, AppSettings.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String format(long timeMillis, String pattern) {
        return DateUtils.formatTime(timeMillis, pattern);
    }

    public static long parse(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }
}
