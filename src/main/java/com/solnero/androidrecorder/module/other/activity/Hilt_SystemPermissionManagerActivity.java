/*
 * Hilt base for SystemPermissionManagerActivity. It creates the activity's
 * ActivityComponentManager on first use and returns its component. On the first context-available
 * event it injects fields through SystemPermissionManagerActivityInjector, exactly once. The
 * listener is added in the constructor so it is in place before onCreate dispatches that event.
 */
package com.solnero.androidrecorder.module.other.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SystemPermissionManagerActivity extends BaseActivity
    implements GeneratedComponentManager<Object> {
  /**
   * volatile makes the reference published under componentLock visible to unlocked readers.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_SystemPermissionManagerActivity() {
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
    // Hilt's activity factory wraps the superclass default factory, which stays the delegate for
    // view models Hilt does not handle.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent()  {
    return getComponentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // The unlocked null check keeps later calls lock-free. The re-check under componentLock
    // ensures only one manager is ever created.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager()  {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Setting the flag first makes repeated inject calls do nothing.
      injected = true;
      ((SystemPermissionManagerActivityInjector) generatedComponent()).injectSystemPermissionManagerActivity(((SystemPermissionManagerActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }
}
