/*
 * Calls five AudioSplitActivity methods on ON_CREATE, starting with initViews and ending with
 * initModel, in that order. Other lifecycle events pass through with no effect.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioSplitActivity_LifecycleAdapter implements GeneratedAdapter {
    final AudioSplitActivity activity;

    AudioSplitActivity_LifecycleAdapter(AudioSplitActivity activity) {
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
            // The views are set up first here, before the keyboard listener and the other
            // listeners that follow.
            if (!hasLogger || logger.approveCall("initViews", 1)) {
                activity.initViews();
            }
            if (!hasLogger || logger.approveCall("initKeyboardListener", 1)) {
                activity.initKeyboardListener();
            }
            if (!hasLogger || logger.approveCall("initListeners", 1)) {
                activity.initListeners();
            }
            if (!hasLogger || logger.approveCall("initAudioPlayer", 1)) {
                activity.initAudioPlayer();
            }
            // initModel is the last call, after the player setup, in every ON_CREATE dispatch this
            // adapter handles.
            if (!hasLogger || logger.approveCall("initModel", 1)) {
                activity.initModel();
            }
        }
    }
}
