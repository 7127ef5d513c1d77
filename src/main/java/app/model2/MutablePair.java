/*
 * Reusable two-slot holder: set replaces both values at once, so one instance can be refilled
 * instead of allocating a new pair.
 */
package app.model2;

import android.util.Pair;

public class MutablePair<T> {

    T first;
    T second;

    public void set(T first, T second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair p = (Pair) o;
        return equalsNullSafe(p.first, first) && equalsNullSafe(p.second, second);
    }
    private static boolean equalsNullSafe(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    @Override
    public int hashCode() {
        // XOR of the two element hashes, with null counting as 0, so swapping first and second
        // yields the same hash.
        return ((first == null) ? 0 : first.hashCode()) ^ ((second == null) ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + String.valueOf(first) + " "
                + String.valueOf(second) + "}";
    }
}
