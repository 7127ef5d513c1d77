/*
 * Fixed-capacity pools that hand out the most recently released instance first. A hash-code index
 * rejects an instance that is already pooled, and the synchronized variant runs acquire and
 * release under one private lock.
 */
package com.alvaza.utils.internal;

import android.util.SparseArray;

import android.util.Log;

/**
 * Pools of recycled objects.
 */
public final class ObjectPools {
    public static class ObjectPool<T> {
        /**
         * Slots 0 to size-1 hold the pooled instances, with the top at size-1; higher slots are
         * null.
         */
        private final Object[] pool;
        /**
         * Keyed by hashCode, so a different instance with an equal hash code counts as already
         * pooled.
         */
        private final SparseArray<T> hashIndex;

        private int size;

        /**
         * Creates a new instance.
         *
         * @param maxPoolSize The max pool size.
         */
        public ObjectPool(int maxPoolSize) {
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            this.pool = new Object[maxPoolSize];
            this.hashIndex = new SparseArray<>();
        }

        private boolean isInPool(T instance) {
            // Null can be pooled and has no hash code, so it is found by scanning the occupied
            // slots.
            if (instance == null) {
                for (int i = 0; i < size; i++) {
                    if (pool[i] == null) {
                        return true;
                    }
                }
                return false;
            }
            return hashIndex.get(instance.hashCode()) != null;
        }

        @SuppressWarnings("unchecked")
        public T acquire() {
            // Returns null both when the pool is empty and when the top slot holds a pooled null.
            if (size > 0) {
                final int lastPooledIndex = size - 1;
                T instance = (T) pool[lastPooledIndex];
                pool[lastPooledIndex] = null;
                size--;
                if (instance != null) {
                    hashIndex.remove(instance.hashCode());
                }
                return instance;
            }
            return null;
        }

        /**
         * Returns false when the instance is already pooled or the pool is full; in both cases the
         * pool does not keep it.
         */
        public boolean release(T instance) {
            if (isInPool(instance)) {
                Log.e("AlvaZa", "Already in the pool!");
                return false;
            }
            boolean result = false;
            if (size < pool.length) {
                pool[size] = instance;
                result = true;
                size++;
                if (instance != null) {
                    hashIndex.put(instance.hashCode(), instance);
                }
            }
            return result;
        }
    }

    public static class SynchronizedObjectPool<T> extends ObjectPool<T> {

        private final Object lock;

        public SynchronizedObjectPool(int maxPoolSize) {
            super(maxPoolSize);
            this.lock = new Object();
        }

        @Override
        public T acquire() {
            synchronized (lock) {
                return super.acquire();
            }
        }

        @Override
        public boolean release(T instance) {
            synchronized (lock) {
                return super.release(instance);
            }
        }
    }
}
