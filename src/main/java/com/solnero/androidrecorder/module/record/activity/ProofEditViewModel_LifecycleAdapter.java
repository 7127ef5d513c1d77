/*
 * Drives ProofEditViewModel from its owner's lifecycle: ON_CREATE calls onCreate and ON_DESTROY
 * calls clearBaseLifecycleSubscriptions. An optional MethodCallsLogger can veto each call by key,
 * and the onAny pass and any other event do nothing.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ProofEditViewModel_LifecycleAdapter implements GeneratedAdapter {
    final ProofEditViewModel viewModel;
    ProofEditViewModel_LifecycleAdapter(ProofEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        int flag2 = 0;
        if (logger != null) {
            flag2 = 1;
        }
        if (onAny) {
            return;
        }
        // Testing ON_DESTROY before ON_CREATE has no effect on behaviour, because one event
        // matches at most one branch and each branch returns.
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
            return;
        }
    }
}
