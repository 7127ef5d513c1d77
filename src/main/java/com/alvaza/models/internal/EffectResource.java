/*
 * Holds one effect's settings (filter config and id, effect type, time span, duration, apply range
 * and an optional picture-in-picture media object) and forwards the EffectResourceStore data calls
 * to an inner store taken from the extra arguments. It is built either from explicit values or
 * from an EffectInfo, whose duration is converted to milliseconds. copy gives a second holder with
 * the same field values, and its referenced objects are shared with the first.
 */
package com.alvaza.models.internal;

import com.alvaza.annotation.EffectApplyRange;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectResourceStore;
import com.alvaza.models.EffectType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;

import java.util.Arrays;

/**
 * effect资源配置
 *
 */
public final class EffectResource implements EffectResourceStore {
    /**
     * Starts at -1 and is replaced only by a constructor argument or the EffectInfo's id.
     */
    private int filterId = -1;
    private VisualFilterConfig filterConfig;
    private EffectType effectType;
    private float startTime;
    private float endTime;
    private int duration = 0;
    /**
     * Delegate for getData and setData, set only when the first extra argument is an
     * EffectResourceStore; otherwise it stays null.
     */
    private EffectResourceStore resourceStore;
    private Object[] extraArgs;
    private MediaObject pipMediaObject;

    @EffectApplyRange
    private int applyRange = 1;

    /**
     * 特效生效范围
     */
    @EffectApplyRange
    public int getApplyRange() {
        return applyRange;
    }

    public int getDuration() {
        return duration;
    }

    public float getEndTime() {
        return endTime;
    }

    public float getStartTime() {
        return startTime;
    }

    public int getFilterId() {
        return filterId;
    }

    public EffectType getEffectType() {
        return effectType;
    }

    /**
     * The resourceName parameter becomes the filter config, and the varargs array is kept by
     * reference. When its first element is a non-null EffectResourceStore it becomes the data
     * delegate, so passing a store followed by other values makes getData read from that store.
     */
    public EffectResource(VisualFilterConfig resourceName, int filterId, int duration, EffectType effectType,
                          float timeStart, float timeEnd, MediaObject mediaObject, int applyRange, Object... extraArgs) {
        this.filterConfig = resourceName;
        this.filterId = filterId;
        this.duration = duration;
        this.effectType = effectType;
        this.startTime = timeStart;
        this.endTime = timeEnd;
        this.extraArgs = extraArgs;
        this.applyRange = applyRange;
        this.pipMediaObject = mediaObject;

        if (extraArgs != null && extraArgs.length > 0) {
            Object data = extraArgs[0];
            if (data != null && (data instanceof EffectResourceStore)) {
                resourceStore = (EffectResourceStore) data;
            }
        }
    }

    /**
     * Leaves the data delegate and extra arguments null, so getData returns null and setData does
     * nothing for resources built this way.
     */
    public EffectResource(EffectInfo effectInfo) {
        filterId = effectInfo.getFilterId();
        duration = MiscUtils.s2ms(effectInfo.getDuration());// 转毫秒
        filterConfig = effectInfo.getFilterConfig();
        effectType = effectInfo.getEffectType();
        startTime = effectInfo.getStartTime();
        endTime = effectInfo.getEndTime();
        applyRange = effectInfo.getApplyRange();
        pipMediaObject = effectInfo.getPIPMediaobject();
    }

    /**
     * Used only by copy, which fills every field itself.
     */
    private EffectResource() {

    }

    /**
     * Assigns field values one by one, so the store, the extra-argument array, the filter config
     * and the media object are the same references in both instances. Data set through one copy's
     * store is seen by the other.
     */
    public EffectResource copy() {
        EffectResource target = new EffectResource();
        target.effectType = effectType;
        target.filterConfig = filterConfig;
        target.filterId = filterId;
        target.duration = duration;
        target.startTime = startTime;
        target.endTime = endTime;
        target.resourceStore = resourceStore;
        target.extraArgs = extraArgs;
        target.applyRange = applyRange;
        target.pipMediaObject = pipMediaObject;
        return target;
    }

    @Override
    public Object getData() {
        // Returns null rather than throwing when no delegate store was given.
        return resourceStore != null ? resourceStore.getData() : null;
    }

    public MediaObject getPipMediaObject() {
        return pipMediaObject;
    }

    public Object[] getExtraArgs() {
        return extraArgs;
    }

    @Override
    public void setData(Object o) {
        // Without a delegate the value is dropped silently.
        if (resourceStore != null) {
            resourceStore.setData(o);
        }
    }

    public VisualFilterConfig getFilterConfig() {
        return filterConfig;
    }

    @Override
    public String toString() {
        return "EffectResource{" +
                "mEffectType=" + effectType +
                ", nFilterId=" + filterId +
                ", mTimeStart=" + startTime +
                ", mTimeEnd=" + endTime +
                ", mResourceStore=" + resourceStore +
                ", extraArgs=" + Arrays.toString(extraArgs) +
                '}';
    }
}
