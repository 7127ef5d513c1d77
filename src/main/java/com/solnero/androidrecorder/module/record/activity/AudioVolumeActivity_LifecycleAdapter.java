/*
 * Runs the six setup methods of AudioVolumeActivity, readIntentExtras to setupVolumeListener, when
 * its lifecycle reports ON_CREATE. Each call goes directly to the stored activity reference and is
 * gated by the optional logger.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioVolumeActivity_LifecycleAdapter implements GeneratedAdapter {
    final AudioVolumeActivity activity;

    AudioVolumeActivity_LifecycleAdapter(AudioVolumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        // When no logger is given, every guard below is true and all six methods run.
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("readIntentExtras", 1)) {
                activity.readIntentExtras();
            }
            if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
                activity.initTitleBar();
            }
            if (!hasLogger || logger.approveCall("setupKeyboardListener", 1)) {
                activity.setupKeyboardListener();
            }
            if (!hasLogger || logger.approveCall("setupViews", 1)) {
                activity.setupViews();
            }
            // loadAudio comes after setupViews and before setupVolumeListener; keep that order if
            // the listener relies on what loadAudio sets up.
            if (!hasLogger || logger.approveCall("loadAudio", 1)) {
                activity.loadAudio();
            }
            if (!hasLogger || logger.approveCall("setupVolumeListener", 1)) {
                activity.setupVolumeListener();
            }
        }
    }
}
