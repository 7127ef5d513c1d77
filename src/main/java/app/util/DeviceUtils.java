/*
 * Reads device traits: tablet size class from the physical display mode, fold support through a
 * reflected vendor feature query, the model name and screen interactivity. The checks return false
 * when their data is unavailable.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.Display;

import com.blankj.utilcode.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceUtils {

    /**
     * @return 判断是否为平板设备，如果为平板 则返回true，否则false
     */
    public static boolean isTablet(Activity activity) {
        if (activity == null) {
            return false;
        }

        Display display = activity.getWindowManager().getDefaultDisplay();
        boolean isTablet = false;
        //size计算 Android 6.0 以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int height = display.getMode().getPhysicalHeight();
            int weight = display.getMode().getPhysicalWidth();
            float dm = activity.getResources().getConfiguration().densityDpi;
            // Converts the shorter physical side to dp. For example, 1080 px at 420 dpi gives 411
            // (phone), and 1600 px at 320 dpi gives 800, which is a tablet because it is 600 or
            // more.
            int size = (int) (Math.min(height, weight) / dm * 160);
            isTablet = size >= 600;
        }

        return isTablet;
    }

    /**
     * @return 判断是否为折叠屏, true: 是折叠屏
     */
    public static boolean isFoldScreen() {
        boolean result = false;
        try {
            // The class and its methods are found by reflection; on devices without them the
            // exception is printed and false is returned.
            Class clazz = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Method method = clazz.getMethod("getInstance");
            Object object = method.invoke(null);
            Method foldMethod = clazz.getDeclaredMethod("hasFeature", String.class);
            Object resultInvoke = foldMethod.invoke(object, "oplus.hardware.type.fold");
            // A null or non-Boolean reply also leaves the result false.
            if (resultInvoke instanceof Boolean) {
                result = (boolean) resultInvoke;
            }
        } catch (ClassNotFoundException | NoSuchMethodException |
                 InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 是否为不支持的机型
     */

    public static boolean isUnsupportedDevice() {
        return false;
    }

    /** The device's model name, e.g. "V1901A". */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static boolean isScreenOff() {
        PowerManager pm = (PowerManager) Utils.getApp().getSystemService(Context.POWER_SERVICE);
        if (pm == null) return false;
        // The screen counts as off whenever the device is not interactive.
        return !pm.isInteractive();
    }
}
