package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Base class for AudioFilesMergeActivity that fills its fields from a per-activity component.
 * Construction registers a listener that calls inject() once a context is available, which
 * androidx signals during onCreate. getComponentManager() lazily creates one
 * ActivityComponentManager per instance, and both generatedComponent() and the view model factory
 * go through it, so injection and view model creation share the same component.
 */
public abstract class Hilt_AudioFilesMergeActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;

    /**
     * Private lock object used only by getComponentManager(), so outside code synchronizing on the
     * activity cannot block manager creation.
     */
    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_AudioFilesMergeActivity() {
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
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second null check catches a manager that another thread created while this
                // one was waiting for the lock.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Protected so a subclass can supply a different manager; it is called at most once per
     * instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    // Injection
    protected void inject() {
        if (!injected) {
            injected = true;
            // Fails with ClassCastException if the component object does not implement
            // AudioFilesMergeActivityInjector.
            AudioFilesMergeActivityInjector injector = (AudioFilesMergeActivityInjector) generatedComponent();
            AudioFilesMergeActivity baseActivity = dagger.hilt.internal.UnsafeCasts.<AudioFilesMergeActivity>unsafeCast(this);
            injector.injectAudioFilesMergeActivity(baseActivity);
        }
    }
}
