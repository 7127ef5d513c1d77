/*
 * Static setters that each write one dependency straight into a package-visible field of
 * AudioFilesMergeActivity, so those fields must not become private. Each setter is a bare
 * assignment with no null check or guard, so a repeated call replaces the earlier value and a null
 * argument leaves the field null.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog;
import com.solnero.androidrecorder.module.main.util.AudiosMergeModel;

import app.core.ResourceProvider;

import app.events.ViewEventBus;

public final class AudioFilesMergeActivityFieldInjector {
    public static void injectViewEventBus(AudioFilesMergeActivity activity, ViewEventBus viewEventBus) {
        // The bus goes into eventBusProvider, a different field name from the one the search
        // activity uses.
        activity.eventBusProvider = viewEventBus;
    }

    public static void injectAudiosMergeModel(AudioFilesMergeActivity activity, AudiosMergeModel audiosMergeModel) {
        activity.mAudiosMergeModel = audiosMergeModel;
    }

    public static void injectSortStyleSelectDialog(AudioFilesMergeActivity activity, SortStyleSelectDialog sortStyleSelectDialog) {
        activity.mSortStyleSelectDialog = sortStyleSelectDialog;
    }

    public static void injectResourceProvider(AudioFilesMergeActivity activity, ResourceProvider resourceProvider) {
        activity.resourceProvider = resourceProvider;
    }

    public static void injectViewModel(AudioFilesMergeActivity activity, AudioFileMergeViewModel viewModel) {
        activity.viewModel = viewModel;
    }
}
