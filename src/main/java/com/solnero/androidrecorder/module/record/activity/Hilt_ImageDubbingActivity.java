/*
 * Supplies the image dubbing activity's dependency component and field injection. A listener added
 * in the constructor runs injectOnce when the context arrives, and injectOnce pulls the component
 * from getComponentManager. That manager is created lazily under a lock and then shared by
 * generatedComponent and the view model factory.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;


/**
 * Base for ImageDubbingActivity that injects the activity's fields once, when its context first
 * becomes available.
 */
public abstract class Hilt_ImageDubbingActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Read without the lock on the fast path; volatile makes a manager published by one thread
     * visible to the others.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_ImageDubbingActivity() {
        super();
        // Must run in the constructor: later registration could miss the context-available
        // dispatch done in ComponentActivity.onCreate.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // Double-checked: only the first caller takes the lock and builds the manager, so
        // createComponentManager runs at most once per instance.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            // Flag flips before the inject call, so re-entry during injection cannot inject twice.
            injected = true;
            ((ImageDubbingActivityMemberInjector) generatedComponent()).inject((ImageDubbingActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
