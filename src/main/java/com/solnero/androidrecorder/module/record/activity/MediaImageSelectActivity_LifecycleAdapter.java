/*
 * Attaches the click handlers of MediaImageSelectActivity on ON_CREATE by calling
 * bindClickListeners once per dispatch; all other events are ignored.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MediaImageSelectActivity_LifecycleAdapter implements GeneratedAdapter {
    final MediaImageSelectActivity activity;

    MediaImageSelectActivity_LifecycleAdapter(MediaImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Skips the onAny pass so that bindClickListeners is not called twice for one event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // Approval is requested under the key "initClickListener", not the invoked method's
            // name, so the logger deduplicates by that key.
            if (!hasLogger || logger.approveCall("initClickListener", 1)) {
                activity.bindClickListeners();
            }
        }
    }
}
