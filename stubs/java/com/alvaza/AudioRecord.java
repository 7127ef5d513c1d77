// Stand-in for the recorder of the "alvaza" SDK (com.alvaza.AudioRecord, a vendor library not served).
// It reads 16-bit PCM from android.media.AudioRecord (the microphone: capture of other apps' audio
// through a MediaProjection is not offered, so every source records the microphone), hands each buffer
// to CallBack.onMICData, reports the recorded milliseconds through onGetRecordStatus, and writes the
// recording to the label path: a WAV file for ".wav", otherwise the PCM handed on to Debian's ffmpeg
// (through the ffmpeg-kit stand-in) for the file's extension. The voice effect (filter type) in force at
// the end is applied to the whole recording through ffmpeg (the effects the app offers; others record
// the sound unchanged). Factors and noise level are kept only.
package com.alvaza;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;

import com.alvaza.models.MusicFilterType;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class AudioRecord {
    private final int sampleRate;
    private final int channels;
    private final int bufferSize;
    private CallBack callBack;
    private MusicFilterType filterType = MusicFilterType.MUSIC_FILTER_NORMAL;
    private int micFactor = 50;
    private int appFactor = 50;
    private int nsLevel = -1;
    private volatile boolean recording;
    private volatile boolean pausing;
    private Thread thread;

    public AudioRecord(int sampleRate, int bitDepth, int channels, int bufferSize) {
        this.sampleRate = sampleRate;
        this.channels = channels <= 1 ? 1 : 2;
        this.bufferSize = bufferSize;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setMICFactor(int factor) {
        micFactor = factor;
    }

    public void setAppFactor(int factor) {
        appFactor = factor;
    }

    public void setFilterType(MusicFilterType type) {
        filterType = type;
    }

    public void setNsLevel(int level) {
        nsLevel = level;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isPasuing() {
        return pausing;
    }

    public boolean pauseRecord() {
        if (!recording || pausing) return false;
        pausing = true;
        return true;
    }

    public boolean continueRecord() {
        if (!recording || !pausing) return false;
        pausing = false;
        return true;
    }

    /** Only the microphone can be recorded here, so a switch keeps it and succeeds while recording. */
    public boolean swtichAudioSource(int source, MediaProjection projection) {
        return recording;
    }

    public void startRecording(Context context, String label, int source, MediaProjection projection) throws Exception {
        if (recording) throw new IllegalStateException("already recording");
        final File out = new File(label);
        final File pcm = new File(out.getPath() + ".rec.pcm");
        int channelConfig = channels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int min = android.media.AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        final android.media.AudioRecord input = new android.media.AudioRecord(MediaRecorder.AudioSource.MIC,
                sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 2048));
        input.startRecording();
        recording = true;
        pausing = false;
        thread = new Thread(() -> record(input, pcm, out), "alvaza-record");
        thread.start();
    }

    /** Ends the recording; the file is finished and onRecordEnd reported by the recording thread. */
    public void stop() throws InterruptedException {
        recording = false;
        Thread t = thread;
        if (t != null && t != Thread.currentThread()) t.join(1500);
    }

    private void record(android.media.AudioRecord input, File pcm, File out) {
        CallBack cb = callBack;
        // 100 ms a read: the app's listeners take at most one buffer per 50 ms.
        short[] buffer = new short[Math.max(160, sampleRate * channels / 10)];
        long samples = 0;
        long begin = System.currentTimeMillis();
        long pausedMs = 0;
        try (OutputStream os = new FileOutputStream(pcm)) {
            if (cb != null) cb.onRecordStart();
            while (recording) {
                if (pausing) {
                    long p = System.currentTimeMillis();
                    Thread.sleep(20);
                    pausedMs += System.currentTimeMillis() - p;
                    continue;
                }
                int n = input.read(buffer, 0, buffer.length);
                if (n <= 0) {
                    Thread.sleep(10);
                    continue;
                }
                if (pausing || !recording) continue;
                byte[] bytes = new byte[n * 2];
                for (int i = 0; i < n; i++) {
                    bytes[i * 2] = (byte) buffer[i];
                    bytes[i * 2 + 1] = (byte) (buffer[i] >> 8);
                }
                os.write(bytes);
                samples += n;
                short[] copy = new short[n];
                System.arraycopy(buffer, 0, copy, 0, n);
                int ms = (int) (samples * 1000 / ((long) sampleRate * channels));
                if (cb != null) {
                    cb.onMICData(copy, n);
                    cb.onGetRecordStatus(ms);
                }
                // An input that answers at once (no device) is paced to real time.
                long ahead = ms - (System.currentTimeMillis() - begin - pausedMs);
                if (ahead > 0) Thread.sleep(ahead);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            recording = false;
            try { input.stop(); } catch (Exception ignored) { }
            input.release();
            if (cb != null) cb.onFailed(-3, e.getMessage());
            return;
        }
        try { input.stop(); } catch (Exception ignored) { }
        input.release();
        String error = finish(pcm, out);
        if (error != null) {
            if (cb != null) cb.onFailed(-3, error);
        } else if (cb != null) {
            cb.onRecordEnd();
        }
    }

    /** The ffmpeg filter of a voice effect, or null for none (a pitch change keeps the length). */
    private String effect() {
        switch (filterType == null ? MusicFilterType.MUSIC_FILTER_NORMAL : filterType) {
            case MUSIC_FILTER_BOY: return Music.pitchFilter(sampleRate, 0.75f);
            case MUSIC_FILTER_GIRL: return Music.pitchFilter(sampleRate, 1.5f);
            case MUSIC_FILTER_MONSTER: return Music.pitchFilter(sampleRate, 0.55f);
            case MUSIC_FILTER_CARTOON: return Music.pitchFilter(sampleRate, 1.8f);
            case MUSIC_FILTER_REVERB: return "aecho=0.8:0.88:40|70:0.4|0.3";
            case MUSIC_FILTER_ECHO: return "aecho=0.8:0.9:500:0.3";
            case MUSIC_FILTER_KTV: return "aecho=0.8:0.85:60|120:0.35|0.25";
            default: return null;
        }
    }

    private String finish(File pcm, File out) {
        try {
            String effect = effect();
            if (effect == null && out.getName().toLowerCase().endsWith(".wav")) {
                writeWav(pcm, out);
                return null;
            }
            String[] args = {"-y", "-f", "s16le", "-ar", String.valueOf(sampleRate), "-ac", String.valueOf(channels),
                    "-i", pcm.getAbsolutePath(), "-af", effect == null ? "anull" : effect, out.getAbsolutePath()};
            ReturnCode rc = FFmpegKit.executeWithArguments(args).getReturnCode();
            return ReturnCode.isSuccess(rc) ? null : "ffmpeg could not write " + out.getName();
        } catch (IOException e) {
            return e.getMessage();
        } finally {
            pcm.delete();
        }
    }

    private void writeWav(File pcm, File out) throws IOException {
        long dataLen = pcm.length();
        int byteRate = sampleRate * channels * 2;
        try (RandomAccessFile w = new RandomAccessFile(out, "rw"); java.io.FileInputStream in = new java.io.FileInputStream(pcm)) {
            w.setLength(0);
            w.writeBytes("RIFF");
            w.writeInt(Integer.reverseBytes((int) (36 + dataLen)));
            w.writeBytes("WAVEfmt ");
            w.writeInt(Integer.reverseBytes(16));
            w.writeShort(Short.reverseBytes((short) 1));
            w.writeShort(Short.reverseBytes((short) channels));
            w.writeInt(Integer.reverseBytes(sampleRate));
            w.writeInt(Integer.reverseBytes(byteRate));
            w.writeShort(Short.reverseBytes((short) (channels * 2)));
            w.writeShort(Short.reverseBytes((short) 16));
            w.writeBytes("data");
            w.writeInt(Integer.reverseBytes((int) dataLen));
            byte[] b = new byte[8192];
            int r;
            while ((r = in.read(b)) > 0) w.write(b, 0, r);
        }
    }
}
