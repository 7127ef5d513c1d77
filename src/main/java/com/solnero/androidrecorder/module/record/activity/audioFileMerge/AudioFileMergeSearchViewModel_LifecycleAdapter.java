/*
 * Drives AudioFileMergeSearchViewModel from its owner's lifecycle. ON_CREATE calls onCreate and
 * then listenerEvent, ON_PAUSE calls onPause, and ON_DESTROY calls
 * clearBaseLifecycleSubscriptions. An optional MethodCallsLogger can veto each call by key. Other
 * events and the onAny pass do nothing.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class AudioFileMergeSearchViewModel_LifecycleAdapter implements GeneratedAdapter {
    final AudioFileMergeSearchViewModel viewModel;
    AudioFileMergeSearchViewModel_LifecycleAdapter(AudioFileMergeSearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event,
            boolean onAny, androidx.lifecycle.MethodCallsLogger logger) {
        int flag2 = 0;
        if (logger != null) {
            flag2 = 1;
        }
        if (onAny) {
            return;
        }
        // Each event matches at most one branch and every branch returns, so the branch order does
        // not change behaviour.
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
            // listenerEvent always follows onCreate in the same dispatch; with a logger, refusing
            // "onCreate" still lets listenerEvent run.
            if (flag2 == 0 || logger.approveCall("listenerEvent", 1)) {
                    viewModel.listenerEvent();
            }
            return;
        }
        // ON_PAUSE can arrive many times before ON_DESTROY, so onPause may run repeatedly.
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (flag2 == 0 || logger.approveCall("onPause", 1)) {
                    viewModel.onPause();
            }
            return;
        }
    }
}
