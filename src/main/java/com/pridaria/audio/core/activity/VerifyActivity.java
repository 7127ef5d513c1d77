/*
 * Asks the user for screen-capture consent through the system MediaProjection dialog and reports
 * the outcome to a callback held in a static field. start stores the callback and launches the
 * activity, and onCreate on a fresh launch fires the capture intent with request code 1.
 * onActivityResult passes the result extras on approval or null otherwise, then finishes. If the
 * activity is destroyed without a result, onDestroy reports null, unless onSaveInstanceState has
 * already marked this instance as given up.
 */
package com.pridaria.audio.core.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.welbevel.utilslib.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import callback.ContextProviders;

/**
 * 申请屏幕录制权限的Activity
 *
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class VerifyActivity extends Activity {
    /**
     * Set once state is saved; after that, neither onActivityResult nor onDestroy reports to the
     * callback from this instance.
     */
    private boolean giveUpEnableCheck = false;
    /**
     * Records that request code 1 came back, so onDestroy does not send a second, null result.
     */
    private boolean activityResultReceived = false;
    /**
     * Static so the callback outlives any single instance, including a recreated one; each start
     * call replaces it.
     */
    private static ContextProviders callback;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as a service, launch this activity.
     */
    public static void start(Context context, ContextProviders callback) {
        VerifyActivity.callback = callback;
        Intent intent = new Intent(context, VerifyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.w("VerifyActivity", "onActivityResult: " + requestCode + " " + resultCode + " nGiveUpEnableCheck:" + giveUpEnableCheck + " " + this + " data:" + data);
        // 1 matches the request code passed to startActivityForResult in onCreate.
        if (requestCode == 1) {
            activityResultReceived = true;
            if (!giveUpEnableCheck) {
                // On approval the result intent's extras go to the callback; denial or cancel
                // gives null.
                if (resultCode == RESULT_OK) {
                   Bundle bundle = data.getExtras();
                    if (callback != null) {
                        callback.onResult(bundle);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }
            // The activity finishes even when reporting was skipped.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activityResultReceived = false;
        LogUtils.log("VerifyActivity", "onCreate: " + this);
        // A non-null state means this instance was recreated, so the consent dialog is not
        // requested a second time.
        if (savedInstanceState != null) {
            LogUtils.w("VerifyActivity", "onCreate:  " + savedInstanceState.getString("data_key"));
        } else {
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.w("VerifyActivity", "onDestroy: " + giveUpEnableCheck + " " + activityResultReceived + " " + this);
        // Covers destruction without any result, so the caller still receives null.
        if (!giveUpEnableCheck && !activityResultReceived) {
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("data_key", "rotate");
        giveUpEnableCheck = true;
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
