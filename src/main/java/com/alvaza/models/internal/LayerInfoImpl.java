/*
 * Describes one layer of an AE fragment: name, reference id, total duration, type, path, media
 * object, aspect ratio and a list of timelines whose start and end are kept as fractions of a
 * duration. The layer's own start and end come from the smallest normalized start and largest
 * normalized end across its timelines, scaled by the layer duration. Layers sort by the start of
 * their earliest timeline. Timelines are appended through addTimeLine, and cloning gives a new
 * list holding the same timeline objects plus a copied media object.
 */
package com.alvaza.models.internal;

import android.graphics.RectF;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.AEFragmentInfo.LayerCallBack;
import com.alvaza.models.AEFragmentInfo.LayerInfo;
import com.alvaza.models.AEFragmentInfo.LayerType;
import com.alvaza.models.AEFragmentInfo.TimeLine;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LayerInfoImpl implements AEFragmentInfo.LayerInfo, Comparable {
    private String name;
    private String refId;
    private float duration;
    private String path;
    private LayerType layerType = LayerType.UNKNOWN;
    private LayerCallBack callBack;
    private MediaObject mediaObject;
    private List<TimeLine> timeLines;
    /**
     * Width over height of the rect last passed to setAspectRatio, or 1 when none was given or it
     * was null.
     */
    private float aspectRatio = 1.0f;

    public LayerInfoImpl(String name, String refId, float duration) {
        this.name = name;
        this.refId = refId;
        this.duration = duration;
        timeLines = new ArrayList<TimeLine>();
    }

    //    时间线是否有重叠
    public boolean hasOverlap() {
        // Checks every ordered pair of timelines for open-interval intersection, so 0–2 and 1–3
        // overlap but 0–2 and 2–3 do not, because of the strict comparisons. Pairs that are equal
        // are skipped; for TimeLineImpl that means both ends within 0.0001. As a result, a
        // timeline against itself or an identical duplicate never counts. The loops stop at the
        // first hit.
        boolean has = false;
        for (TimeLine timeLine : timeLines) {
            for (TimeLine timeLine1 : timeLines) {
                if (!timeLine1.equals(timeLine) && timeLine.getStartTime() < timeLine1.getEndTime() && timeLine.getEndTime() > timeLine1.getStartTime()) {
                    has = true;
                    break;
                }
            }
            if (has) {
                break;
            }
        }
        return has;
    }

    //    按照开始时间排序
    public int compareByStart(LayerInfoImpl o) {
        // Returns 0 when either layer has no timeline, so empty layers tie with everything;
        // otherwise exact float equality of the earliest starts gives 0.
        TimeLine timeLine = findEarliestTimeLine();
        TimeLine timeLine1 = o.findEarliestTimeLine();
        if (timeLine == null || timeLine1 == null) {
            return 0;
        }
        if (timeLine.getStartTime() < timeLine1.getStartTime()) {
            return -1;
        } else if (timeLine.getStartTime() == timeLine1.getStartTime()) {
            return 0;
        } else {
            return 1;
        }
    }

    // 排序时间线
    public List<TimeLine> getSortedTimeLines() {
        // Sorts a copy, so the stored order that findEarliestTimeLine and the normalized getters
        // iterate stays as inserted.
        List<TimeLine> timeLines2 = new ArrayList<>(timeLines);
        Collections.sort(timeLines2, START_TIME_COMPARATOR);
        return timeLines2;
    }

    private static final Comparator<TimeLine> START_TIME_COMPARATOR =
            new Comparator<TimeLine>() {
                @Override
                public int compare(TimeLine d1, TimeLine d2) {
                    return Float.compare(d1.getStartTime(), d2.getStartTime());
                }
            };

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException when compared with anything other than a LayerInfoImpl.
        return compareByStart((LayerInfoImpl) o);
    }

    @Override
    public LayerInfo copy() {
        return cloneLayer();
    }

    public LayerCallBack getCallBack() {
        return callBack;
    }

    @Override
    public float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    public float getEndTime() {
        // Scales the largest normalized end by the layer duration: with normalized ends 0.25 and
        // 0.6 and a duration of 10 the result is 6. With no timelines it is 0.
        return getNormalizedEnd() * duration;
    }

    @Override
    public LayerType getLayerType() {
        return layerType;
    }

    @Override
    public MediaObject getMediaObject() {
        return mediaObject;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getRefId() {
        return refId;
    }

    @Override
    public float getStartTime() {
        // With no timelines the normalized start stays 1, so this returns the full duration while
        // getEndTime returns 0.
        return getNormalizedStart() * duration;
    }

    @Override
    public List<TimeLine> getTimeLine() {
        return timeLines;
    }

    //找到最早的时间线
    public TimeLine findEarliestTimeLine() {
        // Picks the timeline with the smallest real start. A tie on start goes to the one ending
        // first, and further ties keep the earlier list entry. Returns null on an empty list.
        TimeLine earliest = null;
        if (timeLines != null && timeLines.size() > 0) {
            earliest = timeLines.get(0);
            int size = timeLines.size();
            for (int i = 1; i < size; i++) {
                TimeLine timeLine = timeLines.get(i);
                if (timeLine.getStartTime() < earliest.getStartTime()) {
                    earliest = timeLine;
                } else if (timeLine.getStartTime() == earliest.getStartTime() && timeLine.getEndTime() < earliest.getEndTime()) {
                    earliest = timeLine;
                }
            }
        }
        return earliest;
    }


    public LayerInfoImpl cloneLayer() {
        return new LayerInfoImpl(this);
    }

    @Override
    public void setCallBack(LayerCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public LayerInfo setLayerType(LayerType layerType) {
        this.layerType = layerType;
        return this;
    }

    @Override
    public void setMediaObject(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    //    归一化后的结束时间
    public float getNormalizedEnd() {
        float end = 0;
        for (TimeLine timeLine1 : getTimeLine()) {
            // Every timeline must be a TimeLineImpl here, or the cast throws ClassCastException.
            TimeLineImpl timeLine = (TimeLineImpl) timeLine1;
            if (timeLine.getNormalizedEnd() > end) {
                end = timeLine.getNormalizedEnd();
            }
        }
        return end;
    }

    //    归一化后的开始时间
    public float getNormalizedStart() {
        // Starts from 1, the upper clamp of TimeLineImpl fractions, so any timeline lowers or
        // matches it.
        float start = 1f;
        for (TimeLine timeLine1 : getTimeLine()) {
            TimeLineImpl timeLine = (TimeLineImpl) timeLine1;
            if (timeLine.getNormalizedStart() < start) {
                start = timeLine.getNormalizedStart();
            }
        }
        return start;
    }


    @Override
    public String toString() {
        // Calls getStartTime and getEndTime, so it is subject to the same TimeLineImpl cast as
        // those getters.
        return "LayerInfoImpl{" +
                "hash='" + hashCode() +
                "', name='" + name + '\'' +
                ", refId='" + refId + '\'' +
                ", mDuration=" + duration +
                ", path='" + path + '\'' +
                ", mLayerType=" + layerType +
                ", mMediaObject=" + mediaObject +
                ", mAspectRatio=" + aspectRatio +
                " ,line=" +
                getStartTime() + " <>" + getEndTime() +
                '}';
    }

    /**
     * The timeline list is new but holds the same timeline objects, and the media object is copied
     * through its copy method. The callback is not carried over, so the clone starts without one.
     */
    private LayerInfoImpl(LayerInfoImpl layerInfo) {
        this.name = layerInfo.name;
        this.refId = layerInfo.refId;
        this.duration = layerInfo.duration;
        this.layerType = layerInfo.layerType;
        this.path = layerInfo.path;
        if (layerInfo.mediaObject != null) {
            this.mediaObject = layerInfo.mediaObject.copy();
        }
        this.timeLines = new ArrayList<>();
        if (null != layerInfo.timeLines) {
            this.timeLines.addAll(layerInfo.timeLines);
        }
        this.aspectRatio = layerInfo.aspectRatio;
    }

    /**
     * A time range stored as fractions of its own duration; real start and end are computed on
     * each call.
     */
    public static class TimeLineImpl implements TimeLine {
        private float normStart;
        private float normEnd;
        private float duration;

        public TimeLineImpl(float normStart, float normEnd, float duration) {
            // Clamps both fractions into 0..1, so -0.2 becomes 0 and 1.5 becomes 1. Nothing keeps
            // the start below the end.
            this.normStart = Math.min(1f, Math.max(0f, normStart));
            this.normEnd = Math.min(1f, Math.max(0f, normEnd));
            this.duration = duration;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            // Compares real start and end times within 0.0001, so a timeline of another TimeLine
            // implementation with the same times counts as equal.
            if (o instanceof TimeLine) {
                TimeLine timeLine = (TimeLine) o;
                return isNear(getStartTime(), timeLine.getStartTime()) && isNear(getEndTime(), timeLine.getEndTime());
            }

            // Reached only for non-TimeLine objects, where the identity check has already failed,
            // so this returns false.
            return super.equals(o);
        }

        @Override
        public float getEndTime() {
            return normEnd * duration;
        }

        @Override
        public float getStartTime() {
            return normStart * duration;
        }

        public float getNormalizedEnd() {
            return normEnd;
        }

        @Override
        public String toString() {
            return "Timeline{" + "start:" + normStart + "end:" + normEnd + "}";
        }

        public float getNormalizedStart() {
            return normStart;
        }

        boolean isNear(float a, float b) {
            return Math.abs(a - b) < 0.0001;
        }
    }


    public void setAspectRatio(final RectF gl9Rect) {
        if (null != gl9Rect) {
            // Width over height, so a 1920 by 1080 rect gives about 1.78.
            this.aspectRatio = (gl9Rect.width()) / (gl9Rect.height());
        } else {
            this.aspectRatio = 1f;
        }
    }

    public void addTimeLine(TimeLine timeLine) {
        timeLines.add(timeLine);
    }
}
