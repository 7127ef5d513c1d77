/*
 * Decodes a byte array into a list of wave points, each holding the minimum and maximum of the
 * left and right channels. The stream starts with an int count, followed by four ints per point
 * that WavePoint.read consumes in its own field order. The reader is taken from a pool and
 * recycled in a finally block, so it is released even if decoding throws. getWavePoints returns
 * the stored list itself.
 */
package com.alvaza.internal.effect.shader;

import com.alvaza.internal.editor.utils.BinaryWriter;
import com.alvaza.models.AudioWavePointInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AudioWaveData implements AudioWavePointInfo {
    private List<AudioWavePoint> points;

    /**
     * data must not be null; a count of zero or less leaves an empty list.
     */
    public AudioWaveData(byte[] data) {
        BinaryWriter name = BinaryWriter.obtain();
        try {
            name.load(data, 0, data.length);
            int count = name.readInt();
            points = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                WavePoint point = new WavePoint().read(name);
                points.add(point);
            }
        } finally {
            name.recycle();
        }
    }

    @Override
    public int getCount() {
        return points.size();
    }

    @Override
    public List<AudioWavePoint> getWavePoints() {
        return points;
    }

    public static class WavePoint implements AudioWavePoint {
        private int leftMin;
        private int rightMin;
        private int leftMax;
        private int rightMax;

        public WavePoint() {
        }

        /**
         * Reads in the order left minimum, right minimum, left maximum, right maximum, which must
         * match the byte layout; returning this lets the constructor create and fill a point in
         * one expression.
         */
        public WavePoint read(BinaryWriter name) {
            leftMin = name.readInt();
            rightMin = name.readInt();
            leftMax = name.readInt();
            rightMax = name.readInt();
            return this;
        }

        @Override
        public int getLeftCHMaximum() {
            return leftMax;
        }

        @Override
        public int getLeftCHMinimum() {
            return leftMin;
        }

        @Override
        public int getRightCHMaximum() {
            return rightMax;
        }

        @Override
        public int getRightCHMinimum() {
            return rightMin;
        }

        @Override
        public String toString() {
            // Both minima are printed before both maxima, each as a left,right pair.
            return String.format(Locale.getDefault(),
                    "AudioWavePoint: Minimum(%d,%d),Maximum(%d,%d)",
                    leftMin, rightMin, leftMax, rightMax);
        }
    }
}
