/*
 * Reports whether the device's OS brand, read by reflection from com.huawei.system.BuildEx, equals
 * "Harmony" ignoring case. Below API 29, or on any reflection failure, it returns false.
 */
package app.sdk

import android.os.Build

object HarmonyChecker {
    @JvmStatic
    fun isHarmonyOs(): Boolean {
        return try {
            if (Build.VERSION.SDK_INT < 29) return false
            val buildExClass = Class.forName("com.huawei.system.BuildEx")
            // The method is called as a static method; the class object passed as the receiver is
            // ignored.
            val osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass)
            "Harmony".equals(osBrand?.toString(), ignoreCase = true)
        } catch (_: Throwable) {
            false
        }
    }
}
