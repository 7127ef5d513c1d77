/*
 * Static setters that write the search screen's event bus and view model straight into
 * package-visible fields of AudioFileMergeSearchActivity, so those fields must not become private.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import app.events.ViewEventBus;

public final class AudioFileMergeSearchActivityFieldInjector {
    public static void injectViewEventBus(AudioFileMergeSearchActivity activity, ViewEventBus viewEventBus) {
        activity.viewEventBusProvider = viewEventBus;
    }

    public static void injectViewModel(AudioFileMergeSearchActivity activity, AudioFileMergeSearchViewModel viewModel) {
        activity.viewModel = viewModel;
    }
}
