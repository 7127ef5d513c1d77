package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import components.GeneratedComponentHolder;
import components.UncheckedCasts;

import contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.a_2;

import viewmodel.ViewModelFactories;

/**
 * Base of AudioFileMergeSearchActivity that injects its fields once the activity first has a
 * context.
 */
public abstract class Hilt_AudioFileMergeSearchActivity extends BaseActivity implements GeneratedComponentHolder {
    /**
     * Volatile so the unlocked null check in getComponentManager never sees a half-built instance.
     */
    private volatile a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_AudioFileMergeSearchActivity() {
        super();
        _initHiltInternal();
    }
    private void _initHiltInternal() {
        // Injected fields stay unset until this listener fires, so the constructor must not read
        // them.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().k0();
    }

    public final a_2 getComponentManager() {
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

    // Injection
    protected void inject() {
        // The flag is set before injecting, so repeated or re-entrant calls assign the fields only
        // once.
        if (!injected) {
            injected = true;
            AudioFileMergeSearchActivityInjector injector = (AudioFileMergeSearchActivityInjector) generatedComponent();
            AudioFileMergeSearchActivity baseActivity = (AudioFileMergeSearchActivity) UncheckedCasts.cast(this);
            injector.injectAudioFileMergeSearchActivity(baseActivity);
        }
    }
}
