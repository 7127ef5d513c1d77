/*
 * Hooks four AudioMixingActivity setup methods onto ON_CREATE: initHdPlayerCallBack first, then
 * the title bar, the keyboard listener and the click bindings. Only ON_CREATE is handled.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioMixingActivity_LifecycleAdapter implements GeneratedAdapter {
    final AudioMixingActivity activity;

    AudioMixingActivity_LifecycleAdapter(AudioMixingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // If the logger has already approved initHdPlayerCallBack during this dispatch, only
            // this call is skipped; the other three still run in order.
            if (!hasLogger || logger.approveCall("initHdPlayerCallBack", 1)) {
                activity.initHdPlayerCallBack();
            }
            if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
                activity.initTitleBar();
            }
            if (!hasLogger || logger.approveCall("initKeyboardListener", 1)) {
                activity.initKeyboardListener();
            }
            if (!hasLogger || logger.approveCall("bindClickListeners", 1)) {
                // bindClickListeners is the last step, so any click handler it registers is
                // attached only after the earlier three calls have returned.
                activity.bindClickListeners();
            }
        }
    }
}
