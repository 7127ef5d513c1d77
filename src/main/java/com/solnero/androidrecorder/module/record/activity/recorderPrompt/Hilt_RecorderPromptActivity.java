/*
 * Base class for RecorderPromptActivity that injects its dependencies from a component tied to
 * this activity instance. Construction adds a context-available listener, and androidx invokes it
 * while onCreate runs, so the injected fields are ready once super.onCreate returns. inject() asks
 * getComponentManager() for the lazily created manager, takes its component, casts it to
 * RecorderPromptActivityInjector and hands over this instance.
 * getDefaultViewModelProviderFactory() uses the same component, so injected view models can be
 * created through it.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_RecorderPromptActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Only inject() reads or writes this flag, and it is set before the injector is called.
     */
    private boolean injected = false;

    Hilt_RecorderPromptActivity() {
        super();
        _initHiltInternal();
    }
    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Returns a fresh manager bound to this activity; getComponentManager() keeps the first one
     * and never calls this again.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    // Injection
    protected void inject() {
        if (!injected) {
            injected = true;
            // The component object must implement RecorderPromptActivityInjector, or this cast
            // throws.
            RecorderPromptActivityInjector injector = (RecorderPromptActivityInjector) generatedComponent();
            RecorderPromptActivity baseActivity = (RecorderPromptActivity) UnsafeCasts.unsafeCast(this);
            injector.injectRecorderPromptActivity(baseActivity);
        }
    }
}
