package com.arthenica.ffmpegkit;

/*
 * Stand-in for ffmpeg-kit (com.arthenica:ffmpeg-kit, not served by the registry): only the members
 * the app calls. Each command is handed on to Debian's ffmpeg binary (ProcessBuilder), so files are
 * really converted.
 */
public class Statistics {
    private final long sessionId;
    private final double time;

    public Statistics(long sessionId, double time) {
        this.sessionId = sessionId;
        this.time = time;
    }

    public long getSessionId() {
        return sessionId;
    }

    /** Position reached in the output, in milliseconds. */
    public double getTime() {
        return time;
    }
}
