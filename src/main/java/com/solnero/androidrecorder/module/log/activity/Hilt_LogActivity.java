/*
 * Base class for LogActivity that adds Hilt field injection and Hilt's ViewModel factory. The
 * constructor registers a context-available listener. When it fires, injectActivity gets the
 * component from a lazily built ActivityComponentManager, casts it to LogActivityInjector and
 * injects the concrete LogActivity.
 */
package com.solnero.androidrecorder.module.log.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_LogActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();
    /**
     * Set before injecting, so a repeated context-available callback leaves the fields untouched.
     */
    private boolean injected = false;

    Hilt_LogActivity() {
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
        // Wraps the activity's default factory so ViewModels are created through Hilt's activity
        // factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check inside the lock keeps two threads from each creating one.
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
            // The component object must implement LogActivityInjector, or this cast throws
            // ClassCastException.
            LogActivityInjector injector = (LogActivityInjector) generatedComponent();
            // The class is abstract, so at runtime this is a LogActivity subclass instance and the
            // cast succeeds.
            LogActivity activity = (LogActivity) UnsafeCasts.unsafeCast(this);
            injector.inject(activity);
        }
    }
}
