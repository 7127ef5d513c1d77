/*
 * Builds the PendingIntent a notification uses to send a stop action to this receiver, and stops
 * recording through RecordSdk when that action arrives. Both the PendingIntent creation and
 * onReceive are wrapped in PushAutoTrackHelper calls so the analytics SDK can see them. The action
 * string set in getStopPendingIntent is the one onReceive compares against.
 */
package com.solnero.recordsdklib.core;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.solnero.recordsdklib.RecordSdk;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.alvaza.base.lib.utils.LogUtil;

/**
 * Note: 通知栏点击的广播
 */
public class NoticationReceiver extends BroadcastReceiver {

    /**
     * Fixed request code, so repeated calls with the same intent match the same pending broadcast
     * instead of adding new ones.
     */
    private static final int ACTION_STOP_AUDIO_CANCEL = 1;

    /**
     * 通知消息
     *
     * @param context context
     * @return PendingIntent
     */
    @SuppressLint("WrongConstant")
    public static PendingIntent getStopPendingIntent(Context context) {
        Intent intentAction = new Intent(context, NoticationReceiver.class);
        intentAction.setAction("action_sr_stop_audio");
        int flgs = PendingIntent.FLAG_UPDATE_CURRENT;
        // From Android 12 (S) a PendingIntent has to state its mutability, so the flags are
        // replaced there. Below S, FLAG_UPDATE_CURRENT refreshes an existing matching intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flgs = PendingIntent.FLAG_MUTABLE;
        }
        PushAutoTrackHelper.hookIntentGetBroadcast(context, ACTION_STOP_AUDIO_CANCEL, intentAction, flgs);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, ACTION_STOP_AUDIO_CANCEL, intentAction, flgs);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, ACTION_STOP_AUDIO_CANCEL, intentAction, flgs);
        return broadcast;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        LogUtil.i("NoticationReceiver", "onReceive: " + action + " >" + RecSdkManager.isRecording() + " >");
        // Any other action is only logged.
        if ("action_sr_stop_audio".equals(action)) {
            RecordSdk.stopRecord(context);
        }
    }
}
