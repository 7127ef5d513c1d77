package com.welbevel.utilslib.utils;

import android.os.Build;

/** Checks about the system the app runs on. */
public final class SystemUtils {
    private SystemUtils() {
    }

    /** The system's "display over other apps" page for one app (Settings.ACTION_MANAGE_OVERLAY_PERMISSION) exists from Android 6.0 on. */
    public static boolean shouldOpenOverlaySettings() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
