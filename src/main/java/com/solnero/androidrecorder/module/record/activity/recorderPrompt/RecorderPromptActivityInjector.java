/*
 * Implemented by the component object, which Hilt_RecorderPromptActivity.inject() casts to and
 * calls.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt;

public interface RecorderPromptActivityInjector {
    void injectRecorderPromptActivity(RecorderPromptActivity activity);
}
