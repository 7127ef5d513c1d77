/*
 * Keeps a synchronized list of long keys, each packing a type with a flag shifted 16 bits above
 * it, and hands the list out once as bytes. add packs the pair, ignores duplicates, and lets a
 * type-5 key cancel a stored type-4 key with the same flag instead of being added. serialize
 * writes the flag and the list, then empties it.
 */
package com.alvaza.internal.effect.cache;

import com.alvaza.internal.editor.utils.BinaryWriter;

import java.util.ArrayList;

/**
 * Collects keys whose low 16 bits hold a type and whose upper bits hold a flag.
 */
public class KeyCache {
    private ArrayList<Long> keys = new ArrayList<>();

    public synchronized void clear() {
        keys.clear();
    }

    public synchronized boolean hasType(int type) {
        for (long key : keys) {
            // Only the low 16 bits are compared, so a key of 0x30004 (flag 3, type 4) matches type
            // 4.
            if ((key & 0xffff) == type) {
                return true;
            }
        }

        return false;
    }

    public synchronized boolean add(long type) {
        return add(type, 0);
    }

    public synchronized boolean add(long type, int flag) {
        // Flag 2 with type 4 gives the key 0x20004.
        long flagBits = ((long) flag) << 16;
        Long key = type | flagBits;

        // A type-5 key cancels a pending type-4 key with the same flag.
        if (type == 5L) {
            Long pending = 4L | flagBits;
            if (keys.contains(pending)) {
                // pending is a Long, so this calls remove(Object) and deletes the matching key
                // rather than the element at an index.
                keys.remove(pending);
                return true;
            }
        }

        // A duplicate still reports success but is not stored twice.
        if (keys.contains(key)) {
            return true;
        }

        return keys.add(key);
    }

    public synchronized byte[] serialize(boolean flag) {
        BinaryWriter data = BinaryWriter.obtain();
        try {
            // Returns null only when the list is empty and the flag is false; with the flag set,
            // an empty list is still written.
            if (keys.size() <= 0 && !flag) {
                return null;
            }

            data.write(flag);
            data.write(keys);

            // Clearing here means each stored key is emitted by only one serialize call.
            clear();
            return data.toByteArray();
        } finally {
            data.recycle();
        }
    }
}
