/*
 * Base class for GuideActivity that runs Hilt injection and supplies Hilt's ViewModel factory. The
 * constructor registers a context-available listener, so inject() runs once a context exists,
 * which is before subclass code uses injected fields. inject() gets the component from the lazily
 * built ActivityComponentManager, casts it to GuideActivityInjector and injects this activity. The
 * injected flag makes any later call a no-op.
 */
package com.solnero.androidrecorder.module.start.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

public abstract class Hilt_GuideActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  // Guards against injecting more than once.
  private boolean injected = false;

  Hilt_GuideActivity() {
    super();
    registerInjectListener();
  }

  // Injects as soon as a context is available.
  private void registerInjectListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
        .getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Double-checked locking: the volatile field lets threads skip the lock once it is set, and the
   * second null check inside the lock stops two threads from each creating a manager.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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

  /**
   * Sets the flag before injecting, so a call made during injection does not inject a second time;
   * the cast works only if the component implements GuideActivityInjector.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((GuideActivityInjector) generatedComponent()).injectGuideActivity(((GuideActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }
}
