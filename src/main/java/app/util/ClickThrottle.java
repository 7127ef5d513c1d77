/*
 * Lets an action pass at most once per interval, using one static timestamp on the
 * elapsed-realtime clock that every caller and every interval share.
 */
package app.util;

import android.os.SystemClock;

public class ClickThrottle {

    private static long lastPassTime = 0;

    //500ms内只有一次成功
    public static boolean isAllowed() {
        return !tryAcquire(500);
    }

    //threshold 毫秒内只有一次成功
    public static boolean isAllowedFor(int threshold) {
        return !tryAcquire(threshold);
    }

    public static boolean tryAcquire(long interval) {
        long now = SystemClock.elapsedRealtime();
        // The test is strict: with the last pass at 1000 and an interval of 500, a call at 1500
        // fails and one at 1501 passes.
        if (now - lastPassTime > interval) {
            lastPassTime = now;
            return true;
        }

        return false;
    }
}
