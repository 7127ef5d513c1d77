/*
 * Reports whether the user confirmed or cancelled a voice translation prompt.
 */
package com.solnero.androidrecorder.module.record.dialog;

public interface VoiceTranslateCallback {
    void onConfirm();

    void onCancel();
}
