package app.util;

import android.os.Build;

/** Facts about the device the app reports (to the backend and on the about page). */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** The Android release, e.g. "15". */
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The phone's brand, e.g. "google". */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /** The model code, e.g. "Pixel 8". */
    public static String getModelCode() {
        return Build.MODEL;
    }
}
