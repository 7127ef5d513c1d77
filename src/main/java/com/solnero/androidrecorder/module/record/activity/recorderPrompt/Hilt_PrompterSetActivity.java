package com.solnero.androidrecorder.module.record.activity.recorderPrompt;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import components.GeneratedComponentHolder;
import components.UncheckedCasts;

import contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.a_2;

import viewmodel.ViewModelFactories;

/**
 * Base of PrompterSetActivity that injects its fields once the activity has a context.
 */
public abstract class Hilt_PrompterSetActivity extends BaseActivity implements GeneratedComponentHolder {
    /**
     * Volatile so the unlocked null check in getComponentManager sees a fully built instance.
     */
    private volatile a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_PrompterSetActivity() {
        super();
        _initHiltInternal();
    }
    private void _initHiltInternal() {
        // Fields stay unset until this listener fires, so they must not be read during
        // construction.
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
        // The flag is set before injecting, so repeat or nested calls inject only once.
        if (!injected) {
            injected = true;
            PrompterSetActivityInjector injector = (PrompterSetActivityInjector) generatedComponent();
            PrompterSetActivity baseActivity = (PrompterSetActivity) UncheckedCasts.cast(this);
            injector.injectPrompterSetActivity(baseActivity);
        }
    }
}
