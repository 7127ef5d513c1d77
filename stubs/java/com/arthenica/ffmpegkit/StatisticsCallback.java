package com.arthenica.ffmpegkit;

/*
 * Stand-in for ffmpeg-kit (com.arthenica:ffmpeg-kit, not served by the registry): only the members
 * the app calls. Each command is handed on to Debian's ffmpeg binary (ProcessBuilder), so files are
 * really converted.
 */
@FunctionalInterface
public interface StatisticsCallback {
    void apply(Statistics statistics);
}
