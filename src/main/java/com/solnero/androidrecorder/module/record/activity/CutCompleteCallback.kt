package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.module.main.util.AudioCutModel
import java.io.File
import kotlin.jvm.internal.Ref

class CutCompleteCallback(
    private val activity: AudioEditorActivity,
    private val sourcePath: String,
    private val callbackRef: Ref.ObjectRef<AudioCutModel.AudioCutCallback>,
    private val destFile: File
) : AudioCutModel.DelPartCropCallback {

    override fun onSuccess(rightFilePath: String) {
        // The virtual audio is reset first so no earlier tracks remain, then the source and the
        // cropped right part are added in that order.
        AudioEditorActivity.getVirtualAudio(activity).reset()
        AudioEditorActivity.getVirtualAudio(activity).addMusic(AudioEditorActivity.getVirtualAudio(activity).createMusic(sourcePath))
        AudioEditorActivity.getVirtualAudio(activity).addMusic(AudioEditorActivity.getVirtualAudio(activity).createMusic(rightFilePath))
        // callbackRef is read when the crop succeeds, not when this callback is built.
        activity.getAudioCutModel().exportVirtualAudio(
            callbackRef.element,
            AudioEditorActivity.getAudioFilePath(activity),
            destFile.absolutePath,
            660,
            AudioEditorActivity.getVirtualAudio(activity)
        )
    }
}
