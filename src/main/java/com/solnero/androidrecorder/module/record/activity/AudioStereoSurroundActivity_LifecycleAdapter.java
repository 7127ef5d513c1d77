/*
 * Binds the ON_CREATE event of AudioStereoSurroundActivity to four calls, initViews,
 * initKeyboardListener, bindClickListeners and initAudioPlayer, run in that order. All other
 * events are ignored.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioStereoSurroundActivity_LifecycleAdapter implements GeneratedAdapter {
    final AudioStereoSurroundActivity activity;

    AudioStereoSurroundActivity_LifecycleAdapter(AudioStereoSurroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // On the runtime's onAny pass there is nothing registered for every event, so the method
        // ends here.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("initViews", 1)) {
                activity.initViews();
            }
            if (!hasLogger || logger.approveCall("initKeyboardListener", 1)) {
                activity.initKeyboardListener();
            }
            if (!hasLogger || logger.approveCall("bindClickListeners", 1)) {
                activity.bindClickListeners();
            }
            // initAudioPlayer comes last, so the click handlers are already bound by the time it
            // is called.
            if (!hasLogger || logger.approveCall("initAudioPlayer", 1)) {
                activity.initAudioPlayer();
            }
        }
    }
}
