/*
 * Injection entry point that the activity component is cast to before FastBindActivity's fields
 * are filled.
 */
package com.solnero.androidrecorder.module.login.activity;

public interface FastBindActivityInjector {
    void inject(FastBindActivity fastBindActivity);
}
