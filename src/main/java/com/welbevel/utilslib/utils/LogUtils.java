/*
 * Joins each call's arguments into one line and sends it to logcat, to a log file, or to both,
 * under static settings that the Builder changes in place. Every public method passes a priority
 * and a tag to write. The aliases differ only in priority (verbose, debug, info, warn, error) and,
 * for logTag and logTagged, in the tag.
 */
package com.welbevel.utilslib.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's general log: each call joins its contents (a Throwable as its stack trace) into one
 * message, written under the configured tag to logcat when the console is on and appended to a log
 * file when file output is on. {@link #builder()} sets it up.
 */
public final class LogUtils {

    /**
     * Defaults: logging on, logcat on, file off, and no thread or caller prefix.
     */
    private static boolean enabled = true;
    private static boolean consoleEnabled = true;
    private static boolean fileEnabled = false;
    private static boolean threadInfo = false;
    private static boolean stackTrace = false;
    private static String tag = "LogUtils";
    /**
     * Has no default, so file output needs setDirectory as well as setFileEnabled.
     */
    private static String directory;
    /**
     * Base name only: the file written is fileName + ".log" inside directory, so "log.log" by
     * default.
     */
    private static String fileName = "log";

    private LogUtils() {
    }

    /**
     * Each call returns a new Builder, but all Builders write the same static fields, so settings
     * stay in force for later calls.
     */
    public static Builder builder() {
        return new Builder();
    }

    /** Sets up the log; each setter takes effect at once. */
    public static final class Builder {

        public Builder setEnabled(boolean value) {
            enabled = value;
            return this;
        }

        public Builder setConsoleEnabled(boolean value) {
            consoleEnabled = value;
            return this;
        }

        public Builder setFileEnabled(boolean value) {
            fileEnabled = value;
            return this;
        }

        public Builder setThreadInfo(boolean value) {
            threadInfo = value;
            return this;
        }

        public Builder setStackTrace(boolean value) {
            stackTrace = value;
            return this;
        }

        public Builder setTag(String value) {
            tag = value;
            return this;
        }

        public Builder setDirectory(String value) {
            directory = value;
            return this;
        }

        public Builder setFileName(String value) {
            fileName = value;
            return this;
        }
    }

    public static void v(Object... contents) {
        write(Log.VERBOSE, tag, contents);
    }

    public static void d(Object... contents) {
        write(Log.DEBUG, tag, contents);
    }

    public static void debug(Object... contents) {
        write(Log.DEBUG, tag, contents);
    }

    public static void log(Object... contents) {
        write(Log.DEBUG, tag, contents);
    }

    public static void l(Object... contents) {
        write(Log.DEBUG, tag, contents);
    }

    public static void note(Object... contents) {
        write(Log.DEBUG, tag, contents);
    }

    /** Logs contents under the given tag instead of the configured one. */
    public static void logTag(String logTag, Object... contents) {
        write(Log.DEBUG, logTag, contents);
    }

    public static void logTagged(String logTag, Object... contents) {
        write(Log.DEBUG, logTag, contents);
    }

    public static void i(Object... contents) {
        write(Log.INFO, tag, contents);
    }

    public static void info(Object... contents) {
        write(Log.INFO, tag, contents);
    }

    public static void logInfo(Object... contents) {
        write(Log.INFO, tag, contents);
    }

    public static void w(Object... contents) {
        write(Log.WARN, tag, contents);
    }

    public static void warn(Object... contents) {
        write(Log.WARN, tag, contents);
    }

    public static void e(Object... contents) {
        write(Log.ERROR, tag, contents);
    }

    public static void error(Object... contents) {
        write(Log.ERROR, tag, contents);
    }

    public static void logError(Object... contents) {
        write(Log.ERROR, tag, contents);
    }

    public static void printError(Object... contents) {
        write(Log.ERROR, tag, contents);
    }

    public static void logException(Throwable throwable) {
        // The throwable becomes the only content, so write logs its full stack trace.
        write(Log.ERROR, tag, throwable);
    }

    public static void logThrowable(Throwable throwable) {
        write(Log.ERROR, tag, throwable);
    }

    private static void write(int priority, String logTag, Object... contents) {
        // Returns before building any text when neither logcat nor the file would receive it.
        if (!enabled || (!consoleEnabled && !fileEnabled)) {
            return;
        }
        StringBuilder message = new StringBuilder();
        if (threadInfo) {
            message.append('[').append(Thread.currentThread().getName()).append("] ");
        }
        if (stackTrace) {
            // Adds a prefix such as "com.x.Foo.bar(Foo.java:42) " for the first frame outside this
            // class.
            StackTraceElement caller = findCaller();
            if (caller != null) {
                message.append(caller.getClassName()).append('.').append(caller.getMethodName())
                        .append('(').append(caller.getFileName()).append(':')
                        .append(caller.getLineNumber()).append(") ");
            }
        }
        // Null only when a caller passes (Object[]) null; a single null argument arrives as a
        // one-element array and prints "null" in the loop below.
        if (contents == null) {
            message.append("null");
        } else {
            for (int i = 0; i < contents.length; i++) {
                if (i > 0) {
                    message.append(' ');
                }
                Object content = contents[i];
                // Throwables print as stack traces and everything else through String.valueOf,
                // joined by single spaces, so d("size", 3) logs "size 3".
                message.append(content instanceof Throwable
                        ? Log.getStackTraceString((Throwable) content) : String.valueOf(content));
            }
        }
        String text = message.toString();
        // A null tag is written as the empty string, both in logcat and in the file line.
        String outTag = logTag == null ? "" : logTag;
        if (consoleEnabled) {
            Log.println(priority, outTag, text);
        }
        // With file output on but no directory, the line goes only to logcat, and only if the
        // console is on.
        if (fileEnabled && directory != null) {
            writeToFile(outTag, text);
        }
    }

    private static StackTraceElement findCaller() {
        // new Throwable() captures the current stack; its first frame outside LogUtils is the code
        // that called the public method, because the alias, write and findCaller all belong to
        // this class.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().equals(LogUtils.class.getName())) {
                return element;
            }
        }
        return null;
    }

    /**
     * Synchronized on the class so that lines from several threads are appended one at a time.
     */
    private static synchronized void writeToFile(String logTag, String text) {
        File dir = new File(directory);
        // Makes the folder on first use; if it can't be made, the line is dropped.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // The true argument opens the file in append mode, so earlier lines are kept and each line
        // is "time tag: text".
        try (FileWriter writer = new FileWriter(new File(dir, fileName + ".log"), true)) {
            writer.write(time + " " + logTag + ": " + text + "\n");
        } catch (IOException ignored) {
            // A log line that can't be written is dropped.
        }
    }
}
