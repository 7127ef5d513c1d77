/*
 * Injection runs from a context-available listener added in the constructor. That listener calls
 * inject, which takes the component from componentManager. componentManager makes one
 * ActivityComponentManager on first use and keeps it. The injected flag and that cached manager
 * are the state these calls share.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of RecordSettingActivity (its Hilt_ class): fills its injected fields from the activity
 * component, through RecordSettingActivityMemberInjector, once a context is available.
 */
public abstract class Hilt_RecordSettingActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_RecordSettingActivity() {
    // Added in the constructor so the listener is in place before the activity's context becomes
    // available, which is when injection runs.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory wraps the framework default, which is passed in as its delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets a set manager be read without the lock, and
    // the inner check stops two threads from each making one.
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
      injected = true;
      ((RecordSettingActivityMemberInjector) generatedComponent()).inject(UnsafeCasts.<RecordSettingActivity>unsafeCast(this));
    }
  }
}
