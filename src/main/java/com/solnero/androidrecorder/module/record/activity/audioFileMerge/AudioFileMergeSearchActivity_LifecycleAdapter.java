/*
 * Calls AudioFileMergeSearchActivity.liveDataObservable once the owner reaches ON_CREATE, unless a
 * supplied MethodCallsLogger refuses the "liveDataObservable" key; other events and the onAny pass
 * do nothing.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class AudioFileMergeSearchActivity_LifecycleAdapter implements GeneratedAdapter {
    final AudioFileMergeSearchActivity activity;
    AudioFileMergeSearchActivity_LifecycleAdapter(AudioFileMergeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event,
            boolean onAny, androidx.lifecycle.MethodCallsLogger logger) {
        // flag2 becomes 1 only for a non-null logger; at 0, the call runs without approveCall
        // being consulted.
        int flag2 = 0;
        if (logger != null) {
            flag2 = 1;
        }
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (flag2 == 0 || logger.approveCall("liveDataObservable", 1)) {
                    activity.liveDataObservable();
            }
            return;
        }
    }
}
