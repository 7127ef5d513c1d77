/*
 * Runs once the part of the source to the right of the selection has been cut out. It rebuilds the
 * virtual audio from the source's left part plus that right file, then starts the final crop into
 * the destination file, reporting through the callback held in the shared Ref.
 */
package com.solnero.androidrecorder.module.record.activity

import com.alvaza.BaseVirtual
import com.alvaza.VirtualAudio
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
        AudioEditorActivity.getVirtualAudio(activity).reset()
        // The source's part before the selection, then the right part placed after it on the timeline.
        val leftSeconds = AudioEditorActivity.getSelectStart(activity) * AudioEditorActivity.getSpeed(activity) / 1000f
        AudioEditorActivity.getVirtualAudio(activity).addMusic(BaseVirtual.createMusic(sourcePath).setTimeRange(0f, leftSeconds))
        // The right file starts on the timeline where the left part ends and lasts its own
        // reported length: a 4.5 s left part and a 10 s right file span 4.5 to 14.5 s.
        AudioEditorActivity.getVirtualAudio(activity).addMusic(BaseVirtual.createMusic(rightFilePath).setTimelineRange(leftSeconds, leftSeconds + VirtualAudio.getMediaInfo(rightFilePath, null)))
        activity.audioCutModel.doCrop(
            callbackRef.element,
            AudioEditorActivity.getAudioFilePath(activity),
            destFile.absolutePath,
            660,
            AudioEditorActivity.getVirtualAudio(activity)
        )
    }
}
