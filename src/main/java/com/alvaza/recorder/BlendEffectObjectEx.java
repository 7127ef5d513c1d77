/*
 * Wraps a BlendEffectObject for recording by copying its path, type, mask clip type and chroma
 * color, and backs it with a RecorderCoreLayer that renders the media. Visibility, flexible time
 * and timeline range calls go to that layer. getBlendEffect and getRecorderLayer expose this
 * object and its layer.
 */
package com.alvaza.recorder;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.recorder.api.RecorderBlendEffectCtrl;
import com.alvaza.recorder.modal.RecorderFrame;

import java.io.IOException;

class BlendEffectObjectEx extends BlendEffectObject implements RecorderBlendEffectCtrl, RecorderLayer.HasRecorderLayer {
    private final RecorderCoreLayer recorderCore;

    public BlendEffectObjectEx(RecorderPreviewUtil previewUtil, BlendEffectObject obj) throws IOException {
        super(obj.getMediaPath(), obj.getEffectObjectType(), obj.getMaskClipType());
        setChromaColor(obj.getChromaColor());

        // Both stay 0 for effect types not named below. Only the mask type sets a clip value: one
        // value for top-bottom clipping and another for every other mask clip type.
        int mode = 0;
        int r_clip = 0;
        switch (obj.getEffectObjectType()) {
            case SCREEN:
                mode = 2;
                break;
            case MASK:
                mode = 4;
                r_clip = getMaskClipType() == EffectMaskClipType.MASK_CLIP_TB ? 2 : 1;
                break;
            case CHROMA:
                mode = 8;
                break;
        }

        RecorderFrame layerFrame = RecorderFrame.createWithMode(mode, r_clip, getChromaColor(), previewUtil);
        recorderCore = new RecorderCoreLayer("RecorderCore(blend)", previewUtil, getMediaPath(), layerFrame, 0, obj.isForceSWDecoder());

        // Runs after recorderCore is assigned, because the override forwards to it; the source
        // object's range is applied so the layer gets matching times and duration.
        setTimelineRange(obj.getTimelineFrom(), obj.getTimelineTo());
    }

    @Override
    public RecorderLayer getRecorderLayer() {
        return recorderCore;
    }

    @Override
    public boolean isVisibility() {
        return recorderCore.isVisibility();
    }

    @Override
    public void setFlexibleParam(AEFragmentInfo.FlexibleTimeParam param) {
        recorderCore.setFlexibleTimeParam(param);
    }

    @Override
    public void setTimelineRange(float timeStart, float timeEnd) {
        // The base object is updated first, and getDuration is then read and handed to the layer.
        super.setTimelineRange(timeStart, timeEnd);
        recorderCore.setTimelineRange(timeStart, timeEnd);
        recorderCore.setDuration(getDuration());
    }

    @Override
    public void setVisibility(boolean visibility) {
        recorderCore.setVisibility(visibility);
    }

    @Override
    public BlendEffectObject getBlendEffect() {
        return this;
    }
}
