/*
 * Wraps a MediaObject for recording, copying it through the base copy constructor and backing it
 * with a RecorderCoreLayer sized to the object's width and height. The frame takes the clip rect
 * and angle already set on the object, and the layer type differs between background and
 * foreground tracks. Visibility and timeline range calls go to the layer.
 */
package com.alvaza.recorder;

import com.alvaza.models.MediaObject;
import com.alvaza.recorder.api.RecorderMediaObjectCtrl;
import com.alvaza.recorder.modal.RecorderFrame;

import java.io.IOException;

class MediaObjectEx extends MediaObject implements RecorderMediaObjectCtrl, RecorderLayer.HasRecorderLayer {
    private boolean isBg;
    private final RecorderCoreLayer recorderCore;

    public MediaObjectEx(RecorderPreviewUtil previewUtil, MediaObject obj, boolean isBgTrack) throws IOException {
        super(obj);

        isBg = isBgTrack;
        RecorderFrame layerFrame = RecorderFrame.createWithSize(obj.getWidth(), obj.getHeight(), previewUtil);
        layerFrame.setClipRect(getClipRect());//修复已传入的默认裁剪区
        layerFrame.setAngle(getAngle());//修复已传入的默认旋转角度
        // Chooses the layer type passed to RecorderCoreLayer: one value for background tracks,
        // another otherwise.
        final int realType = isBgTrack ? 2 : 1;
        recorderCore = new RecorderCoreLayer("RecorderCore(mediaObject)", previewUtil, getMediaPath(), layerFrame, realType, obj.isForceSWDecoder());
        // Must run after recorderCore is set, since the override forwards the range and duration
        // to it.
        setTimelineRange(obj.getTimelineFrom(), obj.getTimelineTo());
    }

    @Override
    public RecorderLayer getRecorderLayer() {
        return recorderCore;
    }

    @Override
    public boolean isBackground() {
        return isBg;
    }

    @Override
    public boolean isVisibility() {
        return recorderCore.isVisibility();
    }

    @Override
    public MediaObject setTimelineRange(float timeStart, float timeEnd) {
        super.setTimelineRange(timeStart, timeEnd);
        recorderCore.setTimelineRange(timeStart, timeEnd);
        recorderCore.setDuration(getDuration());
        // Returns this so calls can be chained, as the base method's MediaObject return type
        // allows.
        return this;
    }

    @Override
    public void setVisibility(boolean visibility) {
        recorderCore.setVisibility(visibility);
    }

    @Override
    public MediaObject getMediaObject() {
        return this;
    }
}
