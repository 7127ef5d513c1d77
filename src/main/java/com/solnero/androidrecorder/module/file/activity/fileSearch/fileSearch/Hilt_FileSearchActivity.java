package com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.a_2;

import mi.b_2;
import mi.d_2;

/**
 * Injects FileSearchActivity through the component from k0() the first time a context becomes
 * available.
 */
public abstract class Hilt_FileSearchActivity extends BaseActivity implements b_2 {
    private volatile a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_FileSearchActivity() {
        // Registered in the constructor so the listener exists before the first context-available
        // dispatch.
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new b.b_2() {
            @Override
            public void a(Context context) {
                injectIfNeeded();
            }
        });
    }

    @Override
    public final Object k0() {
        return componentManager().k0();
    }

    public final a_2 componentManager() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built
        // manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ji.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectIfNeeded() {
        // The flag is set before inject runs, so a repeat or reentrant call returns early.
        if (!injected) {
            injected = true;
            ((FileSearchActivityInjector) k0()).inject(
                    ((FileSearchActivity) d_2.a(this)));
        }
    }
}
