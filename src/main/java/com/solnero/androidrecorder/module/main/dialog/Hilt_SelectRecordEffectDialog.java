/*
 * Base class that connects a bottom-sheet dialog fragment to Hilt. On attach, the onAttach path
 * builds a context wrapper tied to this fragment's component and then injects once through
 * SelectRecordEffectDialogInjector. The component comes from a FragmentComponentManager created
 * lazily under a lock. getContext and onGetLayoutInflater hand out that wrapper, so code using the
 * fragment's context or inflating its views sees this fragment's component. View models use Hilt's
 * fragment factory.
 */
package com.solnero.androidrecorder.module.main.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.dialog.AbsFragmentBottomDialog;

import dagger.hilt.android.internal.managers.FragmentComponentManager;



public abstract class Hilt_SelectRecordEffectDialog<T extends ViewDataBinding> extends AbsFragmentBottomDialog<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Created on the first attach and kept afterwards, so later getContext calls return the same
   * wrapper.
   */
  private ContextWrapper contextWrapper;

  /**
   * Holds Hilt's flag for whether the get-context fix is disabled; when true, getContext still
   * returns the wrapper after the fragment has lost its base context.
   */
  private boolean contextInitialized;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_SelectRecordEffectDialog(int layoutId) {
    super(layoutId);
  }

  private void initializeContext() {
    // The null check makes the second attach callback reuse the wrapper instead of wrapping again.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInitialized = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Double-checked locking so the component manager is created only once.
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((SelectRecordEffectDialogInjector) generatedComponent()).injectSelectRecordEffectDialog((SelectRecordEffectDialog) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // With no base context and the flag false, for example before the first attach, this returns
    // null like a plain fragment.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    // androidx calls the Activity overload from this one when a host activity exists, so both
    // overloads may run; the null check in initializeContext and the injected flag keep the work
    // to one pass.
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // If a wrapper exists from an earlier attach, its activity must be the one now attaching;
    // otherwise this check fails with the given message.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }
}
