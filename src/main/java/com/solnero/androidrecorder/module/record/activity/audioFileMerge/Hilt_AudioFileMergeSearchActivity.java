/*
 * Base class for AudioFileMergeSearchActivity that supplies its dependencies from a per-activity
 * component. The constructor registers a context-available listener, and androidx dispatches that
 * event during onCreate, so injected fields are set from then on. The listener calls inject(),
 * which gets the component through getComponentManager(), casts it to
 * AudioFileMergeSearchActivityInjector and hands this activity to it.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;


import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;


public abstract class Hilt_AudioFileMergeSearchActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so that the double-checked creation in getComponentManager() makes a fully built
     * manager visible to other threads.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Checked and set only in inject(); it is not volatile, so inject() is expected to run on one
     * thread.
     */
    private boolean injected = false;

    Hilt_AudioFileMergeSearchActivity() {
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
        // Wraps the superclass factory, so view models known to the component are built from it
        // and any others fall back to the default factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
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

    // Injection
    protected void inject() {
        if (!injected) {
            // Set before the injector call, so a second inject() on the same instance returns
            // without injecting again.
            injected = true;
            AudioFileMergeSearchActivityInjector injector = (AudioFileMergeSearchActivityInjector) generatedComponent();
            AudioFileMergeSearchActivity baseActivity = dagger.hilt.internal.UnsafeCasts.<AudioFileMergeSearchActivity>unsafeCast(this);
            injector.injectAudioFileMergeSearchActivity(baseActivity);
        }
    }
}
