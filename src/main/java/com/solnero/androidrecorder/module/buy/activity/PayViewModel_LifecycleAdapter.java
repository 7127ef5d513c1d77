/*
 * Forwards lifecycle events to the pay view model. A destroy event clears its base lifecycle
 * subscriptions, and a resume event calls onLifeResume. Any-event dispatch and every other event
 * do nothing.
 */
package com.solnero.androidrecorder.module.buy.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PayViewModel_LifecycleAdapter implements GeneratedAdapter {
    final PayViewModel viewModel;

    PayViewModel_LifecycleAdapter(PayViewModel receiver) {
        this.viewModel = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Without a logger the clear always runs. With one, approveCall for this method name
            // and call type 1 decides, so a call already made can be skipped.
            if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
                viewModel.clearBaseLifecycleSubscriptions();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // The same logger rule applies here: with no logger onLifeResume runs on every resume,
            // otherwise only when approveCall accepts it.
            if (!hasLogger || logger.approveCall("onLifeResume", 1)) {
                viewModel.onLifeResume();
            }
            return;
        }
    }
}
