// Stand-in for com.alvaza.base.lib.utils.OSUtil of the "alvaza" SDK (vendor library, not served): tells
// the vendor system from Build.MANUFACTURER.
package com.alvaza.base.lib.utils;

import android.os.Build;

public final class OSUtil {
    private OSUtil() {
    }

    private static boolean maker(String... names) {
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        for (String n : names) if (m.contains(n)) return true;
        return false;
    }

    public static boolean is360() { return maker("360", "qiku"); }

    public static boolean isEmui() { return maker("huawei", "honor"); }

    public static boolean isMiui() { return maker("xiaomi", "redmi"); }

    public static boolean isSmartisan() { return maker("smartisan"); }

    public static boolean isFlyme() { return maker("meizu"); }

    public static boolean isOppo() { return maker("oppo"); }

    public static boolean isVivo() { return maker("vivo"); }
}
