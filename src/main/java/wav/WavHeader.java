/*
 * Serializes a WAV header. The public fields hold every value, and toBytes lays them out between
 * the fixed RIFF, WAVE, fmt and data tags through two little-endian helpers. No field is computed
 * or checked here.
 */
package wav;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The 44-byte header of a PCM WAV file (RIFF, "fmt " and "data" chunks), all numbers little-endian.
 * The caller fills the fields; toBytes writes them in the canonical order.
 */
public class WavHeader {
    public int chunkSize;
    public int subChunk1Size;
    public short audioFormat;
    public short numChannels;
    public int sampleRate;
    public int byteRate;
    public short blockAlign;
    public short bitsPerSample;
    public int dataSize;

    /**
     * The output is always 44 bytes: four 4-byte tags, five ints and four shorts, written in field
     * order. chunkSize, byteRate and blockAlign are written exactly as set, so the caller derives
     * them; for 16 kHz mono 16-bit audio that is byteRate 32000 and blockAlign 2.
     */
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(44);
        out.write(new byte[] {'R', 'I', 'F', 'F'});
        writeInt(out, chunkSize);
        out.write(new byte[] {'W', 'A', 'V', 'E'});
        out.write(new byte[] {'f', 'm', 't', ' '});
        writeInt(out, subChunk1Size);
        writeShort(out, audioFormat);
        writeShort(out, numChannels);
        writeInt(out, sampleRate);
        writeInt(out, byteRate);
        writeShort(out, blockAlign);
        writeShort(out, bitsPerSample);
        out.write(new byte[] {'d', 'a', 't', 'a'});
        writeInt(out, dataSize);
        return out.toByteArray();
    }

    /**
     * Writes the lowest byte first, so 44100 (0xAC44) comes out as 0x44, 0xAC, 0x00, 0x00. Masking
     * each shifted value keeps negative numbers to one byte each.
     */
    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
        out.write((v >> 16) & 0xff);
        out.write((v >> 24) & 0xff);
    }

    private static void writeShort(ByteArrayOutputStream out, short v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }
}
