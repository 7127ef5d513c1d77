/*
 * Base class that plugs the file fragment into Hilt injection. On attach it wraps the host
 * context, then casts the fragment component to FileFragmentInjector and injects this instance
 * once. The component manager is built lazily and shared by generatedComponent and injectFragment.
 * getContext and onGetLayoutInflater hand out the wrapped context instead of the raw one.
 */
package com.solnero.androidrecorder.module.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.fragment.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.injection.FileFragmentInjector;


public abstract class Hilt_FileFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Volatile so the double-checked locking in getComponentManager publishes a fully built manager
   * to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  private boolean hasSuperContext;

  /**
   * Set before inject runs. Both onAttach overloads call injectFragment, so this flag keeps
   * injection to one time per instance.
   */
  private boolean injected = false;

  private void attachContextIfNeeded() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasSuperContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With no framework context and the flag false, this returns null like a detached fragment.
    // Otherwise it returns the cached wrapper, building it first if needed.
    if (super.getContext() == null && !hasSuperContext) {
      return null;
    }
    attachContextIfNeeded();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager getComponentManager() {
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
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    attachContextIfNeeded();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a wrapped context, so views inflated through it receive the
    // component-aware context.
    return layoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((FileFragmentInjector) generatedComponent()).inject(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // The wrapper is read before attachContextIfNeeded can create it. The check fails only when a
    // wrapper already exists and belongs to a different activity than the one now attaching.
    dagger.hilt.internal.Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    attachContextIfNeeded();
    injectFragment();
  }
}
