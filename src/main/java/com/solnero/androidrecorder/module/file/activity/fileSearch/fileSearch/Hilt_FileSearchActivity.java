/*
 * Base activity that injects FileSearchActivity exactly once through Hilt's activity component.
 * The constructor registers a context-available listener; its callback calls injectIfNeeded, which
 * lazily builds the ActivityComponentManager, casts its component to FileSearchActivityInjector
 * and injects this activity. The default view model factory is wrapped by Hilt's activity factory,
 * with the superclass factory passed in as the delegate.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects FileSearchActivity through the component from generatedComponent() the first time a context becomes
 * available.
 */
public abstract class Hilt_FileSearchActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Created at most once by double-checked locking in componentManager(); volatile makes the
     * finished assignment visible to other threads.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_FileSearchActivity() {
        // Registering in the constructor means the listener is in place before the base activity
        // can dispatch its context.
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before the call, so later context callbacks skip injection; if
            // inject throws, it is not retried.
            injected = true;
            ((FileSearchActivityInjector) generatedComponent()).inject(
                    ((FileSearchActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
