/*
 * Bit-mask helpers: hasBit is true when flags shares any set bit with the mask, and isFlagSet
 * tests the lowest bit.
 */
package app.util.bits;

public class BitFlags {

    public static boolean hasBit(int flags, int bit) {
        return (flags & bit) != 0;
    }

    public static boolean isFlagSet(int mLayoutDirection) {
        return hasBit(mLayoutDirection, 1);
    }
}
