package audio.wav;

import java.io.IOException;
import java.io.RandomAccessFile;

import wav.WavHeader;

/**
 * Writes 16-bit PCM into a WAV file: a 44-byte header first (sizes 0), the samples after it, and on
 * close the header again with the RIFF and data sizes of what was written.
 */
public class WavWriter {

    /** The stream's format: sample rate, channel count, and the bit-rate value the recorder gives. */
    public static class Config {
        int sampleRate = 16000;
        int bitRate = 16;
        int channels = 1;

        public static Config create() {
            return new Config();
        }

        public Config setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        /** Kept as given; the samples are always written as 16-bit PCM. */
        public Config setBitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public Config setChannels(int channels) {
            this.channels = channels;
            return this;
        }
    }

    private static final int BITS_PER_SAMPLE = 16;

    private final RandomAccessFile file;
    private final Config config;
    private int dataSize = 0;

    public WavWriter(String path, Config config) throws IOException {
        this.config = config;
        this.file = new RandomAccessFile(path, "rw");
        file.setLength(0);
        file.write(header());
    }

    public void write(byte[] data, int offset, int length) throws IOException {
        file.write(data, offset, length);
        dataSize += length;
    }

    /** Rewrites the header with the final sizes and closes the file. */
    public void close() throws IOException {
        try {
            file.seek(0);
            file.write(header());
        } finally {
            file.close();
        }
    }

    private byte[] header() throws IOException {
        WavHeader h = new WavHeader();
        h.chunkSize = 36 + dataSize;
        h.subChunk1Size = 16;
        h.audioFormat = 1;
        h.numChannels = (short) config.channels;
        h.sampleRate = config.sampleRate;
        h.blockAlign = (short) (config.channels * BITS_PER_SAMPLE / 8);
        h.byteRate = config.sampleRate * h.blockAlign;
        h.bitsPerSample = BITS_PER_SAMPLE;
        h.dataSize = dataSize;
        return h.toBytes();
    }
}
