package com.solnero.androidrecorder.module.record.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

/**
 * Hilt base of AudioVolumeActivity (the only screen built on it; its Hilt_ class): fills the
 * screen's injected fields (file names, the volume export model) from the activity component,
 * through AudioVolumeActivityMemberInjector, once a context is available, and gives its
 * {@code by viewModels()} wave model the Hilt view-model factory.
 */
public abstract class BaseAudioWaveActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  BaseAudioWaveActivity() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        BaseAudioWaveActivity.this.inject();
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
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((AudioVolumeActivityMemberInjector) generatedComponent()).inject((AudioVolumeActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
