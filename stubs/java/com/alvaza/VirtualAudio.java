// Stand-in for the "alvaza" SDK's VirtualAudio (vendor binary, not served): a list of tracks that is
// exported by handing on to Debian's ffmpeg binary (each track's filters, then amix), so edits really
// happen. Playback keeps position and state only (no sound device under the host). Its callbacks (export,
// prepared, position) arrive on the main thread, as the callers update their views in them.
package com.alvaza;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VirtualAudio extends BaseVirtual {
    private static final String BINARY = System.getProperty("ffmpeg.binary", "ffmpeg");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern CHANNELS = Pattern.compile("Audio: .*?, (\\d+) Hz, (mono|stereo|(\\d+) channels)");

    private final List<Music> musics = new ArrayList<>();
    private PlayerControl.PlayerListener playbackListener;
    private volatile Process exportProcess;
    private volatile boolean exportCancelled;
    private float duration;
    private float currentPosition;
    private boolean playing;
    private boolean autoRepeat;

    public VirtualAudio(Context context) {
    }

    public VirtualAudio addMusic(Music music) throws InvalidArgumentException {
        if (music == null) throw new InvalidArgumentException("music is null");
        musics.add(music);
        return this;
    }

    /** Sets the volume (percent) of every track. */
    public void setMusicMixFactor(int factor) {
        for (Music m : musics) m.setMixFactor(factor);
    }

    public void build() {
        float d = 0;
        for (Music m : musics) d = Math.max(d, probe(m.getMusicPath(), null) / m.getSpeed());
        duration = d;
        currentPosition = 0;
        // Like the engine, prepared is reported afterwards on the main thread (a screen may set its
        // player listener right after setting the source).
        new Handler(Looper.getMainLooper()).post(() -> {
            if (playbackListener != null) playbackListener.onPlayerPrepared();
        });
    }

    public void reset() {
        musics.clear();
        duration = 0;
        currentPosition = 0;
        playing = false;
    }

    public void setOnPlaybackListener(PlayerControl.PlayerListener listener) {
        playbackListener = listener;
    }

    public float getDuration() {
        return duration;
    }

    public float getCurrentPosition() {
        return currentPosition;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isAutoRepeat() {
        return autoRepeat;
    }

    public void setAutoRepeat(boolean autoRepeat) {
        this.autoRepeat = autoRepeat;
    }

    public void start() {
        playing = !musics.isEmpty();
    }

    public void start(float position) {
        seekTo(position);
        start();
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public void seekTo(float position) {
        currentPosition = Math.max(0, Math.min(position, duration));
        final float reached = currentPosition;
        onMain(() -> {
            if (playbackListener != null) playbackListener.onGetCurrentPosition(reached);
        });
    }

    /** Reads the source's duration (seconds) and channel count into config; returns the duration, 0 if unreadable. */
    public static float getMediaInfo(String path, AudioConfig config) {
        return probe(path, config);
    }

    private static float probe(String path, AudioConfig config) {
        float seconds = 0;
        try {
            Process p = new ProcessBuilder(BINARY, "-nostdin", "-hide_banner", "-i", path).redirectErrorStream(true).start();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line;
                while ((line = r.readLine()) != null) {
                    Matcher m = DURATION.matcher(line);
                    if (m.find()) seconds = seconds(m);
                    Matcher c = CHANNELS.matcher(line);
                    if (config != null && c.find()) {
                        int channels = "mono".equals(c.group(2)) ? 1 : "stereo".equals(c.group(2)) ? 2 : Integer.parseInt(c.group(3));
                        config.setAudioEncodingParameters(channels, Integer.parseInt(c.group(1)), config.getAudioBitrate());
                    }
                }
            }
            p.waitFor();
        } catch (Exception e) {
            return 0;
        }
        return seconds;
    }

    private static float seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600f + Integer.parseInt(m.group(2)) * 60f + Float.parseFloat(m.group(3));
    }

    /** Exports the tracks to path on a background thread; the listener hears progress and the end. */
    public void export(Context context, String path, AudioConfig config, ExportListener listener) {
        exportCancelled = false;
        final List<Music> tracks = new ArrayList<>(musics);
        Thread t = new Thread(() -> runExport(tracks, path, config, listener), "alvaza-export");
        t.setDaemon(true);
        t.start();
    }

    public void cancelExport() {
        exportCancelled = true;
        Process p = exportProcess;
        if (p != null) p.destroy();
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private void runExport(List<Music> tracks, String path, AudioConfig config, ExportListener listener) {
        if (listener != null) onMain(listener::onExportStart);
        if (tracks.isEmpty()) {
            if (listener != null) onMain(() -> listener.onExportEnd(RESULT_FAILED, 0, path));
            return;
        }
        List<String> cmd = new ArrayList<>();
        cmd.add(BINARY);
        cmd.add("-nostdin");
        cmd.add("-y");
        StringBuilder graph = new StringBuilder();
        float total = 0;
        AudioConfig c = config != null ? config : new AudioConfig();
        for (int i = 0; i < tracks.size(); i++) {
            Music m = tracks.get(i);
            AudioConfig source = new AudioConfig();
            float d = probe(m.getMusicPath(), source);
            total = Math.max(total, d / m.getSpeed());
            cmd.add("-i");
            cmd.add(m.getMusicPath());
            // A mono track goes to both sides of a stereo export at its own level.
            String upmix = (source.getAudioNumChannels() == 1 || m.picksOneChannel()) && !m.placedOnOneSide() && c.getAudioNumChannels() == 2 ? ",pan=stereo|c0=c0|c1=c0" : "";
            graph.append('[').append(i).append(":a]").append(m.filters(d, source.getAudioSampleRate())).append(upmix).append("[a").append(i).append("];");
        }
        for (int i = 0; i < tracks.size(); i++) graph.append("[a").append(i).append(']');
        graph.append("amix=inputs=").append(tracks.size()).append(":normalize=0[out]");
        cmd.add("-filter_complex");
        cmd.add(graph.toString());
        cmd.add("-map");
        cmd.add("[out]");
        cmd.add("-ac");
        cmd.add(String.valueOf(c.getAudioNumChannels()));
        cmd.add("-ar");
        cmd.add(String.valueOf(c.getAudioSampleRate()));
        cmd.add("-b:a");
        cmd.add(String.valueOf(c.getAudioBitrate()));
        cmd.add(path);
        int result = RESULT_FAILED;
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            exportProcess = p;
            if (exportCancelled) p.destroy();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line;
                while ((line = r.readLine()) != null) {
                    Matcher m = TIME.matcher(line);
                    if (m.find() && total > 0 && listener != null) {
                        int position = (int) Math.min(1000, seconds(m) * 1000 / total);
                        onMain(() -> {
                            if (!listener.onExporting(position, 1000)) cancelExport();
                        });
                    }
                }
            }
            int code = p.waitFor();
            result = exportCancelled ? WHAT_EXPORT_CANCEL : code == 0 ? RESULT_SUCCESS : RESULT_FAILED;
        } catch (Exception e) {
            result = exportCancelled ? WHAT_EXPORT_CANCEL : RESULT_FAILED;
        } finally {
            exportProcess = null;
        }
        final int end = result;
        if (listener != null) onMain(() -> listener.onExportEnd(end, 1000, path));
    }
}
