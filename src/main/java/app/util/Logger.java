/*
 * Every public method, whatever its name, goes through one private writer that sets the logcat
 * priority and drops the line while logging is off. The aliases differ only in that priority:
 * verbose; the debug-level group, which includes json, logRequest, record and elapsed; info; warn;
 * and error. The flag is shared by every caller and starts true, so anything logged before init is
 * written even in a release build.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The app's log helper: every call takes a tag and a message and writes it to logcat through
 * android.util.Log. Logging is on until {@link #init(Context)} finds a non-debuggable build.
 */
public final class Logger {

    /**
     * init replaces this on every call, so a later call with a debuggable context turns logging
     * back on.
     */
    private static boolean enabled = true;

    private Logger() {
    }

    public static void init(Context context) {
        // FLAG_DEBUGGABLE is one bit of the flags mask: a build without it masks to 0, and all
        // later output is dropped.
        enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static void write(int priority, String tag, String msg) {
        if (!enabled) {
            return;
        }
        // Nulls are replaced before printing: a null tag logs as an empty tag, and a null message
        // logs as the text null.
        Log.println(priority, tag == null ? "" : tag, msg == null ? "null" : msg);
    }

    public static void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void print(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void n(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void l(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void f(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    /** Logs a JSON text (request parameters, responses). */
    public static void json(String tag, String json) {
        write(Log.DEBUG, tag, json);
    }

    /** Logs what a network request sends. */
    public static void logRequest(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void record(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    /** Logs msg with the milliseconds passed since startTime. */
    public static void elapsed(String tag, String msg, long startTime) {
        // startTime must be a System.currentTimeMillis value; a start taken 1500 ms earlier
        // appends " elapsed 1500ms".
        write(Log.DEBUG, tag, msg + " elapsed " + (System.currentTimeMillis() - startTime) + "ms");
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void a(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void warning(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void logError(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }
}
