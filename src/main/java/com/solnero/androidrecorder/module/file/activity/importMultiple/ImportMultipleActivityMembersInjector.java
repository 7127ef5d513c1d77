/*
 * Each static method writes one supplied dependency into the matching field of the given
 * ImportMultipleActivity, the view model included. No argument is checked: a null dependency is
 * stored as null, and a null instance raises NullPointerException.
 */
package com.solnero.androidrecorder.module.file.activity.importMultiple;

import com.solnero.androidrecorder.module.main.util.AutoSplitModel;
import com.solnero.androidrecorder.module.main.util.ImportAudioModel;

import app.events.ViewEventBus;

public final class ImportMultipleActivityMembersInjector {

    public static void injectImportAudioModel(ImportMultipleActivity instance,
                                              ImportAudioModel importAudioModel) {
        instance.mImportAudioModel = importAudioModel;
    }

    public static void injectAutoSplitModel(ImportMultipleActivity instance,
                                            AutoSplitModel autoSplitModel) {
        instance.mAutoSplitModel = autoSplitModel;
    }

    public static void injectViewEventBus(ImportMultipleActivity instance,
                                          ViewEventBus viewEventBusProvider) {
        instance.viewEventBusProvider = viewEventBusProvider;
    }

    /**
     * The view model object is assigned directly to the field rather than being obtained from a
     * ViewModelProvider.
     */
    public static void injectViewModel(ImportMultipleActivity instance,
                                       ImportMultipleViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
