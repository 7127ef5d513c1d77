/*
 * On ON_CREATE, runs ProofEditActivity.init and then observeViewModel. An optional
 * MethodCallsLogger can veto either call by key, and every other lifecycle event is ignored.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ProofEditActivity_LifecycleAdapter implements GeneratedAdapter {
    final ProofEditActivity activity;
    ProofEditActivity_LifecycleAdapter(ProofEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        int flag2 = 0;
        if (logger != null) {
            flag2 = 1;
        }
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (flag2 == 0 || logger.approveCall("init", 1)) {
                    activity.init();
            }
            // observeViewModel always follows init within the same dispatch; with no logger, both
            // run in that order on every ON_CREATE.
            if (flag2 == 0 || logger.approveCall("liveDataObservable", 1)) {
                    activity.observeViewModel();
            }
            return;
        }
    }
}
