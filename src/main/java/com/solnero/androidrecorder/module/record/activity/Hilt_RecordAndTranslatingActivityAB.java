/*
 * Base activity that sets up Hilt injection for RecordAndTranslatingActivity. The constructor
 * registers a context-available listener that calls inject. inject obtains the lazily built
 * component through getComponentManager and hands this activity to the generated member injector
 * at most once. The default view model factory is also wrapped by Hilt.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseNetActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_RecordAndTranslatingActivityAB extends BaseNetActivity implements GeneratedComponentManager<Object> {
    /**
     * Created on first use and read without locking, so it is volatile for the double-checked
     * locking in getComponentManager.
     */
    private volatile ActivityComponentManager component;
    private final Object componentLock = new Object();
    /**
     * Set before injecting, so a second inject call, even from the listener firing again, does
     * nothing.
     */
    private boolean injected = false;

    Hilt_RecordAndTranslatingActivityAB() {
        registerInjectCallback();
    }

    // Members are injected once the activity's context becomes available.
    private void registerInjectCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        if (component == null) {
            synchronized (componentLock) {
                // Re-checked under the lock so that two threads racing past the first check build
                // only one manager.
                if (component == null) {
                    component = createComponentManager();
                }
            }
        }
        return component;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((RecordAndTranslatingActivityMemberInjector) generatedComponent()).inject(UnsafeCasts.<RecordAndTranslatingActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory delegates to the superclass factory for view models it does not provide
        // itself.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
