package audio;

/** What ClipsSplitLayout reports, each a fraction 0..1 of the wave: the play line dragged, the cut line moved, playback moved. */
public interface AudioSelectListener {

    void onResetProgress(float progress);

    void onCutProgressChanged(float progress);

    void onPlayingProgressChanged(float progress);
}
