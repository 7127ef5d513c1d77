package app.media.extractor;

/**
 * The stream values IndexSeekMap reads: the time scale of its sample counts (samples per second)
 * and the byte length of one segment.
 */
final class SeekConfig {
    final int timeScale;
    final int segmentDuration;

    SeekConfig(int timeScale, int segmentDuration) {
        this.timeScale = timeScale;
        this.segmentDuration = segmentDuration;
    }
}
