/*
 * Calls AudioFilesMergeActivity.liveDataObservable on ON_CREATE, unless a supplied
 * MethodCallsLogger refuses the "liveDataObservable" key; the onAny pass and all other events do
 * nothing.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class AudioFilesMergeActivity_LifecycleAdapter implements GeneratedAdapter {
    final AudioFilesMergeActivity activity;
    AudioFilesMergeActivity_LifecycleAdapter(AudioFilesMergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event,
            boolean onAny, androidx.lifecycle.MethodCallsLogger logger) {
        int flag2 = 0;
        if (logger != null) {
            flag2 = 1;
        }
        // Only the onAny-false pass does work, so an onAny pass for the same event adds no second
        // call.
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
