/*
 * Turns a MediaObject into an ImageObject or VideoObject and places it on a timeline and in an
 * MGroup. createImageObject sets rects, layer, speed, trim and optional transforms, then binds the
 * object back to the media object. bindStatic sets the trim and a timeline starting at 0, then
 * calls bindAnimation. bindAnimation computes the placement, resets the group and fills it with
 * keyframes from the first animation group. Those keyframes come either from rects with rotation
 * or from four corner points.
 */
package com.alvaza.utils.internal;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.Quad2;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.modal.VisualM.KeyFrame;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要把MediaObject 转换成{@link VisualM} 的build辅助类
 */
public class ImageObjectBuilder {

    /**
     * build 图片对象通用
     *
     * @param bindOld 此临时对象是否是原始对象绑定的
     */
    public static ImageObject createImageObject(boolean bindOld, MediaObject builder, Rect currentControlSize, Rect virtualSize, int zOrder, boolean useFilter) {
        // With bindOld false, the internal rects are overwritten by the control and virtual sizes.
        // With bindOld true, they are kept, but the layer is always set.
        if (!bindOld) {
            builder.getInternalObj().setRect(currentControlSize);
            builder.getInternalObj().setDisplayRect(virtualSize);
        }
        builder.getInternalObj().setLayer(zOrder);

        final ImageObject imageObject = builder.getInternalObj().createImageObject();
        imageObject.setAnimationType(VisualM.AnimationType2.STATIC);
        // Video objects take the decoder choice, speed with pitch hold, the speed curve and the
        // trim. Other images take only speed.
        if (imageObject instanceof VideoObject) {
            final VideoObject videoObject = (VideoObject) imageObject;
            ((VideoObject) imageObject).setForceSWDecoder(builder.isForceSWDecoder());
            videoObject.setSpeed(builder.getSpeed(), builder.getSpeedHoldPitch());
            videoObject.setSpeedCurvePoints(builder.getSpeedCurvePoints());

            final float trimStart = builder.getTrimStart();
            final float trimEnd = builder.getTrimEnd();
            // The trim is applied only when start is before end, converted from seconds to ms by
            // s2ms. Equal values such as 0 and 0 skip it.
            if (trimStart < trimEnd) {
                imageObject.applyRange(MiscUtils.s2ms(trimStart), MiscUtils.s2ms(trimEnd));
            }
        } else {
            imageObject.setSpeed(builder.getSpeed());
        }

        // When useFilter is false, the transform applier is skipped.
        if (useFilter) {
            ClipTransformApplier.apply(builder, imageObject);
        }


        final float ar;
        // Aspect ratio of the control rect: 1920x1080 gives about 1.78. A null or empty rect falls
        // back to 1.0.
        if (currentControlSize != null && !currentControlSize.isEmpty()) {
            ar = 1.0f * currentControlSize.width() / currentControlSize.height();
        } else {
            ar = 1.0f;
        }
        builder.bindImageObjectInternal(imageObject, ar);

        imageObject.setFlag(true);
        imageObject.setMode(0);
        return imageObject;
    }

