// Stand-in for com.alvaza.base.lib.utils.CoreUtils of the "alvaza" SDK (vendor library, not served):
// the API-level check its callers use.
package com.alvaza.base.lib.utils;

import android.os.Build;

public final class CoreUtils {
    private CoreUtils() {
    }

    /** True on Android 5.0 (API 21, Lollipop) and later. */
    public static boolean hasL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
