// Stand-in for the company-internal JNI wrapper com.hd.webrtc.HdWebRtcJni (WebRTC noise suppression,
// native library not available). Same calls, done in Java with a plain noise gate: the noise floor
// is tracked from the quietest frames and each frame is scaled down by how little it rises above it.
package com.hd.webrtc;

public final class HdWebRtcJni {

    private HdWebRtcJni() {}

    /** Smallest noise floor the tracker allows (in 16-bit sample units). */
    private static final double MIN_NOISE = 30.0;
    /** How fast the floor rises when frames get louder (it falls at once on a quieter frame). */
    private static final double RISE = 1.02;

    private static double noiseFloor = -1;
    private static double gain = 1.0;

    /** Starts a suppression session; returns 0. */
    public static synchronized int nativeWebRtcNsInit(int sampleRate) {
        noiseFloor = -1;
        gain = 1.0;
        return 0;
    }

    /**
     * Processes the first length samples of in and returns a new array of that length with the
     * noise attenuated.
     */
    public static synchronized short[] nativeWebRtcNsProcess(int sampleRate, int length, short[] in) {
        int n = Math.min(length, in.length);
        short[] out = new short[n];
        if (n == 0) {
            return out;
        }
        double sum = 0;
        for (int i = 0; i < n; i++) {
            sum += (double) in[i] * in[i];
        }
        double rms = Math.sqrt(sum / n);
        if (noiseFloor < 0 || rms < noiseFloor) {
            noiseFloor = Math.max(rms, MIN_NOISE);
        } else {
            noiseFloor = Math.max(noiseFloor * RISE, MIN_NOISE);
            noiseFloor = Math.min(noiseFloor, Math.max(rms, MIN_NOISE));
        }
        // Frames near the floor are mostly noise: gain goes to 0 at 1.5x the floor, 1 at 4x.
        double ratio = rms / noiseFloor;
        double target = Math.max(0.0, Math.min(1.0, (ratio - 1.5) / 2.5));
        double start = gain;
        for (int i = 0; i < n; i++) {
            double g = start + (target - start) * (i + 1) / n;
            long v = Math.round(in[i] * g);
            out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
        }
        gain = target;
        return out;
    }

    /** Ends the session; returns 0. */
    public static synchronized int nativeWebRtcNsFree() {
        noiseFloor = -1;
        gain = 1.0;
        return 0;
    }
}
