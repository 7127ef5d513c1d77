/*
 * Implemented by the component object, which Hilt_VoiceChangerRecorderActivity.inject() casts to
 * and calls.
 */
package com.solnero.androidrecorder.module.record.activity.recorder;

public interface VoiceChangerRecorderActivityInjector {
    void injectVoiceChangerRecorderActivity(VoiceChangerRecorderActivity activity);
}
