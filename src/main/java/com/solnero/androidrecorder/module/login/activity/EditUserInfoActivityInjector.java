/*
 * Injection entry point that the activity component is cast to before EditUserInfoActivity's
 * fields are filled.
 */
package com.solnero.androidrecorder.module.login.activity;

public interface EditUserInfoActivityInjector {
    void inject(EditUserInfoActivity editUserInfoActivity);
}
