/*
 * Binds MediaVideoSelectActivity to its lifecycle: on ON_CREATE it calls bindClickListeners, which
 * a supplied MethodCallsLogger may veto through the "initClickListener" key; all other events are
 * ignored.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MediaVideoSelectActivity_LifecycleAdapter implements GeneratedAdapter {
    final MediaVideoSelectActivity activity;
    MediaVideoSelectActivity_LifecycleAdapter(MediaVideoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        int flag2 = 0;
        if (logger != null) {
            flag2 = 1;
        }
        // The body runs only when onAny is false, so an onAny pass for the same event adds no
        // second call to bindClickListeners.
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
