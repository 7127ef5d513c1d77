/*
 * Forwards lifecycle events from an observed owner to the base view model. A destroy event clears
 * the view model's base lifecycle subscriptions, and every other event, including any-event
 * dispatch, does nothing.
 */
package com.solnero.androidrecorder.module.base.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BaseViewModel_LifecycleAdapter implements GeneratedAdapter {
    final BaseViewModel viewModel;

    BaseViewModel_LifecycleAdapter(BaseViewModel receiver) {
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
            // With no logger the clear always runs. With a logger, it runs only if approveCall
            // accepts the method name with call type 1, so the logger can drop a repeat of a call
            // already made.
            if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
                viewModel.clearBaseLifecycleSubscriptions();
            }
            return;
        }
    }
}
