/*
 * Base class for VoiceChangerRecorderActivity that supplies its injected fields from a
 * per-activity component. The constructor adds a context-available listener whose only job is to
 * call inject(), and androidx fires it during onCreate, so subclass code should not read injected
 * fields before super.onCreate runs. inject() runs at most once, obtains the component via
 * generatedComponent() and getComponentManager(), casts it to VoiceChangerRecorderActivityInjector
 * and passes this instance in. The default view model factory is wrapped so that view models come
 * from the same component.
 */
package com.solnero.androidrecorder.module.record.activity.recorder;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_VoiceChangerRecorderActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Guards against a second injection of the same instance.
     */
    private boolean injected = false;

    Hilt_VoiceChangerRecorderActivity() {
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
        // View models not provided by the component are created by the superclass factory passed
        // in here.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Lock-free read on the fast path; only the first caller or callers racing with it take
        // the lock.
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
            injected = true;
            VoiceChangerRecorderActivityInjector injector = (VoiceChangerRecorderActivityInjector) generatedComponent();
            // Relies on the concrete activity being VoiceChangerRecorderActivity, the only
            // intended subclass, so this cast holds.
            VoiceChangerRecorderActivity baseActivity = (VoiceChangerRecorderActivity) UnsafeCasts.unsafeCast(this);
            injector.injectVoiceChangerRecorderActivity(baseActivity);
        }
    }
}
