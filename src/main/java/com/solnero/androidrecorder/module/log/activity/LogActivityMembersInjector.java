/*
 * Static setter that stores a UseCaseRegistry into LogActivity's transientDataProvider field, with
 * no null check.
 */
package com.solnero.androidrecorder.module.log.activity;

import app.core.UseCaseRegistry;

public final class LogActivityMembersInjector {

    public static void injectTransientDataProvider(LogActivity activity,
                                                   UseCaseRegistry transientDataProvider) {
        activity.transientDataProvider = transientDataProvider;
    }
}
