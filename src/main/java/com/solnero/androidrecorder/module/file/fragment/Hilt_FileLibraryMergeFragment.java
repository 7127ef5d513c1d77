/*
 * Base fragment that injects FileLibraryMergeFragment once through Hilt's fragment component on
 * attach. Each onAttach overload ensures a context wrapper around the host context before calling
 * injectIfNeeded, which lazily builds the FragmentComponentManager, casts its component to
 * FileLibraryMergeInjector and injects this fragment. getContext returns that wrapper, and
 * onGetLayoutInflater clones the inflater around a Hilt wrapper.
 */
package com.solnero.androidrecorder.module.file.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidrecorder.module.base.fragment.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;



import app.ui.injector.FileLibraryMergeInjector;

public abstract class Hilt_FileLibraryMergeFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Created lazily by ensureContextWrapper and kept for the fragment's lifetime; it is only ever
     * assigned while null.
     */
    private ContextWrapper contextWrapper;

    /**
     * Set from a Hilt flag alongside the wrapper; when true, getContext returns the cached wrapper
     * even once the base context is null.
     */
    private boolean hasActivityContext;

    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasActivityContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Until the first attach the flag is false, so a missing base context gives null instead
        // of building a wrapper.
        if (super.getContext() == null && !hasActivityContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking under componentLock guarantees one manager; volatile publishes it
     * safely to other threads.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A reattach to a different activity throws IllegalStateException, since the cached
        // wrapper and already injected fields would keep the old host.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wrapping the inflater's context means views inflated here see a context tied to this
        // fragment, not just the activity.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Flag set before inject so the second onAttach overload, or a reattach, does not
            // inject again; a throwing inject is not retried.
            injected = true;
            ((FileLibraryMergeInjector) generatedComponent()).inject(
                    dagger.hilt.internal.UnsafeCasts.<FileLibraryMergeFragment>unsafeCast(this));
        }
    }
}
