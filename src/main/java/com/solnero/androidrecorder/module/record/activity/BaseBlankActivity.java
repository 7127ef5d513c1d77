/*
 * Sets a RecorderActivity's fields once the activity has a context: inject asks
 * generatedComponent, which builds the component manager on first use, then casts the component to
 * RecorderActivityMemberInjector. The injected flag and the locked manager field are the only
 * shared state.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

/**
 * Hilt base of RecorderActivity (its Hilt_ class): fills RecorderActivity's injected fields from the
 * activity component, through RecorderActivityMemberInjector, once a context is available.
 */
public abstract class BaseBlankActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Volatile, so a thread that sees it non-null also sees a fully built manager, which lets the
   * unlocked first check be used.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  BaseBlankActivity() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        BaseBlankActivity.this.inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // The second null check under the lock stops two racing threads from each building a
          // manager.
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a repeated callback does nothing and a failed injection is not
      // retried.
      injected = true;
      ((RecorderActivityMemberInjector) generatedComponent()).inject((RecorderActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
