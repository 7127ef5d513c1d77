// Stand-in for the "alvaza" SDK's video editor (vendor binary, not served): the media probe that the
// audio tools' picker uses, answered by Debian's ffprobe, and the preview of a scene (its scenes'
// length, probed the same way, handed to VirtualVideoView's clock).
package com.alvaza;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class VirtualVideo {
    private final java.util.List<Scene> scenes = new java.util.ArrayList<>();

    public static Scene createScene() {
        return new Scene();
    }

    public void addScene(Scene scene) {
        scenes.add(scene);
    }

    /** Prepares the view to play the scenes one after another. */
    public void build(VirtualVideoView view) {
        float length = 0;
        for (Scene scene : scenes) {
            for (MediaObject media : scene.getAllMedia()) {
                length += getMediaInfo(media.getMediaPath(), null, false);
            }
        }
        view.prepare(length);
    }

    /**
     * Reads the media's duration (seconds, the return value; 0 if unreadable) and its audio stream's
     * bitrate into config (the container's bitrate when the stream has none).
     */
    public static float getMediaInfo(String path, VideoConfig config, boolean audioOnly) {
        String[] facts = probe("-select_streams", "a:0", "-show_entries", "stream=bit_rate:format=duration,bit_rate", path);
        float duration = 0;
        int streamRate = 0;
        int formatRate = 0;
        for (String line : facts) {
            int eq = line.indexOf('=');
            if (eq < 0) continue;
            String value = line.substring(eq + 1).trim();
            try {
                if (line.startsWith("duration=")) duration = Float.parseFloat(value);
                else if (line.startsWith("stream.bit_rate=")) streamRate = Integer.parseInt(value);
                else if (line.startsWith("format.bit_rate=")) formatRate = Integer.parseInt(value);
            } catch (NumberFormatException ignored) {
                // "N/A"
            }
        }
        if (config != null) config.setAudioBitrate(streamRate > 0 ? streamRate : formatRate);
        return duration;
    }

    private static String[] probe(String selectFlag, String select, String entriesFlag, String entries, String path) {
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", selectFlag, select, entriesFlag, entries,
                    "-of", "flat=s=.:h=0", path).redirectErrorStream(true).start();
            StringBuilder sb = new StringBuilder();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line;
                while ((line = r.readLine()) != null) {
                    // flat output: stream.0.bit_rate="128000", format.duration="2.0"
                    line = line.replace("streams.stream.0.", "stream.").replace("stream.0.", "stream.").replace("\"", "");
                    if (line.startsWith("format.duration=")) line = line.substring("format.".length());
                    sb.append(line).append('\n');
                }
            }
            p.waitFor();
            return sb.toString().split("\n");
        } catch (Exception e) {
            return new String[0];
        }
    }
}
