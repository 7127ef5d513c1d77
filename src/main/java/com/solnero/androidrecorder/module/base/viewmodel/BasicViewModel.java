package com.solnero.androidrecorder.module.base.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.e_2;
import androidx.lifecycle.x_2;

import ui.toast.ToastManager;

public class BasicViewModel extends AndroidViewModel implements DefaultLifecycleObserver {

    public final x_2<String> messages = new x_2<>();


    public BasicViewModel(Application application) {
        super(application);
    }

    /**
     * Static, so the handler holds no reference to this view model's state.
     */
    private static void showMessage(String message) {
        ToastManager.showNonEmptyMessageAlt(message);
    }

    @Override
    public void r(LifecycleOwner owner) {
        // Every value arriving on messages for this owner goes to
        // ToastManager.showNonEmptyMessageAlt.
        messages.i(owner, message -> showMessage(message));
    }

    @Override
    public void i0(LifecycleOwner owner) {
        e_2.d(this, owner);
    }

    /**
     * Does nothing; the handler registered in r is not removed here.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        e_2.e(this, owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        e_2.f(this, owner);
    }

    @Override
    public void q0(LifecycleOwner owner) {
        e_2.c(this, owner);
    }
}
