// Stand-in for com.alvaza.base.lib.utils.CoreUtils of the "alvaza" SDK (vendor library, not served):
// the API-level checks its callers use.
package com.alvaza.base.lib.utils;

import android.os.Build;

public final class CoreUtils {
    private CoreUtils() {
    }

    /** True on Android 5.0 (API 21, Lollipop) and later. */
    public static boolean hasL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** True on Android 4.3 (API 18, Jelly Bean MR2) and later. */
    public static boolean hasJELLY_BEAN_MR2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
