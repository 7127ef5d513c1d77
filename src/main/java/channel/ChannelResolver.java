/*
 * Resolves the distribution channel name. The sensors SDK's ChannelUtil is asked first, and only a
 * null or empty answer falls back to the SENSORS_CHANNEL entry in the app's manifest meta-data.
 * The vendor checks compare that resolved name case-insensitively, so they follow the same lookup
 * order.
 */
package channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.solnero.sensors.utils.ChannelUtil;

import app.util.Logger;

public class ChannelResolver {

    public static String getChannel(Context context) {
        String channel = ChannelUtil.getChannel(context);
        // A non-empty SDK value always wins, so the meta-data is read only when the SDK has no
        // channel.
        if (channel != null && !channel.isEmpty()) {
            return channel;
        }
        return getAppMetaData(context, "SENSORS_CHANNEL");
    }

    public static String getAppMetaData(Context ctx, String key) {
        // Returns null without touching the package manager when the context is null or the key is
        // empty.
        if (ctx == null || TextUtils.isEmpty(key)) {
            Logger.d("ChannelUtil", "getAppMetaData return null " + key);
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                // GET_META_DATA is needed for the metaData bundle to be filled. The bundle is
                // still null when the manifest declares no meta-data.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo.metaData != null) {
                    resultData = applicationInfo.metaData.getString(key);
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged and swallowed, which leaves the result null.
            Logger.d("ChannelUtil", "channelNumber " + e);
        }
        // The result is logged at error level on every lookup, null included.
        Logger.e("ChannelUtil", "getAppMetaData " + resultData);
        return resultData;
    }


    public static boolean isHuawei(Context context) {
        // equalsIgnoreCase returns false for a null channel, so an unresolved channel matches no
        // vendor.
        return "huawei".equalsIgnoreCase(getChannel(context));
    }

    public static boolean isOppo(Context context) {
        return "oppo".equalsIgnoreCase(getChannel(context));
    }


}
