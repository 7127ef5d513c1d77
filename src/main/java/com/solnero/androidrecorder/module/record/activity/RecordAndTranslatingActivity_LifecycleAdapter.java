/*
 * Connects RecordAndTranslatingActivity to its lifecycle. On ON_CREATE it makes eight setup calls
 * top to bottom, from viewEventSubscribe to registerBroadcastReceiver, and on ON_RESUME it calls
 * onLifeResume. An optional MethodCallsLogger may refuse any single call by its key. All other
 * events, and the onAny pass, return without calls.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class RecordAndTranslatingActivity_LifecycleAdapter implements GeneratedAdapter {
    final RecordAndTranslatingActivity activity;
    RecordAndTranslatingActivity_LifecycleAdapter(RecordAndTranslatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        // flag2 records whether a logger exists. At 0, each guard passes without calling
        // approveCall, so all calls run and a null logger is never dereferenced.
        int flag2 = 0;
        if (logger != null) {
            flag2 = 1;
        }
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // Each guarded step is independent. Example: a logger refusing "initTitleBar" skips
            // only initTitleBar, while initNotification and the steps after it still run.
            if (flag2 == 0 || logger.approveCall("viewEventSubscribe", 1)) {
                    activity.viewEventSubscribe();
            }
            if (flag2 == 0 || logger.approveCall("initViews", 1)) {
                    activity.initViews();
            }
            if (flag2 == 0 || logger.approveCall("initTitleBar", 1)) {
                    activity.initTitleBar();
            }
            if (flag2 == 0 || logger.approveCall("initNotification", 1)) {
                    activity.initNotification();
            }
            if (flag2 == 0 || logger.approveCall("subscribeLoginData", 1)) {
                    activity.subscribeLoginData();
            }
            if (flag2 == 0 || logger.approveCall("createObserver", 1)) {
                    activity.createObserver();
            }
            if (flag2 == 0 || logger.approveCall("initClick", 1)) {
                    activity.initClick();
            }
            if (flag2 == 0 || logger.approveCall("registerBroadcastReceiver", 1)) {
                    activity.registerBroadcastReceiver();
            }
            // Returning here ends handling for ON_CREATE; no event reaches more than one branch.
            return;
        }
        // ON_RESUME recurs over the activity's life, so onLifeResume repeats on every resume.
        if (event == Lifecycle.Event.ON_RESUME) {
            if (flag2 == 0 || logger.approveCall("onLifeResume", 1)) {
                    activity.onLifeResume();
            }
            return;
        }
    }
}
