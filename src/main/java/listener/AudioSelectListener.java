package listener;

/** What FramePlayLine reports: the play line dragged (while moving, on release) and moved by playback. */
public interface AudioSelectListener {

    /** The line was released at this fraction (0..1) of the wave width. */
    void onDragProgress(float progress);

    /** The line is being dragged; progress clamped to 0..1. */
    void onProgressUpdated(float progress);

    /** Playback moved the line to progress (0..1). */
    void onPlayProgress(float progress);
}
