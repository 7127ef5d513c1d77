/*
 * Provides Hilt member injection for the PayLocalC activity. Its constructor registers a callback
 * through q1 that calls inject. inject fetches the generated component from a lazily created
 * ActivityComponentManager, casts it to PayLocalCActivityInjector and injects this activity. The
 * default view model factory from the superclass goes through a helper together with this
 * activity, and the helper's result replaces it.
 */
package com.solnero.androidrecorder.module.buy.activity;

import android.content.Context;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import g.b.c.b;

/**
 * Base class that performs Hilt member injection for {@link PayLocalCActivity}.
 */
public abstract class Hilt_PayLocalCActivity extends BaseActivity implements b {
  /**
   * Volatile so the double-checked creation below publishes a fully built manager to every thread.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentLock = new Object();

  // Guards against injecting more than once
  private boolean injected = false;

  Hilt_PayLocalCActivity() {
    super();
    registerInjectCallback();
  }

  private void registerInjectCallback() {
    // Injects as soon as a Context becomes available.
    q1(new androidx.activity.d.b() {
      @Override
      public void a(Context context) {
        Hilt_PayLocalCActivity.this.inject();
      }
    });
  }

  /**
   * Double-checked locking: after the first creation no lock is taken, and the retest inside the
   * lock prevents a second manager when two threads arrive together.
   */
  public final ActivityComponentManager getActivityComponentManager() {
    if (activityComponentManager == null) {
      synchronized (componentLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Marking injected before the injection means a repeated callback cannot inject twice. The cast
   * throws ClassCastException if the component does not implement PayLocalCActivityInjector.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      PayLocalCActivityInjector generatedComponent = ((PayLocalCActivityInjector) t());
      g.b.c.d.a(this);
      generatedComponent.injectPayLocalCActivity((PayLocalCActivity) this);
    }
  }

  @Override
  public final Object t() {
    // Every call goes to the one cached manager, created on first use, and returns its generated
    // component.
    return getActivityComponentManager().generatedComponent();
  }

  @Override
  public androidx.lifecycle.k0.b getDefaultViewModelProviderFactory() {
    return g.b.b.c.c.a.a(this, super.getDefaultViewModelProviderFactory());
  }
}
