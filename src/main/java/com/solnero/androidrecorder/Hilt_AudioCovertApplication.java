/*
 * Base application class that builds the app's Dagger component on demand and injects the
 * application into it once, before the rest of onCreate runs.
 */
package com.solnero.androidrecorder;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import app.base.AppInjector;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AudioCovertApplication extends MultiDexApplication implements GeneratedComponentManager<Object> {
    private boolean injected = false;
    /**
     * The supplier builds DaggerAppComponent with this application as its context module; the
     * manager calls it when the component is first requested.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerAppComponent.builder().applicationContextModule(new ApplicationContextModule(Hilt_AudioCovertApplication.this)).build();
        }
    });

    public final ApplicationComponentManager getComponentManager() {
        return this.componentManager;
    }

    /**
     * The flag is set before inject runs, so repeated calls inject only once.
     */
    protected void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ((AppInjector) generatedComponent()).inject(UnsafeCasts.<AudioCovertApplication>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override // androidx.multidex.MultiDexApplication, android.app.Application
    public void onCreate() {
        // Injecting before super.onCreate fills the fields before any onCreate work that follows
        // this call.
        injectIfNeeded();
        super.onCreate();
    }
}
