/*
 * Injection entry point that the activity component is cast to before FastLoginActivity's fields
 * are filled.
 */
package com.solnero.androidrecorder.module.login.activity;

public interface FastLoginActivityInjector {
    void inject(FastLoginActivity fastLoginActivity);
}
