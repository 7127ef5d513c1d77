package audio.encode;

import com.arthenica.ffmpegkit.FFmpegKit;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.util.Logger;

/**
 * Encodes the recorded 16-bit samples into an MP3 file: samples are kept in a raw PCM file beside
 * the target while recording, and stopEncoding hands that file to ffmpeg (libmp3lame) and removes it.
 */
public class Mp3Writer {
    private final File output;
    private final File raw;
    private final int sampleRate;
    private final int channels;
    private OutputStream out;
    private boolean stopped = false;

    public Mp3Writer(File output, int bufferSize, int sampleRate, int channels) throws IOException {
        this.output = output;
        this.raw = new File(output.getAbsolutePath() + ".raw");
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.out = new BufferedOutputStream(new FileOutputStream(raw), Math.max(bufferSize * 2, 4096));
    }

    public void start() {
    }

    /** Adds the first count samples (little-endian 16-bit). */
    public synchronized void addSamples(short[] samples, int count) {
        if (stopped) return;
        byte[] bytes = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            bytes[2 * i] = (byte) (samples[i] & 0xff);
            bytes[2 * i + 1] = (byte) ((samples[i] >> 8) & 0xff);
        }
        try {
            out.write(bytes);
        } catch (IOException e) {
            Logger.e("Mp3Writer", "write " + e.getMessage());
        }
    }

    /** Writes what is buffered to the raw file. */
    public synchronized void processPending() {
        if (stopped) return;
        try {
            out.flush();
        } catch (IOException e) {
            Logger.e("Mp3Writer", "flush " + e.getMessage());
        }
    }

    /** Closes the raw file and encodes it into the MP3 output. */
    public synchronized void stopEncoding() {
        if (stopped) return;
        stopped = true;
        try {
            out.close();
        } catch (IOException e) {
            Logger.e("Mp3Writer", "close " + e.getMessage());
        }
        FFmpegKit.executeWithArguments(new String[] {"-y", "-f", "s16le", "-ar", String.valueOf(sampleRate),
                "-ac", String.valueOf(channels), "-i", raw.getAbsolutePath(), "-codec:a", "libmp3lame",
                output.getAbsolutePath()});
        raw.delete();
    }
}
