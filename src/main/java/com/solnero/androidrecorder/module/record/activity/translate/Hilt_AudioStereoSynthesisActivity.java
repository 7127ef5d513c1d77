/*
 * Sets up field injection for the stereo synthesis activity. A listener registered at construction
 * calls inject once the context exists. inject obtains the component through a lazily created,
 * lock-guarded ActivityComponentManager and hands this activity to the component's
 * AudioStereoSynthesisActivity_GeneratedInjector method. View models are created through a factory
 * that wraps the inherited default one.
 */
package com.solnero.androidrecorder.module.record.activity.translate;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

public abstract class Hilt_AudioStereoSynthesisActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Read without the lock on the fast path, so it is volatile to publish the finished manager
   * safely between threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Remembers that injection happened, so repeated context callbacks cannot overwrite the fields.
   */
  private boolean injected = false;

  Hilt_AudioStereoSynthesisActivity() {
    _init();
  }

  private void _init() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the inherited factory so view models can be built from the activity's component,
    // falling back to the default when needed.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager instance.
   * 
   * <p>Override this method if you have custom logic for creating your component, e.g. a custom
   * {@link ActivityComponentManager} subclass.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /** Injects this activity's fields once. Override this method if you use a custom component manager. */
  protected void inject() {
    // The flag flips first, so any re-entrant call while the component runs returns without
    // injecting twice.
    if (!injected) {
      injected = true;
      ((AudioStereoSynthesisActivity_GeneratedInjector) generatedComponent()).injectActivity(
          UnsafeCasts.<AudioStereoSynthesisActivity>unsafeCast(this));
    }
  }
}
