package app.net;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Whether the installed WeChat is new enough for the open SDK's requests.
 */
public class WeChatApiSupport {
    public static boolean isApiSupported(Context context) {
        return WXAPIFactory.createWXAPI(context.getApplicationContext(), null, false)
                .getWXAppSupportAPI() >= Build.OPENID_SUPPORTED_SDK_INT;
    }
}
