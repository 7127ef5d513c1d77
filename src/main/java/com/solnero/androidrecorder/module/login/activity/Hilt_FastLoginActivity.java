/*
 * Base class for FastLoginActivity, built on BaseActivity, that adds Hilt field injection and
 * Hilt's ViewModel factory. A context-available listener registered in the constructor calls
 * injectActivity. That method gets the component from a lazily created ActivityComponentManager,
 * casts it to FastLoginActivityInjector and injects the concrete activity.
 */
package com.solnero.androidrecorder.module.login.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_FastLoginActivity extends BaseActivity implements GeneratedComponentManager<Object> {

    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();
    /**
     * Set before injecting, so a repeated context-available callback leaves the fields untouched.
     */
    private boolean injected = false;

    Hilt_FastLoginActivity() {
        super();
        registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass default factory is passed in and wrapped by Hilt's activity factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile field avoids locking after creation, and the
        // re-check under the lock stops two threads from creating two managers.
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


    protected void injectActivity() {
        if (!injected) {
            injected = true;
            // The component must implement FastLoginActivityInjector, or this cast throws
            // ClassCastException.
            FastLoginActivityInjector injector = (FastLoginActivityInjector) generatedComponent();
            // The class is abstract, so at runtime this is a FastLoginActivity subclass instance.
            FastLoginActivity activity = (FastLoginActivity) UnsafeCasts.unsafeCast(this);
            injector.inject(activity);
        }
    }
}
