// Stand-in for com.alvaza.base.lib.utils.DeviceSupportUtils of the "alvaza" SDK (binary not served):
// the device's preferred ImageReader format that ExImageReader probes first.
package com.alvaza.base.lib.utils;

import android.graphics.PixelFormat;

public final class DeviceSupportUtils {
    private DeviceSupportUtils() {
    }

    /** The stand-in holds no per-device table: RGBA_8888, the first format ExImageReader falls back to. */
    public static int getImageReaderFormat() {
        return PixelFormat.RGBA_8888;
    }
}
