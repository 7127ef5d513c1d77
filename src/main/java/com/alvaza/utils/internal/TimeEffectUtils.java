/*
 * Dispatches time effects on a media object's visuals to appliers registered per EffectType; SLOW
 * and REPEAT are registered when the class loads. applyEffect rejects an effect whose start is not
 * before its end or whose type has no applier. Otherwise it clears the media object's bound image
 * object and hands the start, end and any extra arguments to the applier. The helpers let appliers
 * find the video inside a built group and derive an unmuted copy that preserves audio and pitch.
 */
package com.alvaza.utils.internal;

import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.EffectType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.internal.EffectResource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeEffectUtils {
    private static String TAG = TimeEffectUtils.class.getSimpleName();
    /**
     * Filled only by the static initializer; a second registration for the same type replaces the
     * first.
     */
    private static Map<EffectType, EffectApplier> effectAppliers = new HashMap<>();

    public interface EffectApplier {
        List<VisualM> apply(MediaObject mediaObject, float timelineDuration, List<VisualM> visualObjects,
                            float startSeconds, float endSeconds,
                            Object... args);
    }

    static {
        register(EffectType.SLOW, new SlowTimeGenerator());
        register(EffectType.REPEAT, new RepeatTimeGenerator());
    }

    /**
     * The settings are changed on the object returned by copy(), not on the argument.
     */
    static VideoObject prepareVideoObject(VideoObject sameTargetVideoObject) {
        VideoObject videoObject = (VideoObject) sameTargetVideoObject.copy();
        videoObject.setPreserveAudio(true);
        videoObject.setPreservePitch(true);
        videoObject.setAudioMute(false);
        return videoObject;
    }

    /**
     * Reads only the first visual, descending through at most two MGroup levels via child 0, which
     * matches the timeline group, effect group, video tree. It returns null when no VideoObject is
     * found there, and an empty list throws IndexOutOfBoundsException.
     */
    static VideoObject findVideoObject(List<VisualM> visualObjects) {

        Object spec = visualObjects.get(0);
        VideoObject videoObject = null;
        if (spec instanceof MGroup) {
            spec = ((MGroup) spec).getChild(0);
            if (spec instanceof MGroup) {
                spec = ((MGroup) spec).getChild(0);
                if (spec instanceof VideoObject) {
                    videoObject = (VideoObject) spec;
                }
            } else if (spec instanceof VideoObject) {
                videoObject = (VideoObject) spec;
            }
        } else if (spec instanceof VideoObject) {
            videoObject = (VideoObject) spec;
        }
        return videoObject;
    }

    private static void register(EffectType effectType, EffectApplier applier) {
        effectAppliers.put(effectType, applier);
    }

    public static List<VisualM> applyEffect(MediaObject mediaObject, float timelineDuration, EffectResource effectResource,
                                            List<VisualM> visualObjects,
                                            Object... args) {
        EffectApplier effectApplier = effectAppliers.get(effectResource.getEffectType());
        // The negated comparison also rejects NaN times.
        if (!(effectResource.getStartTime() < effectResource.getEndTime()) || effectApplier == null) {
            LogUtil.i(TAG, "parseEffect: null");
            return null;
        }
        if (mediaObject != null) {
            mediaObject.cleanBindedImageObjectInternal();
        }
        return effectApplier.apply(mediaObject, timelineDuration, visualObjects, effectResource.getStartTime(), effectResource.getEndTime(), args);
    }
}
