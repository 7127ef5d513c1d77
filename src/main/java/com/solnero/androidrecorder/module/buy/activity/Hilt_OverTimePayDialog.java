/*
 * Provides Hilt member injection for the over-time pay bottom dialog and hands callers a Context
 * wrapped by FragmentComponentManager instead of the raw host context. Both onAttach overloads
 * call the superclass first, then build the wrapper, then inject. getContext returns the wrapper,
 * and onGetLayoutInflater inflates against a wrapped context. The component manager is created
 * lazily under a lock. The default view model factory is passed through a helper together with
 * this fragment.
 */
package com.solnero.androidrecorder.module.buy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.module.base.dialog.AbsFragmentBottomDialog;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import g.b.c.b;
import g.b.c.c;

/**
 * Base class that performs Hilt member injection for {@link OverTimePayDialog} and wraps its Context.
 */
public abstract class Hilt_OverTimePayDialog<T extends ViewDataBinding> extends AbsFragmentBottomDialog<T> implements b {
  /**
   * Built at most once, from whatever context the superclass holds at that moment. Later attaches
   * reuse it.
   */
  private ContextWrapper contextWrapper;

  private boolean injected;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private void ensureContextWrapper() {
    // Because the wrapper is created only once, it keeps the first base context.
    // onAttach(Activity) compares the attaching activity against the activity found from this
    // wrapper.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // The unlocked null test skips the lock after creation. The locked retest stops two threads
    // from each building a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Setting the flag first means the second onAttach callback, or a re-attach, does not inject
   * again.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      OverTimePayDialogInjector generatedComponent = ((OverTimePayDialogInjector) t());
      g.b.c.d.a(this);
      generatedComponent.injectOverTimePayDialog((OverTimePayDialog) this);
    }
  }

  @Override
  public final Object t() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before the first attach there is no base context and no wrapper, so the method returns null.
    // Once a wrapper exists it is still returned even if the superclass context has gone null.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public androidx.lifecycle.k0.b getDefaultViewModelProviderFactory() {
    return g.b.b.c.c.a.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // A new wrapper is made around the superclass inflater's context on each call. The cached
    // field is neither used nor updated here.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // The condition holds on the first attach, when no wrapper exists yet, or when the wrapper's
    // activity is the one now attaching. It is passed to c.c along with a message about differing
    // Contexts.
    c.c(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }

  protected Hilt_OverTimePayDialog() {
    super(0);
  }
}
