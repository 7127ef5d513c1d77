package playback;

/**
 * Events of HdExoPlayerWrapper's playback.
 */
public interface AudioPlaybackCallback {
    void onPlaybackStart();

    void onPlaybackPaused();

    void onPlaybackCompleted();

    void onPlaybackError(String message);

    /** Playing state changed: true while audio is actually playing. */
    void onPlaybackProgress(boolean playing);

    /** The player lost its source; nothing in the wrapper reports this yet. */
    default void onDisconnected() {
    }
}
