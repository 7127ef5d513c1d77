/*
 * Maps lifecycle events onto AudioFileMergeViewModel calls. ON_CREATE runs onCreate and then
 * listenerEvent, ON_PAUSE runs onPause, and ON_DESTROY runs clearBaseLifecycleSubscriptions. Each
 * call is skippable through an optional MethodCallsLogger key, and the onAny pass and unlisted
 * events do nothing.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class AudioFileMergeViewModel_LifecycleAdapter implements GeneratedAdapter {
    final AudioFileMergeViewModel viewModel;
    AudioFileMergeViewModel_LifecycleAdapter(AudioFileMergeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event,
            boolean onAny, androidx.lifecycle.MethodCallsLogger logger) {
        // With a null logger, flag2 stays 0 and the || guards let every call through without
        // touching the logger.
        int flag2 = 0;
        if (logger != null) {
            flag2 = 1;
        }
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (flag2 == 0 || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
                    viewModel.clearBaseLifecycleSubscriptions();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (flag2 == 0 || logger.approveCall("onCreate", 1)) {
                    viewModel.onCreate();
            }
            // The two ON_CREATE guards are separate: a logger refusing one key leaves the other
            // call in place.
            if (flag2 == 0 || logger.approveCall("listenerEvent", 1)) {
                    viewModel.listenerEvent();
            }
            return;
        }
        // Unlike ON_CREATE and ON_DESTROY, ON_PAUSE may recur, so onPause can run several times in
        // one owner's life.
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (flag2 == 0 || logger.approveCall("onPause", 1)) {
                    viewModel.onPause();
            }
            return;
        }
    }
}
