/*
 * Static setters that place the effect selection dialog and the VERecorderViewModel into
 * package-visible fields of VoiceChangerRecorderActivity; each is a bare assignment, so a later
 * call overwrites the earlier value.
 */
package com.solnero.androidrecorder.module.record.activity.recorder;

import com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialog;

public final class VoiceChangerRecorderActivityFieldInjector {
    public static void injectSelectRecordEffectDialog(VoiceChangerRecorderActivity activity, SelectRecordEffectDialog selectRecordEffectDialog) {
        activity.selectRecordEffectDialog = selectRecordEffectDialog;
    }

    public static void injectViewModel(VoiceChangerRecorderActivity activity, VERecorderViewModel viewModel) {
        activity.viewModel = viewModel;
    }
}
