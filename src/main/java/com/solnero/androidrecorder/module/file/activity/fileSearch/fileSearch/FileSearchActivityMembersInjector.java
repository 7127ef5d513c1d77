/*
 * Assigns the given ViewEventBus to the activity's viewEventBusProvider field without checks, so a
 * null argument is stored as null.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch;

import app.events.ViewEventBus;

public final class FileSearchActivityMembersInjector {

    public static void injectViewEventBus(FileSearchActivity instance,
                                          ViewEventBus viewEventBusProvider) {
        instance.viewEventBusProvider = viewEventBusProvider;
    }
}
