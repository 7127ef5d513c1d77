/*
 * Implemented by the component object, which Hilt_AudioFilesMergeActivity.inject() casts to and
 * calls.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

public interface AudioFilesMergeActivityInjector {
    void injectAudioFilesMergeActivity(AudioFilesMergeActivity activity);
}
