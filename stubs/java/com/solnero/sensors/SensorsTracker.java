/*
 * Sends each app event to the Sensors Data SDK under its HdEvent constant's name. Before sending,
 * it merges in any matching context properties and appends a line to the local TrackLogger.
 * Properties come either from a bean's fields through HdBean.toProperties or from key-value pairs
 * built by props, with enums stored by name. Only trackLogin and trackOAID also set user profile
 * data.
 */
package com.solnero.sensors;

import android.app.Application;
import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.solnero.sensors.bean.HdBean;
import com.solnero.sensors.bean.HdCashier;
import com.solnero.sensors.bean.HdClick;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdEvent;
import com.solnero.sensors.bean.HdFile;
import com.solnero.sensors.bean.HdLoginResult;
import com.solnero.sensors.bean.HdLoginType;
import com.solnero.sensors.bean.HdOrder;
import com.solnero.sensors.bean.HdPayment;
import com.solnero.sensors.bean.HdShare;
import com.solnero.sensors.bean.HdTaskResult;
import com.solnero.sensors.bean.HdView;
import com.solnero.sensors.bean.SensorsUserProfile;
import com.solnero.sensors.inter.OCPCCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stand-in for the company analytics wrapper com.solnero.sensors (not served by any registry),
 * written from the app's calls. Events go to the real Sensors Data SDK (SensorsDataAPI), which
 * sends nothing without a configured server.
 */
public class SensorsTracker {
    private final TrackLogger trackLogger;
    private boolean adsAnalysMode;

    SensorsTracker(Context context, boolean isDebug, UrlManager urlManager) {
        trackLogger = new TrackLogger(context);
        SAConfigOptions options = new SAConfigOptions(urlManager.getServerUrl());
        options.enableLog(isDebug);
        SensorsDataAPI.startWithConfigOptions(context, options);
    }

    public TrackLogger getTrackLogger() {
        return trackLogger;
    }

    public void isOpenAdsAnalysMode(boolean open) {
        adsAnalysMode = open;
    }

    private void track(HdEvent event, JSONObject props, HdContextProperties context) {
        if (context != null) context.applyTo(event, props);
        trackLogger.log(event.name(), props.toString());
        SensorsDataAPI.sharedInstance().track(event.name(), props);
    }

    private void track(HdEvent event, HdBean bean, HdContextProperties context) {
        track(event, bean.toProperties(), context);
    }

    private static JSONObject props(Object... kv) {
        JSONObject json = new JSONObject();
        // A trailing key that has no value after it is dropped.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            try {
                Object v = kv[i + 1];
                json.put((String) kv[i], v instanceof Enum ? ((Enum<?>) v).name() : v);
            } catch (JSONException ignored) {
            }
        }
        return json;
    }

    public void trackLaunch(Application application, HdContextProperties context) {
        track(HdEvent.Launch, props("hd_package", application.getPackageName()), context);
    }

    public void trackActivity(String hdAppStoreKey, HdContextProperties context) {
        track(HdEvent.Activity, props("hd_app_store", hdAppStoreKey, "hd_ads_mode", adsAnalysMode), context);
    }

    /** Tracks the activation; with no attribution server the callback gets an empty answer. */
    public void trackActivity(String hdAppStoreKey, OCPCCallBack back, HdContextProperties context) {
        trackActivity(hdAppStoreKey, context);
        back.onResult("");
    }

    public void trackHdEventClick(HdClick click, HdContextProperties context) {
        track(HdEvent.HdEventClick, click, context);
    }

    public void trackHdEventView(HdView view, HdContextProperties context) {
        track(HdEvent.HdEventView, view, context);
    }

    public void trackHdEventFile(HdFile file, HdContextProperties context) {
        track(HdEvent.HdEventFile, file, context);
    }

    public void trackHdEventShare(HdShare share, HdContextProperties context) {
        track(HdEvent.HdEventShare, share, context);
    }

    public void trackHdEventCashier(HdCashier cashier, HdContextProperties context) {
        track(HdEvent.HdEventCashier, cashier, context);
    }

    public void trackOrder(HdOrder order, HdContextProperties context) {
        track(HdEvent.Order, order, context);
    }

    public void trackPayment(HdPayment payment, HdContextProperties context) {
        track(HdEvent.Payment, payment, context);
    }

    public void trackTask(String taskName, float digit, HdTaskResult result, HdContextProperties context) {
        track(HdEvent.Task, props("hd_name", taskName, "hd_digit", digit, "hd_result", result), context);
    }

    public void trackTask(String hdAName, String taskName, float digit, HdTaskResult result, HdContextProperties context) {
        track(HdEvent.Task, props("hd_aname", hdAName, "hd_name", taskName, "hd_digit", digit, "hd_result", result), context);
    }

    /** Logs the user in with the SDK (login id = uid), sets the profile and tracks the login. */
    public void trackLogin(SensorsUserProfile profile, HdLoginType type, String source, String reason,
                           HdLoginResult result, HdContextProperties context) {
        if (result == HdLoginResult.Success && profile.getUid() != null) {
            SensorsDataAPI.sharedInstance().login(profile.getUid());
            SensorsDataAPI.sharedInstance().profileSet(profile.toProperties());
        }
        track(HdEvent.Login, props("hd_login_type", type, "hd_source", source, "hd_reason", reason, "hd_result", result), context);
    }

    public void trackOAID(String ids) {
        JSONObject p = props("hd_oaid", ids);
        trackLogger.log("OAID", p.toString());
        SensorsDataAPI.sharedInstance().profileSet(p);
    }
}
