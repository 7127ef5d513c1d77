/*
 * Base activity that fills VideoSubCraftActivity's dependencies once its context becomes available
 * and routes view-model creation through Hilt. The component manager is created lazily on first
 * use. generatedComponent and inject then share it.
 */
package com.solnero.androidrecorder.videosubtitle.craft;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of VideoSubCraftActivity (the subtitle editor): fills its injected fields from the
 * activity component, through SubtitleCraftActivityInjector, once a context is available, and
 * hands its view models out of Hilt's factory.
 */
public abstract class Hilt_VideoSubCraftActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * volatile together with the lock in getComponentManager lets each reader see a fully built
   * manager and keeps more than one from being created.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes inject fill the fields only once, even if it is called again.
   */
  private boolean injected = false;

  Hilt_VideoSubCraftActivity() {
    // Registered in the constructor so injection runs when the context arrives, without the
    // subclass calling inject itself.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory: Hilt builds the view models it knows, and all others still come
    // from the activity's own factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    // The outer check skips the lock once the manager exists. The inner check, under the lock,
    // stops two threads from both creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a nested call does nothing. The cast needs the
      // component to implement SubtitleCraftActivityInjector and this object to be a
      // VideoSubCraftActivity; unsafeCast checks neither.
      injected = true;
      ((SubtitleCraftActivityInjector) generatedComponent()).inject(UnsafeCasts.<VideoSubCraftActivity>unsafeCast(this));
    }
  }
}
