package com.arthenica.ffmpegkit;

import java.util.List;

/*
 * Stand-in for ffmpeg-kit (com.arthenica:ffmpeg-kit, not served by the registry): only the members
 * the app calls. Each command is handed on to Debian's ffmpeg binary (ProcessBuilder), so files are
 * really converted.
 */
public class FFmpegSession {
    private final long sessionId;
    private final List<String> arguments;
    volatile Process process;
    volatile boolean cancelled;
    private volatile ReturnCode returnCode;
    private volatile String failStackTrace;

    FFmpegSession(long sessionId, List<String> arguments) {
        this.sessionId = sessionId;
        this.arguments = arguments;
    }

    public long getSessionId() {
        return sessionId;
    }

    public List<String> getArguments() {
        return arguments;
    }

    /** Null while the command runs. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }

    void complete(ReturnCode returnCode, String failStackTrace) {
        this.returnCode = returnCode;
        this.failStackTrace = failStackTrace;
    }
}
