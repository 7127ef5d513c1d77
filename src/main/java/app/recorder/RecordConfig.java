/*
 * Holds recording settings that RecSdkManager2.startRecord sends to the service as a serialized
 * Intent extra. Sample rate, channels, buffer size and bit depth live in one four-slot array,
 * which reset fills at construction. Gain, speed, offset, volume, music type and label are plain
 * fields.
 */
package app.recorder;

import com.alvaza.models.MusicFilterType;

import java.io.Serializable;

/// 录音配置
public class RecordConfig implements Serializable {

    private int gain = 100;
    private int speed = 1;
    /**
     * Defaults to -1; music type and label start as null.
     */
    private int offsetMs = -1;

    private int volume = 100;
    private MusicFilterType musicType;
    private String label;

    // 0: 采样率, 1: 声道数, 2: 缓冲区大小, 3: 位深
    private int[] params = new int[4];

    public RecordConfig() {
        reset();
    }

    public int getGain() {
        return gain;
    }

    public int getSpeed() {
        return speed;
    }

    public int getBitDepth() {
        return params[3];
    }

    public int getBufferSize() {
        return params[2];
    }

    public int getSampleRate() {
        return params[0];
    }

    public int getVolume() {
        return volume;
    }

    public MusicFilterType getMusicType() {
        return musicType;
    }

    public int getOffsetMs() {
        return offsetMs;
    }

    public int getChannels() {
        return params[1];
    }

    public String getLabel() {
        return label;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setBitDepth(int bitDepth) {
        params[3] = bitDepth;
    }

    public void setBufferSize(int bufferSize) {
        params[2] = bufferSize;
    }

    /**
     * Restores only the four array settings; gain, speed, offset, volume, music type and label
     * keep their current values.
     */
    public void reset() {
        setSampleRate(44100);
        setBufferSize(16384);
        setChannels(2);
        setBitDepth(16);
    }

    public void setMusicType(MusicFilterType musicType) {
        this.musicType = musicType;
    }

    public void setSampleRate(int sampleRate) {
        this.params[0] = sampleRate;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setOffsetMs(int offsetMs) {
        this.offsetMs = offsetMs;
    }

    // 声道数限制为 1 或 2
    public void setChannels(int channels) {
        // Clamp example: 0 becomes 1, 5 becomes 2, and 2 stays 2.
        this.params[1] = Math.max(1,Math.min(2,channels));
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
