package com.alvaza.internal.editor.modal;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.utils.BinaryWriter;
import com.alvaza.internal.effect.shader.CurveEncoder;
import com.alvaza.models.SpeedCurvePoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AudioObject extends M {
    public static final Parcelable.Creator<AudioObject> CREATOR = new Parcelable.Creator<AudioObject>() {
        @Override
        public AudioObject createFromParcel(Parcel source) {
            AudioObject object = new AudioObject();
            object.readFromParcel(source);
            return object;
        }

        @Override
        public AudioObject[] newArray(int size) {
            return new AudioObject[size];
        }
    };

    private long curveHash;
    private List<SpeedCurvePoint> curvePoints;

    private AudioObject() {
    }

    public AudioObject(AudioObject audio) {
        super(audio);
        curvePoints = audio.curvePoints == null ? null : new ArrayList<>(audio.curvePoints);
        curveHash = audio.curveHash;
    }

    /**
     * @param file the mix audio
     * @param mpTime this audio use time.
     */
    public AudioObject(String file, int mpTime) {
        setDuration(mpTime);
        setPath(file);
        setVolume(100);
        setPrimaryMode(2);
        setFlagEnabled(true);

    }

    /**
     * Packs primary mode in bits 0-7, secondary in 8-15 and easing from bit 16. Primary 2,
     * secondary 1, easing 0 gives 0x102.
     */
    private void setModes(int primaryMode, int secondaryMode, int easing) {
        native_setData(20,
                (long) (primaryMode | secondaryMode << 8 | easing << 16));
    }

    /**
     * Null clears the curve on the media. The writer is released on both paths.
     */
    static void applyCurve(M media, CurveSettings settings) {
        BinaryWriter out = BinaryWriter.create();
        if (settings != null) {
            settings.writeTo(out);
            media.native_setData(65538, out.toByteArray());
        } else
            media.native_setData(65538, null);
        out.release();
    }

    /**
     * Sends seconds as a marshalled float, then reads back a count followed by that many float
     * seconds. Each value becomes truncated ms, so 1.2345 becomes 1234. Returns null when no data
     * comes back or the count is 0 or less.
     */
    static int[] buildTimes(M media, float seconds) {
        int[] times = null;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeFloat(seconds);
            media.native_setData(4096,
                    parcel.marshall());

            byte[] raw = media.native_getByteArray(4096);

            if (raw != null) {
                parcel.unmarshall(raw, 0, raw.length);
                parcel.setDataPosition(0);

                int total = parcel.readInt();
                if (total > 0) {
                    times = new int[total];
                    for (int i = 0; i < total; i++)
                        times[i] = (int) (parcel.readFloat() * 1000);
                }
            }
        } finally {
            // Recycled in finally, so a failed read still returns the parcel to the pool.
            parcel.recycle();
        }
        return times;
    }

    /**
     * The hash filled by the encoder is also what computeDuration(false) reports while a curve is
     * set. Dirty bits 1 and 3 are marked only when it changes.
     */
    private void refreshCurve() {
        long hash = curveHash;
        List<SpeedCurvePoint> points = curvePoints;
        boolean available = points != null && points.size() > 0;
        if (available) {
            long[] hashOut = new long[]{0L};
            // The curve is encoded against the timeline duration, not the source duration.
            int proxyDur = computeDuration(true);
            native_setData(65544, CurveEncoder.encode(points, proxyDur, hashOut, false));
            curveHash = hashOut[0];
        } else
            curveHash = 0;
        if (hash != curveHash) {
            dirtyFlags.markDirty(1L);
            dirtyFlags.markDirty(3L);
        }
    }

    public byte getChannel() {
        return (byte) (native_getLong(4) & 0x000000FF);
    }

    public AudioObject setEasing(int expo) {
        // Values outside 0-2 fall back to 0 instead of being rejected.
        if (expo < 0 || expo > 2)
            expo = 0;
        setModes(getPrimaryMode(), getSecondaryMode(), expo);
        return this;
    }

    @Override
    public M copy() {
        return new AudioObject(this);
    }

    public int getSecondaryMode() {
        return (int) ((native_getLong(20) >> 8) & 0xff);
    }

    public int getPrimaryMode() {
        return (int) (native_getLong(20) & 0xff);
    }

    @Override
    protected int getType() {
        return 1;
    }


    @Override
    public void setDuration(int duration) {
        super.setDuration(duration);
        refreshCurve();
    }

    /**
     * Apply the curve settings and set the mix layer.
     *
     * @param layer    the mix layer
     * @param settings the curve settings, or null to clear them
     */
    public void setCurveLayer(int layer, CurveSettings settings) {
        applyCurve(this, settings);
        // Keeps the channel in the low byte and puts the layer from bit 8 up.
        native_setData(4,
                getChannel() | ((long) layer) << 8);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        super.readFromParcel(source);
    }

    @Override
    public void setPath(String file) {
        super.setPath(file);
    }

    /**
     * @param enabled If true, the flag bit is set, otherwise it is cleared.
     */
    public void setFlagEnabled(boolean enabled) {
        if (enabled)
            setFlagBit(8L);
        else
            clearFlagBit(8L);
    }


    /**
     * Set the curve data bytes.
     *
     * @param data the curve data
     */
    public void setCurveBytes(byte[] data) {
        native_setData(65545, data);
        dirtyFlags.markDirty(1L);
    }

    /**
     * Set mix channel
     *
     * @param layer [0-4]
     */
    public boolean setChannel(byte layer) {
        // Out-of-range layers leave the stored value alone and report false.
        if (layer < 0 || layer > 4)
            return false;
        native_setData(4,
                (long) (layer | getLayer() << 8));
        return true;
    }

    /**
     * Set this audio speed, range [0.1, 100].
     *
     * @param autoChangePitch the pitch flag stored with the speed
     */
    public boolean setSpeed(float speed, boolean autoChangePitch) {
        // The negated comparisons also reject NaN.
        if (!(speed >= 0.1) || !(speed <= 100))
            return false;
        float oldSpeed = getSpeed();
        boolean oldAutoChangePitch = ((native_getLong(19) >> 16) & 1L) == 1;
        long pitch = (autoChangePitch ? 1 : 0);
        // Stored as hundredths in 16 bits, truncated: 1.5 becomes 150 and 0.125 reads back as
        // 0.12. Bit 16 holds the pitch flag.
        long data = pitch << 16 | ((int) (speed * 100) & 0x000000FFFF);
        native_setData(19, data);
        // A fixed speed replaces any speed curve.
        boolean hadCurve = curvePoints != null && curvePoints.size() > 0;
        curvePoints = null;
        curveHash = 0;
        if (hadCurve)
            native_setData(65544, (byte[]) null);
        if (hadCurve || oldSpeed != speed || oldAutoChangePitch != autoChangePitch) {
            dirtyFlags.markDirty(1L);
            dirtyFlags.markDirty(3L);
        }
        return true;
    }

    /**
     * Set speed curve points; every time factor must lie in [0, 1].
     */
    public boolean setCurvePoints(List<SpeedCurvePoint> points) {
        boolean ok = true;
        // Points are copied into a new list. Null or empty clears the curve.
        if (points != null && points.size() > 0) {
            List<SpeedCurvePoint> dup = new ArrayList<>(points.size());
            for (SpeedCurvePoint p : points) {
                if (p.timeFactor < 0f || p.timeFactor > 1f) {
                    ok = false;
                    break;
                }
                dup.add(p);
            }
            points = dup;
        } else
            points = null;
        // One out-of-range factor rejects the whole list and clears the curve, not only that
        // point.
        if (!ok)
            points = null;
        curvePoints = points;
        refreshCurve();
        return ok;
    }

    public int[] buildTimes(float threshold) {
        return buildTimes(this, threshold);
    }

    public int getEasing() {
        return (int) ((native_getLong(20) >> 16) & 0xff);
    }

    @Override
    public boolean applyRange(int startTime, int endTime) {
        try {
            return super.applyRange(startTime, endTime);
        } finally {
            // Runs in finally, so the curve follows the new range even if super throws.
            refreshCurve();
        }
    }

    public int getVolume() {
        return native_getInteger(18);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public AudioObject setSecondaryMode(int mode) {
        if (mode < 0 || mode > 2)
            mode = 0;
        setModes(getPrimaryMode(), mode, getEasing());
        return this;
    }

    /**
     * Get mix layer.
     *
     * @return layer the mix layer x.
     */
    public int getLayer() {
        return (int) (native_getLong(4) >> 8);
    }

    public float getSpeed() {
        return (native_getLong(19) & 0xFFFF) / 100.0f;
    }

    @Override
    public M setRange(int start, int end) {
        return withRange(start, end);
    }

    public boolean setPrimaryMode(int mode) {
        boolean ok = true;
        // Unlike the other mode setters, this falls back to 2, still applies the value and returns
        // false.
        if (mode < 0 || mode > 2) {
            mode = 2;
            ok = false;
        }
        setModes(mode, getSecondaryMode(), getEasing());
        return ok;
    }

    @Override
    protected int computeDuration(boolean onTimeline) {

        if (onTimeline)
            return super.computeDuration(true);

        List<SpeedCurvePoint> points = curvePoints;
        boolean available = points != null && points.size() > 0;

        // With a curve set, the duration is the encoder's hash value, not source duration divided
        // by speed.
        if (available)
            return (int) curveHash;

        // A zero speed can come from an unset low word. The source duration is then returned
        // undivided. At speed 2.0, 10000 ms becomes 5000.
        if (getSpeed() != 0) {
            int absDur = super.computeDuration(false);
            return (int) (absDur / getSpeed());
        }
        return super.computeDuration(false);
    }

    public AudioObject withRange(int start, int end) {
        super.setRange(start, end);
        return this;
    }

    /**
     * @param volumeFactor the volume factor
     */
    public void setVolume(int volumeFactor) {
        native_setData(18, volumeFactor);
    }

    @Override
    public String toString() {
        return String.format("%s,factor(%d)", super.toString(),
                getVolume());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final class CurveSettings {
        private CurvePoint[] points;
        private CurvePoint[] keyframes;
        private double endScale = 1, midScale = 1, startScale = 1;
        private String label;
        private int[] indices;
        private float[] curveValues;
        private Easing easing;
        private float speed;

        public CurveSettings() {
            // Both arrays default to 31 entries, the minimum the setters accept.
            indices = new int[31];
            curveValues = new float[31];
        }

        public CurveSettings setMidScale(double midScale) {
            this.midScale = midScale;
            return this;
        }

        public CurveSettings setSpeed(float speed) {
            // Out of [0.01, 100], or NaN, the speed is stored as 0.
            if (!(speed >= 0.01) || !(speed <= 100))
                speed = 0;
            this.speed = speed;
            return this;
        }

        public CurveSettings setLabel(String label) {
            this.label = label;
            return this;
        }

        public CurveSettings setCurveValues(float[] curveValues) {
            // Shorter arrays are ignored and the previous values are kept. Longer ones are copied
            // whole.
            if (curveValues != null && curveValues.length >= 31)
                this.curveValues = Arrays.copyOf(curveValues, curveValues.length);
            return this;
        }

        public CurveSettings setIndices(int[] indices) {
            if (indices != null && indices.length >= 31)
                this.indices = Arrays.copyOf(indices, indices.length);
            return this;
        }

        public CurveSettings setPoints(CurvePoint[] points) {
            this.points = points;
            return this;
        }

        /**
         * Fixed layout: three scales, point count plus points, keyframe count plus keyframes, an
         * easing marker (1 followed by the data, or -1), speed, indices, curve values, label. An
         * empty array writes count 0.
         */
        void writeTo(BinaryWriter out) {
            out.write(startScale);
            out.write(midScale);
            out.write(endScale);

            if (points != null && points.length > 0) {
                out.write(points.length);
                for (CurvePoint p : points)
                    p.writeTo(out);
            } else
                out.write(0);

            if (keyframes != null && keyframes.length > 0) {
                out.write(keyframes.length);
                for (CurvePoint p : keyframes)
                    p.writeTo(out);
            } else
                out.write(0);

            if (easing != null) {
                out.write(1);
                easing.writeTo(out);
            } else
                out.write(-1);

            out.write(speed);
            out.write(indices);
            out.write(curveValues);

            out.write(label);
        }

        public CurveSettings setKeyframes(CurvePoint[] keyframes) {
            this.keyframes = keyframes;
            return this;
        }

        public static class Easing {
            private int strength;
            private int flags;
            private int type;
            private int curve;
            private int param1, param2;
            private String tag, name;
            private int steps;
            private int direction;

            /**
             * The write order differs from the field order, and the reader depends on this
             * sequence.
             */
            void writeTo(BinaryWriter out) {
                out.write(type);
                out.write(direction);
                out.write(name);
                out.write(tag);
                out.write(strength);
                out.write(curve);
                out.write(flags);
                out.write(param1);
                out.write(steps);
                out.write(param2);
            }
        }

        public static class CurvePoint {
            private float x, y;

            public CurvePoint(float x, float y) {
                this.x = x;
                this.y = y;
            }

            void writeTo(BinaryWriter o) {
                o.write(x);
                o.write(y);
            }
        }
    }
}
