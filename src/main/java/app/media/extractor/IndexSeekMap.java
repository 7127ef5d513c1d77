/*
 * Seek map for a stream cut into equal segments. Segment i starts at position startTimeUs + i ×
 * config.segmentDuration, and its time is i × stepSize in config.timeScale units, converted to
 * microseconds. The constructor counts segments by dividing the span between startTimeUs and its
 * durationUs argument by segmentDuration. getSeekPoints then snaps a requested time to the segment
 * at or before it.
 */
package app.media.extractor;

import androidx.media3.common.util.Util;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

final class IndexSeekMap implements SeekMap {
    private final SeekConfig config;
    private final long startTimeUs;
    private final long segmentCount;
    private final long durationUs;

    private final int stepSize;

    public IndexSeekMap(SeekConfig config, int stepSize, long startTimeUs, long durationUs) {
        this.config = config;
        this.stepSize = stepSize;
        this.startTimeUs = startTimeUs;
        // Integer division drops any partial segment at the end, so durationUs covers whole
        // segments only.
        this.segmentCount = (durationUs - startTimeUs) / config.segmentDuration;
        this.durationUs = toTimeUs(segmentCount);
    }

    private long toTimeUs(long segmentIndex) {
        return Util.scaleLargeTimestamp(segmentIndex * stepSize, 1000000L, config.timeScale);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // Example: timeScale 1000, stepSize 20, segmentDuration 100, start 0 and end 1000 give 10
        // segments. For 50,000 µs the index is 2, at offset 200 and 40,000 µs. Because that time
        // is earlier than the request and segment 2 is not the last, segment 3 (offset 300, 60,000
        // µs) is added as the second point.
        long segmentIndex = Util.constrainValue(config.timeScale * timeUs / (stepSize * 1000000L), 0L, segmentCount - 1);
        long segmentOffset = startTimeUs + config.segmentDuration * segmentIndex;
        long segmentTimeUs = toTimeUs(segmentIndex);
        SeekPoint firstSeekPoint = new SeekPoint(segmentTimeUs, segmentOffset);
        if (segmentTimeUs < timeUs && segmentIndex != segmentCount - 1) {
            segmentIndex++;
            long secondSegmentOffset = startTimeUs + config.segmentDuration * segmentIndex;
            long secondSegmentTimeUs = toTimeUs(segmentIndex);
            SeekPoint secondSeekPoint = new SeekPoint(secondSegmentTimeUs, secondSegmentOffset);
            return new SeekMap.SeekPoints(firstSeekPoint, secondSeekPoint);
        } else {
            return new SeekMap.SeekPoints(firstSeekPoint);
        }
    }
}
