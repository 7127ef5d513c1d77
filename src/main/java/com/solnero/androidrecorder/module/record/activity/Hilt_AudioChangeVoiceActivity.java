package com.solnero.androidrecorder.module.record.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import mi.b_2;

/**
 * Base class that injects AudioChangeVoiceActivity's fields once, when the activity's context
 * first becomes available.
 */
public abstract class Hilt_AudioChangeVoiceActivity extends BaseActivity
    implements b_2 {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_AudioChangeVoiceActivity() {
    // Registered in the constructor so injection runs inside ComponentActivity.onCreate, before
    // subclass code after super.onCreate.
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new b.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ji.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object k0()  {
    return getComponentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // Double-checked locking: volatile publishes the manager to other threads, and the lock
    // ensures only one is created.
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
    // Only the first call injects. The component must implement
    // AudioChangeVoiceActivityMemberInjector or the cast throws.
    if (!injected) {
      injected = true;
      ((AudioChangeVoiceActivityMemberInjector) k0()).injectAudioChangeVoiceActivity(((AudioChangeVoiceActivity) mi.d_2.a(this)));
    }
  }
}
