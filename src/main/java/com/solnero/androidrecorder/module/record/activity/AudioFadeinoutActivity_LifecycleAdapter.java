/*
 * Wires the ON_CREATE event of AudioFadeinoutActivity to six setup methods, run in the order
 * listed. The lifecycle runtime supplies the event and an optional MethodCallsLogger, and any
 * other event passes through untouched.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioFadeinoutActivity_LifecycleAdapter implements GeneratedAdapter {
    final AudioFadeinoutActivity activity;

    AudioFadeinoutActivity_LifecycleAdapter(AudioFadeinoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass is for methods bound to every event; none are bound here.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // Each guard calls approveCall with its own method's name, so a method the logger
            // refuses is skipped alone and the following steps still run.
            if (!hasLogger || logger.approveCall("readIntentArgs", 1)) {
                activity.readIntentArgs();
            }
            if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
                activity.initTitleBar();
            }
            if (!hasLogger || logger.approveCall("setupKeyboardWatcher", 1)) {
                activity.setupKeyboardWatcher();
            }
            if (!hasLogger || logger.approveCall("setupListeners", 1)) {
                activity.setupListeners();
            }
            if (!hasLogger || logger.approveCall("loadAudio", 1)) {
                activity.loadAudio();
            }
            if (!hasLogger || logger.approveCall("setupAudioListener", 1)) {
                activity.setupAudioListener();
            }
        }
    }
}
