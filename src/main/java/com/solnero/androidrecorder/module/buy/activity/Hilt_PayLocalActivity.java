/*
 * A base for PayLocalActivity that sets up Hilt dependency injection. A listener registered in the
 * constructor calls inject once a context is available. inject builds the activity component
 * lazily and hands the activity to PayLocalActivityInjector, which fills its fields. The class
 * also wraps the default ViewModel factory with Hilt's factory.
 */
package com.solnero.androidrecorder.module.buy.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;


public abstract class Hilt_PayLocalActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  // Ensures injection runs only once.
  private boolean injected = false;

  Hilt_PayLocalActivity() {
    super();
    // Registering this in the constructor makes injection run when the context becomes available,
    // before subclass code in onCreate reads injected fields.
    registerOnContextAvailableListener();
  }

  private void registerOnContextAvailableListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory creates Hilt-enabled ViewModels and delegates others to the default factory
    // passed in.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // check stops two threads from each creating a manager.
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

  protected void inject() {
    // The flag makes repeated calls do nothing, so fields are set only once.
    if (!injected) {
      injected = true;
      ((PayLocalActivityInjector) generatedComponent()).inject((PayLocalActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
