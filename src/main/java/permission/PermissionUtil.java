/*
 * Checks, requests and inspects runtime permissions. notifyPermissionResult joins a grant check,
 * done by hasAppPermissions through PermissionUtils.isGranted, with a rationale scan into one
 * PermissionGrantCallback call tagged with the caller's key. checkPermissions is the same call
 * with a fixed key. requestPermissions hands the request to ActivityCompat, and the answer arrives
 * in the activity's result callback, not here. openAppSettings opens this app's system details
 * page, where the user can change permissions by hand.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.PermissionUtils;

import app.prefs3.AppContext;
import app.util.Logger;

public class PermissionUtil {

    /**
     * 检测权限
     */
    public static void checkPermissions(Activity activity, PermissionGrantCallback callback, String[] permissions) {
        // Every result from this entry point carries 9999999 as its requestCode.
        notifyPermissionResult(activity, callback, permissions, 9999999);
    }

    public static void notifyPermissionResult(Activity activity, PermissionGrantCallback callback, String[] permissions, int key) {
        Logger.e("PermissionUtil", "getNecessaryPermissionsGrantResult " + key);
        // Both values are computed even when callback is null, because the null check comes after
        // them.
        boolean granted = PermissionUtil.hasAppPermissions(permissions);
        boolean neverShowAgain = PermissionUtil.isNeverShowAgain(activity, permissions);
        if (callback != null) {
            Logger.e("PermissionUtil", "getPermissionGrantResult granted:" + granted + " neverShowAgain:" + neverShowAgain);
            callback.onPermissionResult(key, granted, neverShowAgain);
        }
    }


    public static boolean isNeverShowAgain(Activity activity, String[] permissions) {
        Logger.e("PermissionUtil", "isAnyPermissionNeverShowAgain ");
        // Returns false as soon as one permission should show a rationale, and true otherwise,
        // including for an empty array. The platform also reports no rationale for a permission
        // never requested, so true here does not by itself mean the user blocked the prompt.
        for (String permission : permissions) {
            boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if (shouldShowRequestPermissionRationale) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否已授予权限
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // The result comes from PermissionUtils.isGranted with the permissions only.
        return PermissionUtils.isGranted(permissions);
    }


    public static boolean hasAppPermissions(String[] permissions) {
        // Uses the application context from AppContext, so callers need no context of their own.
        return hasPermissions(AppContext.INSTANCE.getContext(), permissions);
    }


    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        Logger.e("PermissionUtil", "requestPermission " + requestCode);
        // The result comes back later, through the activity's onRequestPermissionsResult, with
        // this requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }


    public static void openAppSettings(Context context) {
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application context,
        // start the settings screen.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package: URI with this app's package name points the settings screen at this app.
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Does nothing when no activity can handle the intent, so startActivity never throws
        // ActivityNotFoundException here.
        if (localIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(localIntent);
        }
    }
}
