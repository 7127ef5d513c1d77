/*
 * Calls MediaSelectActivity.bindClickListeners when the owner reaches ON_CREATE, unless a supplied
 * MethodCallsLogger refuses the "initClickListener" key; every other event and the onAny pass do
 * nothing.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MediaSelectActivity_LifecycleAdapter implements GeneratedAdapter {
    final MediaSelectActivity activity;
    MediaSelectActivity_LifecycleAdapter(MediaSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        // With a null logger, flag2 stays 0, so the call runs without consulting approveCall and
        // the null reference is never touched.
        int flag2 = 0;
        if (logger != null) {
            flag2 = 1;
        }
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (flag2 == 0 || logger.approveCall("initClickListener", 1)) {
                    activity.bindClickListeners();
            }
            return;
        }
    }
}
