package app.time;

/** Text for the seconds left on a countdown button. */
public class TimeParser {

    public static String format(long seconds) {
        return String.valueOf(seconds);
    }
}
