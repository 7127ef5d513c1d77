package app.recorder;

/**
 * What a recording loop reports while it reads the microphone: elapsed time, level and each block
 * of 16-bit PCM bytes.
 */
public interface RecordCallback {
    void notifyTime(long time);

    void notifyVolume(double volume);

    void notifyBytes(byte[] bytes);
}
