/*
 * Builds an OS version label. On devices whose reflected brand reads Harmony it prefers a
 * reflected system property; otherwise it prefixes "Android " to DeviceInfo.getAndroidVersion().
 * Both reflective lookups catch every Throwable, so unsupported devices fall back to the Android
 * label.
 */
package app.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class OsVersion {
    /**
     * 获取操作系统版本
     */
    public static String getOsVersion() {
        // 获取原生 Android 系统非内核版本号
        if (isHarmonyOs()) {
            return getHarmonyVersion("hw_sc.build.platform.version", "Android " + DeviceInfo.getAndroidVersion());
        } else {
            return "Android " + DeviceInfo.getAndroidVersion();
        }
    }

    private static String getHarmonyVersion(String key, String defaultValue) {
        String value = defaultValue;
        try {
            @SuppressLint("PrivateApi") Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            // get is static, so the receiver is ignored. A value such as "2.0.0" becomes
            // "HarmonyOS 2.0.0", while a null or empty value keeps the Android default.
            value = (String) get.invoke(c, key);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            } else {
                value = "HarmonyOS " + value;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return value;
    }

    public static boolean isHarmonyOs() {
        try {
            @SuppressLint("PrivateApi") Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);

            // The comparison ignores case; a null brand throws on toString and lands in the catch,
            // giving false.
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }
}
