/*
 * Writes the given ViewEventBus into the activity's viewEventBusProvider field with no checks, so
 * a null argument is stored as null.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch;

import app.events.ViewEventBus;

public final class FileSearchFolderActivityMembersInjector {

    public static void injectViewEventBus(FileSearchFolderActivity instance,
                                          ViewEventBus viewEventBusProvider) {
        instance.viewEventBusProvider = viewEventBusProvider;
    }
}
