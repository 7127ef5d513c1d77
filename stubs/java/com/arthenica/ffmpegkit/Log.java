package com.arthenica.ffmpegkit;

/*
 * Stand-in for ffmpeg-kit (com.arthenica:ffmpeg-kit, not served by the registry): only the members
 * the app calls. Each command is handed on to Debian's ffmpeg binary (ProcessBuilder), so files are
 * really converted.
 */
public class Log {
    private final long sessionId;
    private final String message;

    public Log(long sessionId, String message) {
        this.sessionId = sessionId;
        this.message = message;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String getMessage() {
        return message;
    }
}
