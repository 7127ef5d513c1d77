// Stand-in for com.alvaza.internal.editor.utils.BinaryWriter of the "alvaza" editing SDK (binary not served):
// the pooled byte buffer its parcel classes (KeyCache, TextureResource, AudioWaveData) write and read, on android.os.Parcel.
package com.alvaza.internal.editor.utils;

import android.os.Parcel;

import java.util.List;

public final class BinaryWriter {
    private final Parcel parcel;

    private BinaryWriter(Parcel parcel) {
        this.parcel = parcel;
    }

    public static BinaryWriter obtain() {
        return new BinaryWriter(Parcel.obtain());
    }

    public void write(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public void write(int value) {
        parcel.writeInt(value);
    }

    public void write(long value) {
        parcel.writeLong(value);
    }

    public void write(String value) {
        parcel.writeString(value);
    }

    /** The count, then each value. */
    public void write(List<Long> values) {
        parcel.writeInt(values.size());
        for (long value : values) {
            parcel.writeLong(value);
        }
    }

    public byte[] toByteArray() {
        return parcel.marshall();
    }

    /** Loads bytes to read from their start. */
    public void load(byte[] data, int offset, int length) {
        parcel.unmarshall(data, offset, length);
        parcel.setDataPosition(0);
    }

    public int readInt() {
        return parcel.readInt();
    }

    public void recycle() {
        parcel.recycle();
    }
}
