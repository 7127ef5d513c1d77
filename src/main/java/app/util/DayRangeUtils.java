package app.util;

import java.util.Calendar;

/**
 * The calendar day (local time) that holds a moment.
 */
public final class DayRangeUtils {

    private DayRangeUtils() {
    }

    /** A half-open span [startTime, endTime) in milliseconds. */
    public static final class DayRange {
        private final long startTime;
        private final long endTime;

        public DayRange(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }

    /** From local midnight of the day of timeMillis to the next midnight. */
    public static DayRange dayRangeOf(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return new DayRange(start, calendar.getTimeInMillis());
    }
}
