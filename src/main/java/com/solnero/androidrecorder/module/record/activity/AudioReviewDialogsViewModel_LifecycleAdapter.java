/*
 * Releases the resources of AudioReviewDialogsViewModel when its lifecycle owner is destroyed: on
 * ON_DESTROY it calls clearBaseLifecycleSubscriptions and then onDestroy, and it ignores all other
 * events.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioReviewDialogsViewModel_LifecycleAdapter implements GeneratedAdapter {
    /**
     * The view model that receives both destroy-time calls.
     */
    final AudioReviewDialogsViewModel viewModel;

    AudioReviewDialogsViewModel_LifecycleAdapter(AudioReviewDialogsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // clearBaseLifecycleSubscriptions is called before onDestroy, so whatever onDestroy
            // does happens after those subscriptions are cleared.
            if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
                viewModel.clearBaseLifecycleSubscriptions();
            }
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                viewModel.onDestroy();
            }
        }
    }
}
