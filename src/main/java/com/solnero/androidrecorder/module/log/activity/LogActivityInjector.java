/*
 * Injection entry point that the activity component is cast to before LogActivity's fields are
 * filled.
 */
package com.solnero.androidrecorder.module.log.activity;

public interface LogActivityInjector {
    void inject(LogActivity logActivity);
}
