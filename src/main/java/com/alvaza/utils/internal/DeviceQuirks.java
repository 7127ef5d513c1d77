/*
 * Holds a fixed table of device profiles, filled statically, and writes the matching profile's
 * width and height into a MediaSize. The size is first reset to 0x0, so a device that matches no
 * profile ends with 0x0.
 */
package com.alvaza.utils.internal;

import android.os.Build;
import android.text.TextUtils;

import com.alvaza.internal.editor.modal.MediaSize;

import java.util.ArrayList;

/**
 * 用于极小数量已知缺陷型设备进行的专属修复
 */
public class DeviceQuirks {
    private static ArrayList<DeviceProfile> profiles = new ArrayList<>();

    static {
        profiles.add(new DeviceProfile(1, 512, "Xiaomi", "MI 9", "cepheus", 28));
    }

    /**
     * 应用当前设备已有缺陷相对应修理方式
     *
     * @param size 需要设置的尺寸信息
     */
    public static void apply(MediaSize size) {
        // The reset happens before matching. The loop never breaks, so if several profiles
        // matched, the last one in the list would set the final size.
        size.setSize(0, 0);
        for (DeviceProfile p : profiles) {
            if (Build.VERSION.SDK_INT == p.sdkInt) {
                // A profile matches only on the exact SDK level plus manufacturer, model and
                // product, with each string compared case-insensitively.
                if (TextUtils.equals(p.manufacturer.toLowerCase(), Build.MANUFACTURER.toLowerCase())
                        && TextUtils.equals(p.model.toLowerCase(), Build.MODEL.toLowerCase())
                        && TextUtils.equals(p.product.toLowerCase(), Build.PRODUCT.toLowerCase())) {
                    size.setSize(p.width, p.height);
                }
            }
        }
    }

    private static class DeviceProfile {
        public final int width;
        public final int height;
        public final String model;
        public final String manufacturer;
        public final String product;
        public final int sdkInt;

        public DeviceProfile(int width, int height, String manufacturer, String model, String product, int sdkInt) {
            this.width = width;
            this.height = height;
            this.model = model;
            this.manufacturer = manufacturer;
            this.product = product;
            this.sdkInt = sdkInt;
        }
    }
}
