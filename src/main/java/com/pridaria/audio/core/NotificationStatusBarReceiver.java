package com.pridaria.audio.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands the recording notification's actions (TYPE_RECORD, TYPE_SAVE, TYPE_ADD_TAG, TYPE_APP, TYPE_LOGO,
 * TYPE_EXIT) to the record screen that registered: as broadcasts of ACTION_NOTIFICATION while it is
 * registered, or as the new intent that the notification opens the screen with (handleIntent).
 */
public class NotificationStatusBarReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION = "com.audiosdk.ACTION_NOTIFICATION";
    public static final String EXTRA_TYPE = "notification_type";

    private Function1<? super String, Unit> callback;

    public void register(Context context, Function1<? super String, Unit> callback) {
        this.callback = callback;
        IntentFilter filter = new IntentFilter(ACTION_NOTIFICATION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister(Context context) {
        if (callback == null) return;
        callback = null;
        context.unregisterReceiver(this);
    }

    public void handleIntent(Intent intent) {
        if (intent == null) return;
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (type != null && callback != null) {
            callback.invoke(type);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(intent);
    }
}
