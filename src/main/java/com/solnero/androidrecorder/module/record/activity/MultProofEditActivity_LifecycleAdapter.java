/*
 * On ON_CREATE, calls MultProofEditActivity.init and then preparePlayer, in that order; each call
 * can be skipped by an optional MethodCallsLogger. Every other event and the onAny pass do
 * nothing.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MultProofEditActivity_LifecycleAdapter implements GeneratedAdapter {
    final MultProofEditActivity activity;
    MultProofEditActivity_LifecycleAdapter(MultProofEditActivity activity) {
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
            // The two guards are independent. A logger that refuses "init" still lets
            // preparePlayer run, so when a logger is in use preparePlayer cannot rely on init
            // having run.
            if (flag2 == 0 || logger.approveCall("init", 1)) {
                    activity.init();
            }
            if (flag2 == 0 || logger.approveCall("initAudio", 1)) {
                    activity.preparePlayer();
            }
            return;
        }
    }
}
