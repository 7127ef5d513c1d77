/*
 * Forwards lifecycle events to RecorderActivity. ON_CREATE runs initNotification, initViews,
 * initFileNameEditView and initClick in that order, and ON_RESUME calls onLifeResume. An optional
 * MethodCallsLogger can veto each call by key, and every other event is ignored.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class RecorderActivity_LifecycleAdapter implements GeneratedAdapter {
    final RecorderActivity activity;
    RecorderActivity_LifecycleAdapter(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        // Only a non-null logger sets flag2 to 1; otherwise the guards below never call
        // approveCall and every step runs.
        int flag2 = 0;
        if (logger != null) {
            flag2 = 1;
        }
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // Notification setup runs before the view initialisers, and initClick runs last, after
            // the views it could use are initialised.
            if (flag2 == 0 || logger.approveCall("initNotification", 1)) {
                    activity.initNotification();
            }
            if (flag2 == 0 || logger.approveCall("initViews", 1)) {
                    activity.initViews();
            }
            if (flag2 == 0 || logger.approveCall("initFileNameEditView", 1)) {
                    activity.initFileNameEditView();
            }
            if (flag2 == 0 || logger.approveCall("initClick", 1)) {
                    activity.initClick();
            }
            return;
        }
        // Runs on every resume, not just once, so onLifeResume repeats each time the activity
        // comes back to the foreground.
        if (event == Lifecycle.Event.ON_RESUME) {
            if (flag2 == 0 || logger.approveCall("onLifeResume", 1)) {
                    activity.onLifeResume();
            }
            return;
        }
    }
}
