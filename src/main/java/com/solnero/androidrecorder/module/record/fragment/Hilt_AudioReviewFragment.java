/*
 * Connects AudioReviewFragment, which extends BaseFragment, to Hilt injection. When either
 * onAttach overload runs, it wraps the host context once and then injects exactly once. The
 * injection casts the component from a lazily, thread-safely created FragmentComponentManager to
 * AudioReviewInjector and passes this instance as AudioReviewFragment. getContext returns the kept
 * wrapper, onGetLayoutInflater clones the inflater around a wrapper, and
 * getDefaultViewModelProviderFactory wraps the default factory with Hilt's. A second attach to a
 * different activity fails the check in onAttach(Activity).
 */
package com.solnero.androidrecorder.module.record.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.fragment.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import inject.AudioReviewInjector;


public abstract class Hilt_AudioReviewFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;
    @Override
    public Context getContext() {
        // A null base context means the fragment is detached. In that case null is returned unless
        // the fix flag, read when the wrapper was built, is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            // Wrapping needs the host context, so this must run after super.onAttach has set it.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Lazily creates the component manager, guarded by double-checked locking.
     */
    public final FragmentComponentManager getComponentManager() {
        // This is the lock-free fast path. The second null check inside the lock stops two threads
        // from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone is made around a wrapper of the inflater, so views inflated through it see
        // this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Injects the Fragment if it hasn't been already injected.
     */
    protected void inject() {
        // injected stays true even if injection throws, so a later attach never retries it.
        if (!injected) {
            injected = true;
            ((AudioReviewInjector) generatedComponent()).inject((AudioReviewFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // On the first attach the wrapper is null and the check passes. Later attaches must come
        // from the activity already behind the wrapper.
        dagger.hilt.internal.Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // If the other overload has already run, these two calls do nothing.
        initializeComponentContext();
        inject();
    }
}
