package app.time;

/** Seconds left of a countdown, as shown before the seconds unit ("59" + "s"). */
public final class TimeParser {
    private TimeParser() {
    }

    public static String format(long seconds) {
        return String.valueOf(seconds);
    }
}
