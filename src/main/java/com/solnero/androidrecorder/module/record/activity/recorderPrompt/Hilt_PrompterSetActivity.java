/*
 * Base class for PrompterSetActivity that hands the activity to its component for field injection.
 * At construction it registers a listener for the context becoming available, which happens during
 * onCreate, and that listener runs inject(). inject() is guarded by a flag so it acts once, then
 * casts the component from generatedComponent() to PrompterSetActivityInjector and passes this
 * instance to it. The component comes from a single ActivityComponentManager created lazily under
 * a lock.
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

public abstract class Hilt_PrompterSetActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Stays null until the first getComponentManager() call, and after that it is never replaced.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_PrompterSetActivity() {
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
        // Routes view model creation through the activity component, keeping the superclass
        // factory as the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Re-checked inside the lock so that two racing threads cannot each create a
                // manager.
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
            PrompterSetActivityInjector injector = (PrompterSetActivityInjector) generatedComponent();
            // This works only when the runtime object is a PrompterSetActivity, which holds as
            // long as it is the sole subclass.
            PrompterSetActivity baseActivity = (PrompterSetActivity) UnsafeCasts.unsafeCast(this);
            injector.injectPrompterSetActivity(baseActivity);
        }
    }
}
