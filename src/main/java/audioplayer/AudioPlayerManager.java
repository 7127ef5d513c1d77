/*
 * Wraps one ExoPlayer built in the constructor and loads local files or http/https addresses into
 * it as progressive media, leaving the player paused after each successful load. Both load paths
 * share one DataSource factory, which reads local URIs and uses the HTTP factory for network ones.
 * Callers load with prepare, setAudioFile or setAudioUrl, then drive playback with play, pause,
 * seekTo and stop; release frees the player.
 */
package audioplayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.media3.exoplayer.ExoPlayer;

import java.io.File;

import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import androidx.media3.common.Player;
import androidx.media3.common.MediaItem;

import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import androidx.media3.common.util.Util;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.DefaultDataSource;

import app.util.Logger;

/**
 * Plays local audio files or audio URLs through an ExoPlayer instance.
 */
public class AudioPlayerManager {

    private final String TAG = "AudioPlayerManager";


    /**
     * Speed choices, listed starting at normal speed 1.0.
     */
    public static Float[] PLAYBACK_SPEEDS = {1.0f, 1.25f, 1.5f, 2f, 0.5f, 0.75f};


    private final Context context;
    private ExoPlayer player;

    /**
     * Shared by both load methods; initPlayer creates it, so it is non-null once the constructor
     * returns.
     */
    private DataSource.Factory mediaSourceFactory;

    public AudioPlayerManager(Context context) {
        this.context = context;
        initPlayer();
    }

    private void initPlayer() {
        new DefaultBandwidthMeter.Builder(context).build();
        AdaptiveTrackSelection.Factory listenersBuilder = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector renderersFactory = new DefaultTrackSelector(context, listenersBuilder);
        player = new ExoPlayer.Builder(context)
                .setTrackSelector(renderersFactory)
                .build();


        DefaultHttpDataSource.Factory defaultHttpDataSourceFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(context, "loader"));
        // DefaultDataSource picks a reader by URI scheme, so this one factory serves file URIs and
        // also http/https URLs, which go through the HTTP factory with its user agent.
        mediaSourceFactory = new DefaultDataSource.Factory(context, defaultHttpDataSourceFactory);

    }

    public ExoPlayer getPlayer() {
        return player;
    }

    // Check if audio is playing
    public boolean isPlaying() {
        // Constants 4 and 1 are ExoPlayer's ended and idle states, so this is true while buffering
        // or ready with playWhenReady set, even before any audio is heard.
        return player != null
                && player.getPlaybackState() != 4
                && player.getPlaybackState() != 1
                && player.getPlayWhenReady();
    }

    public void pause() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    public void prepare(String path, Player.Listener listener) {
        if (listener != null) {
            player.addListener(listener);
        }
        // A null or empty path loads nothing, but the listener is still registered and playback is
        // still paused.
        if (!TextUtils.isEmpty(path)) {
            // A prefix test, so both http and https addresses go to setAudioUrl; anything else is
            // treated as a filesystem path.
            if (path.startsWith("http")) {
                setAudioUrl(path);
            } else {
                setAudioFile(new File(path));
            }
        }

        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    public void release() {
        if (player != null) {
            player.release();
        }
    }

    /**
     * The position is in milliseconds within the current item, so the item index stays the same.
     */
    public void seekTo(long progress) {
        int index = player.getCurrentMediaItemIndex();
        player.seekTo(index, progress);
    }

    public void setAudioFile(File file) {
        try {
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(mediaSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.fromFile(file)));

            player.setMediaSource(mediaSource);
            // The source must be prepared before it can play; setPlayWhenReady(false) then leaves
            // it loaded but paused.
            player.prepare();
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        } catch (Exception e) {
            Logger.f(TAG, "setAudioFile " + e.getMessage());
        }
    }

    public void setAudioUrl(String url) {

        try {

            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(mediaSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
            player.setMediaSource(mediaSource);

            player.prepare();
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        } catch (Exception e) {
            Logger.f(TAG, "setAudioUrl " + e.getMessage());
        }
    }

    public void play() {
        player.setPlayWhenReady(true);

        player.getPlaybackState();
    }

    public void stop(boolean release) {
        if (player == null) {
            return;
        }

        // Moves the player to the idle state, which needs a new prepare before playback can
        // resume.
        player.stop();

        player.getPlaybackState();
    }
}
