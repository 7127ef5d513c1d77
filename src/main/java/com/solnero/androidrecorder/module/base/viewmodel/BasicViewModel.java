/*
 * A base AndroidViewModel that is also a lifecycle observer. It turns each string posted to
 * messages into a toast through ToastManager. The owner must register it as a lifecycle observer,
 * or onCreate never runs and nothing is shown. The other callbacks keep the default behavior.
 */
package com.solnero.androidrecorder.module.base.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import ui.toast.ToastManager;

public class BasicViewModel extends AndroidViewModel implements DefaultLifecycleObserver {

    /**
     * Subclasses post text here; the observer added in onCreate shows it while the owner is
     * active.
     */
    public final MutableLiveData<String> messages = new MutableLiveData<>();


    public BasicViewModel(Application application) {
        super(application);
    }

    private static void showMessage(String message) {
        ToastManager.showNonEmptyMessageAlt(message);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        // Each onCreate adds one observer, removed by LiveData when that owner is destroyed; a new
        // owner observing the same ViewModel also gets the last value again, so that message is
        // shown a second time.
        messages.observe(owner, message -> showMessage(message));
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    /**
     * Does nothing; the handler registered in onCreate is not removed here.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }
}
