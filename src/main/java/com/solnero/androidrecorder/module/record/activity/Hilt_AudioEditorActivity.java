/*
 * Hilt base for AudioEditorActivity. It lazily makes a single ActivityComponentManager and exposes
 * its component. Fields are injected through AudioEditorActivityMemberInjector the first time a
 * context becomes available, and the constructor registers that hook so it fires during onCreate.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

public abstract class Hilt_AudioEditorActivity extends BaseActivity
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * volatile so the unlocked read sees a manager only after it is fully built.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set true on the first inject call. Later calls do nothing.
   */
  private boolean injected = false;

  Hilt_AudioEditorActivity() {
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
    // Double-checked locking keeps the created manager unique across threads and avoids locking
    // after creation.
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
   * Called only from getComponentManager inside the lock, so it runs once per activity.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager()  {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Flag first, then inject, so re-entry cannot inject twice.
      injected = true;
      ((AudioEditorActivityMemberInjector) generatedComponent()).inject(dagger.hilt.internal.UnsafeCasts.<AudioEditorActivity>unsafeCast(this));
    }
  }
}
