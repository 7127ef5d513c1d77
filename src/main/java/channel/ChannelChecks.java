/*
 * Answers questions about the install channel and the device language, using the app-wide context
 * where no context is passed in. Channel checks go through ChannelResolver.getChannel and treat a
 * null or empty channel as no match. isTouTiaoChannel and getTouTiaoChannelSuffix both key on the
 * "TouTiao" prefix.
 */
package channel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.prefs3.AppContext;

import java.util.Locale;

public class ChannelChecks {

    public static boolean isDomesticAdChannel() {
        // The resolved channel is logged at error level on every call.
        String channel = ChannelResolver.getChannel(AppContext.INSTANCE.getContext());
        Log.e("MGC", "渠道名称:" + channel);
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        // "TouTiao" matches as a prefix, so a name such as "TouTiao2" counts. The other names must
        // match exactly, including case.
        return channel.startsWith("TouTiao")//头条系渠道
                || "DouYin".equals(channel)//抖音渠道
                || "CPC".equals(channel)
                || "Solnero".equals(channel)
                || "KuaiShou".equals(channel);
    }

    public static boolean isChineseLocale() {
        boolean isChina = false;
        String lang = AppContext.INSTANCE.getContext().getResources().getConfiguration().locale.getLanguage().toLowerCase(Locale.ROOT);
        // contains is used on the lower-cased language code, so any code with "zh" in it counts as
        // Chinese.
        if (lang.contains("zh")) {
            isChina = true;
        }
        return isChina;
    }

    public static boolean isTouTiaoChannel(Context context) {
        String channel = ChannelResolver.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        return channel.startsWith("TouTiao");
    }

    public static String getTouTiaoChannelSuffix(Context context) {
        String channel = ChannelResolver.getChannel(context);
        String result = "";
        if (!TextUtils.isEmpty(channel) && channel.startsWith("TouTiao")) {
            // replace removes every occurrence of "TouTiao", not only the prefix. For example,
            // "TouTiao12" gives "12", and any other channel gives "".
            result = channel.replace("TouTiao", "");
        }
        return result;
    }

    public static boolean isFeatureDisabled() {
        return false;
    }

}
