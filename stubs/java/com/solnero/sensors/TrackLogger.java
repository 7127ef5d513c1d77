package com.solnero.sensors;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
 * Stand-in for the company analytics wrapper com.solnero.sensors (not served by any registry),
 * written from the app's calls. Events go to the real Sensors Data SDK (SensorsDataAPI), which
 * sends nothing without a configured server.
 */
public class TrackLogger {
    private final File dir;

    TrackLogger(Context context) {
        dir = new File(context.getFilesDir(), "track_log");
    }

    /** Appends one tracked event to today's log file. */
    synchronized void log(String event, String properties) {
        if (!dir.exists() && !dir.mkdirs()) return;
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
        String time = new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(new Date());
        try (FileWriter w = new FileWriter(new File(dir, day + ".log"), true)) {
            w.write(time + " " + event + " " + properties + "\n");
        } catch (IOException ignored) {
        }
    }

    /** The day log files (null when none was written yet). */
    public File[] getTrackLog() {
        return dir.listFiles();
    }

    /** Text of one log file; empty when it can't be read. */
    public String getTrackLogDetail(String filePath) {
        try {
            return new String(Files.readAllBytes(new File(filePath).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Deletes all log files. */
    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                //noinspection ResultOfMethodCallIgnored
                f.delete();
            }
        }
    }
}
