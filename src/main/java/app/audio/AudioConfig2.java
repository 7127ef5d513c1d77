/*
 * Holds fixed recording parameters: 1600 samples per period at a 16 kHz rate, and a channel count
 * derived from bit depth. The recorder model reads the period size and channel count from here to
 * size its buffers and writers.
 */
package app.audio;

/**
 * 录音相关的音频参数与工具方法.
 */
public class AudioConfig2 {

    /**
     * 每个录音周期的采样点数量。
     */
    private static int periodSamples = 1600;

    /**
     * 16kHz 采样率下每秒的录音周期数。
     */
    public static int getFrameIntervalMs() {
        // Integer division: 16000 / 1600 gives 10 periods per second. A period size that does not
        // divide 16000 evenly would be truncated.
        return 16000/periodSamples;
    }

    /**
     * 默认的通道数（根据 16 位位深推导）。
     */
    public static int getDefaultChannelCount() {
        return getChannelCountForBits(16);
    }

    /**
     * 每个录音周期的采样点数量。
     */
    public static int getPeriodSize() {
        return periodSamples;
    }

    /**
     * 根据位深推导通道数。
     *
     * @param bitsPerSample 每个采样点的位深
     * @return 对应的通道数，16 位返回 1，其余返回 2
     */
    public static int getChannelCountForBits(int bitsPerSample) {
        return bitsPerSample == 16 ? 1 : 2;
    }

    public static double getDefaultGain() {
        return 10;
    }
}
