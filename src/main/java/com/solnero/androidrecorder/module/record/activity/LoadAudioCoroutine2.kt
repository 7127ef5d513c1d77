/*
 * Delegates to the activity's asynchronous player reset.
 */
package com.solnero.androidrecorder.module.record.activity

suspend fun loadAudioCoroutine2(activity: AudioEditorActivity) {
    AudioEditorActivity.triggerResetPlayerAsync(activity)
}
