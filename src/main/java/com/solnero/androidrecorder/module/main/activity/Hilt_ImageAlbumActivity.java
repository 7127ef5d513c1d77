/*
 * Hooks Hilt dependency injection into the image album activity, which extends this base class.
 * The constructor registers a context-available listener whose callback calls inject(). inject()
 * takes the generated component from the lazily built ActivityComponentManager, casts it to
 * ImageAlbumActivityInjector and passes in this activity; the injected flag turns later calls into
 * no-ops. View models from the default factory go through Hilt's activity factory, which wraps the
 * factory BaseActivity returns.
 */
package com.solnero.androidrecorder.module.main.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;


public abstract class Hilt_ImageAlbumActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Volatile so that a thread seeing a non-null value outside the lock also sees a fully built
   * manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set to true before the injector call in inject(), so a repeated callback or a re-entrant call
   * skips injection.
   */
  private boolean injected = false;

  Hilt_ImageAlbumActivity() {
    registerContextListener();
  }

  // Injection runs once the activity context becomes available.
  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_ImageAlbumActivity.this.inject();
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

  // Double-checked locking so the component manager is created only once.
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ImageAlbumActivityInjector) generatedComponent()).injectImageAlbumActivity((ImageAlbumActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
