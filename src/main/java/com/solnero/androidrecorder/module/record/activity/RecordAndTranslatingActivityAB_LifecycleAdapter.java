/*
 * Forwards lifecycle events to RecordAndTranslatingActivityAB. ON_CREATE runs eight setup calls in
 * a fixed order, from viewEventSubscribe through registerBroadcastReceiver, and ON_RESUME runs
 * onLifeResume. Each call may be vetoed by an optional MethodCallsLogger key. Without a logger all
 * of them run, and the onAny pass and any other event do nothing.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class RecordAndTranslatingActivityAB_LifecycleAdapter implements GeneratedAdapter {
    final RecordAndTranslatingActivityAB activity;
    RecordAndTranslatingActivityAB_LifecycleAdapter(RecordAndTranslatingActivityAB activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        // A non-null logger sets flag2 to 1, and only then is approveCall consulted; a null logger
        // is skipped by the short-circuit.
        int flag2 = 0;
        if (logger != null) {
            flag2 = 1;
        }
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // viewEventSubscribe is the first step, so any step below that depends on its
            // subscriptions finds them in place unless the logger refused this key.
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
            // registerBroadcastReceiver is the last ON_CREATE step, after the click handlers are
            // set up by initClick.
            if (flag2 == 0 || logger.approveCall("registerBroadcastReceiver", 1)) {
                    activity.registerBroadcastReceiver();
            }
            return;
        }
        // Unlike the once-per-creation block above, this branch fires on every resume, so
        // onLifeResume runs each time the activity returns to the foreground.
        if (event == Lifecycle.Event.ON_RESUME) {
            if (flag2 == 0 || logger.approveCall("onLifeResume", 1)) {
                    activity.onLifeResume();
            }
            return;
        }
    }
}
