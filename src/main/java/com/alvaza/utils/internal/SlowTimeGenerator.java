/*
 * Splits a lone video clip into up to three consecutive copies around a selected window. The first
 * is a lead-in up to the window start. The second is a middle piece whose speed is set so that
 * half the slow span of source fills the window. The third is a tail covering the rest of the
 * source. Each copy is bound to the media object when one is given. A list with more than one
 * object, or with no video, is returned unchanged.
 */
package com.alvaza.utils.internal;

import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;

import java.util.List;

class SlowTimeGenerator implements TimeEffectUtils.EffectApplier {
    String name = "SlowTimeEffectGenerator";
    private final int minDuration;
    private final float splitRatio;

    /**
     * minDuration is in ms; the default is 1000.
     */
    public SlowTimeGenerator(int minDuration, float currentRatio) {
        this.minDuration = minDuration;
        splitRatio = currentRatio;
    }

    public SlowTimeGenerator() {
        this(1000, 0.5f);
    }

    @Override
    public List<VisualM> apply(MediaObject currentBuilder, float preStartTime, List<VisualM> effects, float preClipParentStart, float preClipParentEnd, Object... extras) {
        // With more than one object, the list is returned untouched.
        if (effects.size() > 1) {
            return effects;
        }

        VideoObject video = TimeEffectUtils.findVideo(effects);
        if (video == null) {
            return effects;
        }
        int duration = video.getDuration();
        int preStart = (int) (preClipParentStart * 1000f);
        int preEnd = (int) (preClipParentEnd * 1000f);
        //得出推荐慢动作片段最短长度
        int slowEnd = Math.max(minDuration, preEnd - preStart);

        // The list is cleared and refilled in place. slowEnd is at least minDuration: a window of
        // 400 to 900 ms with a minDuration of 1000 gives 1000.
        effects.clear();
        final int max = video.getStartTime();
        // An end time of 0 means the clip runs for the video's full duration.
        final int endTime = video.getEndTime() == 0 ? duration : video.getEndTime();
        //生成过渡式的变速变
        int remaining = max + 0;
        VideoObject temp1 = TimeEffectUtils.copyVideo(video);
        final int postEnd;
        // The lead-in exists only when the window starts inside the clip. Its source length is
        // preStart scaled by speed, so preStart 2000 at speed 1 covers the start position plus
        // 2000.
        if (preStart > 0 && preStart < endTime) {
            int currentStart = video.getStartPosition();
            postEnd = (int) (currentStart + preStart * temp1.getSpeed());
            temp1.applyRange(currentStart, postEnd);
            final int min = Math.min(preStart + remaining, endTime);
            temp1.setTimelineRange(remaining, min);
            effects.add(temp1);
            // 绑定
            if (currentBuilder != null) {
                currentBuilder.addBindedImageObjectInternal(temp1, preStartTime);
            }
            remaining = min;
        } else {
            postEnd = 0;
        }

        //生成当前变速

        temp1 = TimeEffectUtils.copyVideo(video);
        // slowEnd / 2 is integer division before the float conversion, so 1001 gives 500.
        float half = slowEnd / 2;
        int currentEnd = (int) (half * video.getSpeed()) + postEnd;
        temp1.applyRange(postEnd, currentEnd);


        final int min = Math.min(endTime, max + preEnd);

        temp1.setTimelineRange(remaining, min);
        // Speed is the source length over the timeline length: 500 ms of source across a 1000 ms
        // window gives 0.5.
        temp1.setSpeed((temp1.getEndPosition() - temp1.getStartPosition() + 0f) / (min - remaining));

        temp1.setSpeedFlag(false);
        // 绑定
        if (currentBuilder != null) {
            currentBuilder.addBindedImageObjectInternal(temp1, preStartTime);
        }
        effects.add(temp1);

        //加速效果
        final int postStart = currentEnd + (int) ((half) * video.getSpeed());
        temp1 = TimeEffectUtils.copyVideo(video);
        // The tail is added only when the window ends before the video duration. Otherwise the
        // copy is only reset and is not added.
        if (preEnd < duration) {
            temp1.applyRange(postStart, video.getEndPosition());
            temp1.setTimelineRange(min, endTime);
            temp1.setSpeed((temp1.getEndPosition() - temp1.getStartPosition() + 0f) / (temp1.getEndTime() - temp1.getStartTime()));

            if (currentBuilder != null) {
                currentBuilder.addBindedImageObjectInternal(temp1, preStartTime);
            }
            effects.add(temp1);
        } else {
            temp1.resetSpeed();
        }

        return effects;
    }

}