    public static ClipPlacement.ClipPlacementResult bindAnimation(boolean bindOld, MediaObject builder, ImageObject imageObject, Rect currentControlSize, Rect virtualSize, MGroup group) {
        final ClipPlacement.ClipPlacementResult result;
        List<AnimationGroup> animationGroups = builder.getAnimGroupList();
        // The object counts as animated only when it has at least one animation group. Only the
        // first group is used.
        boolean existAnimated = animationGroups != null && animationGroups.size() > 0;

        // The placement is computed before the group is reset. It is written to the internal
        // object only when bindOld is false.
        ClipPlacement.ClipPlacementState state = ClipPlacementBuilder.build(bindOld, builder, imageObject, false, currentControlSize, virtualSize);

        builder.getInternalObj().setAnimated(existAnimated);
        // The group's keyframes are cleared even when no animation follows, so a reused group
        // keeps none from an earlier binding.
        group.setAnimationObjects((List<KeyFrame>) null);
        group.reset();
        group.setEnabled(true);

        result = new ClipPlacement.ClipPlacementResult(existAnimated);
        if (existAnimated) {
            final AnimationGroup aGroup = animationGroups.get(0);
            final List<AnimationObject> aniObjects = aGroup.getAnimationObjectList();
            int size = aniObjects.size();
            float lineDuration;
            // Keyframe times are checked against the timeline span when from and to are valid;
            // from 2 to 7 gives 5. Otherwise they are checked against the group's line duration,
            // or the media duration when that is 0.
            if (builder.getTimelineFrom() >= 0 && builder.getTimelineTo() > builder.getTimelineFrom()) {
                lineDuration = builder.getTimelineTo() - builder.getTimelineFrom();
            } else {
                lineDuration = aGroup.getLineDuration();
                if (lineDuration == 0) {
                    //防止未填写LineDuration的值没被设置到最大范围
                    lineDuration = builder.getDuration();
                }
            }

            final List<KeyFrame> keyFrames = new ArrayList<>();
            // The first animation object decides the keyframe mode for the whole list.
            if (aniObjects.get(0).isShowByRectF()) {
                BaseVirtual.Size vSize = new BaseVirtual.Size(virtualSize.width(), virtualSize.height());
                for (int i = 0; i < size; i++) {
                    final AnimationObject ao = aniObjects.get(i);
                    // The first keyframe outside 0 to lineDuration stops the loop. It and all
                    // later ones are dropped, and earlier ones are kept.
                    if (ao.getAtTime() < 0 || ao.getAtTime() > lineDuration) {
                        Log.e("BuildImp", "fixMediaAnim: please check  AnimationObject.setAtTime(float)！");
                        break;
                    }
                    keyFrames.add(buildRectKeyFrame(ao, vSize));
                }
            } else {
                for (int i = 0; i < size; i++) {
                    final AnimationObject ao = aniObjects.get(i);

                    if (ao.getAtTime() < 0 || ao.getAtTime() > lineDuration) {
                        Log.e("BuildImp", "fixMediaAnim: please check  AnimationObject.setAtTime(float)！");
                        break;
                    }
                    keyFrames.add(buildQuadKeyFrame(ao));
                }
            }

            group.setAnimationObjects(keyFrames);
        }
        if (!bindOld) {
            builder.getInternalObj().setPlacement(state.getPlacement());
        }
        result.setState(state);
        return result;
    }

    public static ClipPlacement.ClipPlacementResult bindStatic(MediaObject builder, MGroup group, ImageObject imageObject, Rect currentControlSize, Rect virtualSize) {
        // The trim applies to videos and motion images alike, but only when start is before end.
        if ((imageObject instanceof VideoObject || builder.isMotionImage()) && builder.getTrimStart() < builder.getTrimEnd()) {
            imageObject.applyRange(MiscUtils.s2ms(builder.getTrimStart()), MiscUtils.s2ms(builder.getTrimEnd()));
        }
        // The timeline always starts at 0. Its length in ms is the line duration when from and to
        // are valid, otherwise the full duration.
        if (builder.getTimelineFrom() >= 0 && builder.getTimelineFrom() < builder.getTimelineTo()) {
            final float duration = builder.getLineDuration();
            final int end = MiscUtils.s2ms(duration);
            imageObject.setTimelineRange(0, end);
        } else {
            final float duration = builder.getDuration();
            final int end = MiscUtils.s2ms(duration);
            imageObject.setTimelineRange(0, end);

        }
        // bindOld is false here, so bindStatic always stores the computed placement on the
        // internal object.
        final ClipPlacement.ClipPlacementResult result = bindAnimation(false, builder, imageObject, currentControlSize, virtualSize, group);
        return result;
    }


    /**
     * 由AnimationObject 构建 KeyFrame
     */
    private static KeyFrame buildQuadKeyFrame(AnimationObject animationObj) {
        // The corner points are copied into new PointF objects, so the keyframe does not share
        // point objects with the animation object.
        Quad2 quad = new Quad2(copyPoint(animationObj.getLt()), copyPoint(animationObj.getRt()), copyPoint(animationObj.getLb()), copyPoint(animationObj.getRb()));
        final KeyFrame frame = new KeyFrame(MiscUtils.s2ms(animationObj.getAtTime()), quad);
        frame.setAlpha(ClipTransformApplier.mapAlpha(animationObj.getAlpha()));
        return frame;
    }

    private static PointF copyPoint(PointF point) {
        return new PointF(point.x,
                point.y);
    }

    /**
     * 由AnimationObject 的矩形位置与旋转角度构建 KeyFrame
     */
    private static KeyFrame buildRectKeyFrame(AnimationObject animation, BaseVirtual.Size preSize) {
        // The rect position is mapped against the caller's virtual size, and the rotation is
        // carried over unchanged.
        final KeyFrame key = new KeyFrame(MiscUtils.s2ms(animation.getAtTime()),
                RectMapper.map(animation.getRectPosition(), preSize),
                animation.getRotate());
        key.setAlpha(ClipTransformApplier.mapAlpha(animation.getAlpha()));
        return key;
    }

}
