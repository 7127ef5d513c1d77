/*
 * Static setters that each copy one dependency into a package-visible field of
 * RecorderPromptActivity, covering its text conversion model, its preference and settings stores,
 * two file selectors and its view model. There is no validation or ordering between them, so each
 * field ends up holding whatever the last call passed, including null.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt;

import com.solnero.androidrecorder.network.request.filetotxt.FileToTextModel;

import prefs.textsize.RecorderPromptPrefs;

import selector.SystemImageSelector;
import selector.SystemOtherFileSelector;

import app.prefs3.RecorderSettings;

public final class RecorderPromptActivityFieldInjector {
    public static void injectFileToTextModel(RecorderPromptActivity activity, FileToTextModel fileToTextModel) {
        activity.fileToTextModel = fileToTextModel;
    }

    public static void injectRecorderPromptPrefs(RecorderPromptActivity activity, RecorderPromptPrefs recorderPromptPrefs) {
        // This is the same RecorderPromptPrefs type that PrompterSetActivity receives, where it is
        // stored under fontSizeSpSetter instead.
        activity.recorderPromptPrefs = recorderPromptPrefs;
    }

    public static void injectRecorderSettings(RecorderPromptActivity activity, RecorderSettings recorderSettings) {
        activity.recorderSettings = recorderSettings;
    }

    public static void injectSystemImageSelector(RecorderPromptActivity activity, SystemImageSelector systemImageSelector) {
        // The image selector and the other-file selector are separate fields, so injecting one
        // leaves the other unchanged.
        activity.systemImageSelector = systemImageSelector;
    }

    public static void injectSystemOtherFileSelector(RecorderPromptActivity activity, SystemOtherFileSelector systemOtherFileSelector) {
        activity.systemOtherFileSelector = systemOtherFileSelector;
    }

    public static void injectViewModel(RecorderPromptActivity activity, RecorderPromptViewModel viewModel) {
        activity.viewModel = viewModel;
    }
}
