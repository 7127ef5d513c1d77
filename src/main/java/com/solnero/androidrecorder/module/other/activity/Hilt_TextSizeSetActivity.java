/*
 * Hilt base for TextSizeSetActivity. The component manager is built lazily and once, and
 * generatedComponent delegates to it. The constructor hooks inject to context availability, so
 * fields are filled during onCreate. inject runs at most once and casts the component to
 * TextSizeSetActivityInjector before passing this activity.
 */
package com.solnero.androidrecorder.module.other.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_TextSizeSetActivity extends BaseActivity
    implements GeneratedComponentManager<Object> {
  /**
   * Read without the lock in getComponentManager, so volatile is what guarantees a fully
   * constructed manager is seen.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Guards inject so fields are assigned on the first call only.
   */
  private boolean injected = false;

  Hilt_TextSizeSetActivity() {
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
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
  public final Object generatedComponent()  {
    return getComponentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // Double-checked locking. Threads that race past the first check are serialised on
    // componentLock, and the second check lets only the first of them create the manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable factory that is called once, inside the lock.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager()  {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((TextSizeSetActivityInjector) generatedComponent()).injectTextSizeSetActivity(((TextSizeSetActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }
}
