package app.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands out one WeChat API object per app id, registered with WeChat on first use.
 */
public class WeChatApiProvider {
    private static final WeChatApiProvider INSTANCE = new WeChatApiProvider();
    private IWXAPI api;
    private String appId;

    public static WeChatApiProvider getInstance() {
        return INSTANCE;
    }

    public synchronized IWXAPI getApi(Context context, String appId) {
        if (api == null || !appId.equals(this.appId)) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
            api.registerApp(appId);
            this.appId = appId;
        }
        return api;
    }
}
