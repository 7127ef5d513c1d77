/*
 * Provides Hilt injection for DocumentImportActivity. The constructor calls
 * registerInjectListener. When the context becomes available, the listener runs inject(), which
 * goes through generatedComponent() and componentManager() to
 * DocumentImportActivityInjector.injectDocumentImportActivity with this activity. The manager is
 * built once per instance and reused for every later component request.
 */
package com.solnero.androidrecorder.module.file.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;


/** Base of {@link DocumentImportActivity}: builds its component lazily and injects it once. */
public abstract class Hilt_DocumentImportActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  protected void inject() {
    if (!injected) {
      injected = true;
      ((DocumentImportActivityInjector) generatedComponent()).injectDocumentImportActivity(
          (DocumentImportActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected = false;

  Hilt_DocumentImportActivity() {
    registerInjectListener();
  }

  private void registerInjectListener() {
    addOnContextAvailableListener(
        new androidx.activity.contextaware.OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            Hilt_DocumentImportActivity.this.inject();
          }
        });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Protected so a subclass can supply another manager; componentManager() calls it under the
   * lock, at most once per instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so view models Hilt does not provide still come from it.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
