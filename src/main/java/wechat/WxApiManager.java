package wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Holds the one WeChat API instance of the app. */
public class WxApiManager {

    private static final WxApiManager INSTANCE = new WxApiManager();

    private IWXAPI api;

    public static WxApiManager getInstance() {
        return INSTANCE;
    }

    /** Creates the API for appId, registers the app with WeChat and keeps it. */
    public IWXAPI createApi(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
        return api;
    }

    /** The API made by createApi, or null before that. */
    public IWXAPI getApi() {
        return api;
    }
}
