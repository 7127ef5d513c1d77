/*
 * Presents a camera filter frame as a video media object with an unbounded duration, sized from
 * the frame's super width. bindLayer attaches an effect fragment to the group of the frame's
 * parent and stores the layer info. updateClipRect then turns the clip rectangle into frame
 * coordinates and pushes it to the frame with setRect. refresh re-reads the frame's size and ids
 * and recomputes the clip. Once clearLayerInfo has run, no clip is computed until the next
 * bindLayer.
 */
package com.alvaza.recorder.modal;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.internal.AEFragment;
import com.alvaza.models.internal.LayerInfoImpl;
import com.alvaza.recorder.RecorderCore;
import com.alvaza.utils.MiscUtils;

@SuppressLint("LongLogTag")
public class CameraMedia extends MediaObject {
    private RecorderFrame.FilterFrame frame;
    private LayerInfoImpl layerInfo;

    public CameraMedia(RecorderFrame.FilterFrame frame) {
        applyMediaObjectParams(MediaType.MEDIA_VIDEO_TYPE, Float.MAX_VALUE, frame.getSuperWidth(),
                frame.getCallId(), frame.getLayerIndex());
        this.frame = frame;
    }

    /**
     * Does nothing until bindLayer has stored layer info.
     */
    private void updateClipRect() {
        if (null == layerInfo)
            return;
        // When no clip has been set, one is derived from the layer's aspect ratio and this media's
        // size. Otherwise the float clip is truncated to whole pixels.
        if (null == getClipRectF() || getClipRectF().isEmpty()) {
            Rect clipRect = new Rect();
            MiscUtils.fixClipRect(layerInfo.getAspectRatio(), getWidth(), getHeight(), clipRect);
            Log.d("RecorderCore(CameraMedia)", String.format("fixClipRect , layer aspect:%f,size(%d,%d),clip:%s", layerInfo.getAspectRatio(), getWidth(), getHeight(), clipRect.toString()));
            applyActualRect(clipRect);
            frame.setRect(clipRect);
        } else {
            Rect clipRect = new Rect((int) getClipRectF().left, (int) getClipRectF().top,
                    (int) getClipRectF().right, (int) getClipRectF().bottom);
            applyActualRect(clipRect);
            frame.setRect(clipRect);
        }
        // For 0 or 180 degrees the crop is reset to the full configured video size. For 90 or 270
        // degrees the crop is left as it is.
        if (getOriginalAngle() % 180 == 0) {
            Rect rect = new Rect(0, 0, RecorderCore.getInstance().getConfig().getVideoWidth(), RecorderCore.getInstance().getConfig().getVideoHeight());
            frame.setCrop(rect);
        }
    }

    /**
     * Re-applies width, call id and layer index from the frame, because they may have changed
     * since construction.
     */
    public synchronized void refresh() {
        applyMediaObjectParams(MediaType.MEDIA_VIDEO_TYPE, Float.MAX_VALUE, frame.getSuperWidth(),
                frame.getCallId(), frame.getLayerIndex());
        updateClipRect();
    }

    public synchronized void clearLayerInfo() {
        layerInfo = null;
    }

    /**
     * Without a parent frame or parent group, nothing is stored and no clip is applied. The cast
     * assumes the parent's group is an MGroup.
     */
    public synchronized void bindLayer(AEFragment aView, LayerInfoImpl layerInfo) {
        if (null == frame.getFrameParent()) return;
        MGroup mGroup = (MGroup) frame.getFrameParent().getGroup();
        if (null == mGroup) return;
        this.layerInfo = layerInfo;
        aView.setGroup(mGroup);
        mGroup.setRefId(this.layerInfo.getRefId());
        updateClipRect();
    }

    private void applyActualRect(Rect clip) {
        Log.d("RecorderCore(CameraMedia)", "applyActualRect angle: " + getOriginalAngle());
        // Rectangles are only remapped for quarter-turn angles.
        if (getOriginalAngle() % 180 == 0) return;
        Matrix matrix = new Matrix();
        // Rotates back by the source angle, then shifts into positive space. For example, at 90
        // degrees the rotation is 270, which maps (x,y) to (y,-x). Adding the internal height then
        // gives (y, H - x), so clip (0,0,100,50) becomes (0, H-100, 50, H).
        float angle = 360 - getOriginalAngle();
        matrix.preRotate(angle);
        if (angle == 270) {
            matrix.postTranslate(0, getHeightInternal());
        } else {
            matrix.postTranslate(getWidthInternal(), 0);
        }
        RectF rectF = new RectF(clip);
        matrix.mapRect(rectF);
        rectF.round(clip);
        Log.d("RecorderCore(CameraMedia)", String.format("applyActualRect  clip:%s,size internal(%d,%d)", clip, getWidthInternal(), getHeightInternal()));
    }
}
