/*
 * Runs each command as its own ffmpeg process through ProcessBuilder, with -nostdin put before the
 * arguments, unlike ffmpeg-kit, which runs FFmpeg in-process through its native library; a session
 * stays in the map only while it runs, so cancel does nothing once it has ended.
 */
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Stand-in for ffmpeg-kit (com.arthenica:ffmpeg-kit, not served by the registry): only the members
 * the app calls. Each command is handed on to Debian's ffmpeg binary (ProcessBuilder), so files are
 * really converted.
 */
public class FFmpegKit {
    /** The ffmpeg binary; the system property ffmpeg.binary overrides it. */
    private static final String BINARY = System.getProperty("ffmpeg.binary", "ffmpeg");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private static final Map<Long, FFmpegSession> SESSIONS = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ffmpeg-kit");
        t.setDaemon(true);
        return t;
    });

    private FFmpegKit() {
    }

    /** Runs the command on a background thread; the callbacks are called from that thread. */
    public static FFmpegSession executeWithArgumentsAsync(String[] arguments,
                                                          FFmpegSessionCompleteCallback completeCallback,
                                                          LogCallback logCallback,
                                                          StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession(NEXT_ID.getAndIncrement(), Arrays.asList(arguments));
        SESSIONS.put(session.getSessionId(), session);
        EXECUTOR.execute(() -> {
            run(session, logCallback, statisticsCallback);
            SESSIONS.remove(session.getSessionId());
            if (completeCallback != null) completeCallback.apply(session);
        });
        return session;
    }

    /** Runs the command and returns when it has finished. */
    public static FFmpegSession executeWithArguments(String[] arguments) {
        FFmpegSession session = new FFmpegSession(NEXT_ID.getAndIncrement(), Arrays.asList(arguments));
        SESSIONS.put(session.getSessionId(), session);
        run(session, null, null);
        SESSIONS.remove(session.getSessionId());
        return session;
    }

    /** Stops the session's ffmpeg process; the session then ends with the cancel return code. */
    public static void cancel(long sessionId) {
        FFmpegSession session = SESSIONS.get(sessionId);
        if (session == null) return;
        session.cancelled = true;
        Process p = session.process;
        if (p != null) p.destroy();
    }

    private static void run(FFmpegSession session, LogCallback logCallback, StatisticsCallback statisticsCallback) {
        List<String> cmd = new ArrayList<>();
        cmd.add(BINARY);
        cmd.add("-nostdin");
        cmd.addAll(session.getArguments());
        StringBuilder output = new StringBuilder();
        try {
            Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            session.process = process;
            if (session.cancelled) process.destroy();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                    if (logCallback != null) logCallback.apply(new Log(session.getSessionId(), line));
                    Matcher m = TIME.matcher(line);
                    // Statistics come only from log lines carrying time=, not from the library's
                    // native statistics; for example, time=00:01:02.50 gives (0*3600 + 1*60 + 2.5)
                    // * 1000 = 62500 ms.
                    if (statisticsCallback != null && m.find()) {
                        double ms = (Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                                + Double.parseDouble(m.group(3))) * 1000;
                        statisticsCallback.apply(new Statistics(session.getSessionId(), ms));
                    }
                }
            }
            int code = process.waitFor();
            if (session.cancelled) {
                session.complete(new ReturnCode(ReturnCode.CANCEL), null);
            } else {
                // On a non-zero exit the whole ffmpeg output goes into failStackTrace, whereas
                // ffmpeg-kit sets that only when an exception is thrown.
                session.complete(new ReturnCode(code), code == 0 ? null : output.toString());
            }
        } catch (Exception e) {
            session.complete(new ReturnCode(session.cancelled ? ReturnCode.CANCEL : 1), e.toString());
        }
    }
}
