/*
 * A base for VipRenewalDialog that sets up Hilt dependency injection for a fragment dialog. On
 * attach it wraps the host context in a component-aware ContextWrapper and builds the fragment
 * component lazily. It then injects once through VipRenewalDialogInjector. getContext returns that
 * wrapper, and the layout inflater is cloned onto it, so views inflated here see the same context.
 * Both onAttach overloads run the same setup, and the injected flag keeps the second call from
 * injecting again.
 */
package com.solnero.androidrecorder.module.buy.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.dialog.AbsFragmentDialog;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_VipRenewalDialog<T extends ViewDataBinding> extends AbsFragmentDialog<T> implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * Read from the host context when the wrapper is built; when set, getContext returns the wrapper
   * even while detached.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  // Ensures injection runs only once.
  private boolean injected = false;

  Hilt_VipRenewalDialog(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * The wrapper and flag are built only on the first attach and reused afterwards, even after
   * detach.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second check inside the lock stops two threads from each creating a manager; the
        // volatile field lets later calls skip locking.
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
      ((VipRenewalDialogInjector) generatedComponent()).inject(dagger.hilt.internal.UnsafeCasts.<VipRenewalDialog>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // A plain Fragment returns null when detached; this keeps that result unless the flag says
    // otherwise.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning onto the wrapper gives inflated views the component-aware context instead of the raw
    // host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A reattach must be to the same activity; a different one fails the check, because a retained
    // fragment would keep an injected graph from the old activity.
    dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
