/*
 * Drives one audio source through an AudioPlayerManager and turns player events into
 * AudioPlaybackCallback calls. setAudioUrl stores the address and runs prepareAndPlay, which loads
 * it paused, registers this object as the player listener, swaps in a fresh error listener and
 * marks it prepared; start then plays. The playing flag mirrors playWhenReady through
 * onPlayWhenReadyChanged, and onPlaybackStateChanged reacts only while it is set. At the end of
 * the audio and on an error the player is stopped: completion reloads the same address so it can
 * be played again, while an error clears prepared so that the next start reloads.
 */
package audioplayer;

import android.text.TextUtils;

import androidx.media3.exoplayer.ExoPlayer;

import java.io.IOException;

import app.prefs3.AppContext;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;

import playback.AudioPlaybackCallback;

import app.util.Logger;


import androidx.media3.exoplayer.analytics.AnalyticsListener;


/**
 * Plays a single audio URL or file and reports playback events to an {@link AudioPlaybackCallback}.
 */
public class HdExoPlayerWrapper implements Player.Listener {

    private final String TAG = "HdExoPlayer";

    private final AudioPlayerManager audioPlayer;

    /**
     * Set by prepareAndPlay and cleared on error; start reloads the source only when it is false.
     */
    private boolean prepared = false;

    /**
     * Copy of the player's playWhenReady, kept up to date by onPlayWhenReadyChanged.
     */
    private boolean playing = false;

    private String audioUrl;

    private AudioPlaybackCallback callback;

    private AnalyticsListener playerListener;

    /**
     * Without a callback, events are only logged until setCallback supplies one.
     */
    public HdExoPlayerWrapper() {
        audioPlayer = new AudioPlayerManager(AppContext.INSTANCE.getContext());
    }

    public HdExoPlayerWrapper(AudioPlaybackCallback callback) {
        audioPlayer = new AudioPlayerManager(AppContext.INSTANCE.getContext());
        this.callback = callback;
    }

    /**
     * Called from every prepareAndPlay, so each load or reload replaces the previous listener with
     * a new anonymous one. Only onPlayerError and onLoadError act, and both end in onPlaybackError
     * with the same fixed message.
     */
    private void attachPlayerListener() {
        if (playerListener != null) {
            getExoPlayer().removeAnalyticsListener(playerListener);
        }
        // Only player and load errors are handled; the other events keep their default behaviour.
        playerListener = new AnalyticsListener() {

            @Override
            public void onPlayerError(AnalyticsListener.EventTime eventTime, PlaybackException error) {
                Logger.e(TAG, "onPlayerError " + error.getMessage());
                onPlaybackError("音频播放失败");
            }

            @Override
            public void onLoadError(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
                onPlaybackError("音频播放失败");
            }


































































        };
        getExoPlayer().addAnalyticsListener(playerListener);
    }

    private void onPlaybackCompleted() {
        Logger.e(TAG, "onHdMediaPlayerACompletion ");

        // Stopping and clearing first means the reload below starts from an empty playlist;
        // setAudioUrl then loads the same address again, paused at its start.
        audioPlayer.getPlayer().stop();
        audioPlayer.getPlayer().clearMediaItems();

        setAudioUrl(audioUrl);
        if (callback != null) {
            callback.onPlaybackCompleted();
        }
    }

    private void onPlaybackError(String msg) {
        Logger.e(TAG, "onHdMediaPlayerAError ");
        // Clearing prepared makes the next start call prepareAndPlay instead of playing the failed
        // source.
        prepared = false;
        audioPlayer.getPlayer().stop();
        if (callback != null) {
            callback.onPlaybackError(msg);
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (!playing) {
            return;
        }

        // Playback states: 1 idle, 2 buffering, 3 ready, 4 ended
        if (playbackState == 4) {
            onPlaybackCompleted();
        } else if (playbackState == 2) {
            // Buffering while playWhenReady is still set calls start again, which also repeats
            // onPlaybackStart on the callback.
            if (isPlaying()) {
                start();
            }
        } else if (playbackState == 1) {
            pause();
        }
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        // Called when shuffle mode has been set on or off.
        Logger.e(TAG, "onShuffleModeEnabledChanged  " + shuffleModeEnabled);

    }

    public long getCurrentPosition3() {
        return audioPlayer.getPlayer().getCurrentPosition();
    }

    public long getDuration2() {
        return audioPlayer.getPlayer().getDuration();
    }

    public ExoPlayer getExoPlayer() {
        return audioPlayer.getPlayer();
    }

    public boolean isPlaying() {
        return audioPlayer.isPlaying();
    }

    public boolean hasAudioUrl() {
        return !TextUtils.isEmpty(audioUrl);
    }


    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (callback != null) {
            // Progress is reported as running only when the player is really playing and playback
            // was requested.
            callback.onPlaybackProgress(isPlaying && playing);
        }

    }

    public void release() {
        Logger.e(TAG, "onRelease ");
        audioPlayer.release();
    }


    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // Updated for every reason, including the setPlayWhenReady(false) that each load performs.
        playing = playWhenReady;
    }

    public void pause() {
        Logger.e(TAG, "pause ");
        audioPlayer.pause();
        if (callback != null) {
            callback.onPlaybackPaused();
        }
    }


    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Logger.e(TAG, "onPlaybackParametersChanged " + playbackParameters.toString());
    }

    public void seekTo(long progress) {
        audioPlayer.seekTo(progress);
    }

    public void prepareAndPlay() {
        // prepare loads the same address again and registers this object as a Player.Listener, so
        // the overrides here receive state changes.
        audioPlayer.setAudioUrl(audioUrl);
        audioPlayer.prepare(audioUrl, this);

        // With repeat off the player reaches the ended state, and that state is what triggers
        // onPlaybackCompleted.
        audioPlayer.getPlayer().setRepeatMode(Player.REPEAT_MODE_OFF);

        attachPlayerListener();

        prepared = true;
    }

    public void setAudioUrl(String audioUrl) {
        Logger.e(TAG, "setAudioUrl " + audioUrl);
        this.audioUrl = audioUrl;
        // Each new address is loaded immediately, in the paused state.
        prepareAndPlay();
    }

    public void setCallback(AudioPlaybackCallback callback) {
        this.callback = callback;
    }

    public void start() {
        Logger.e(TAG, "start ");
        if (!prepared) {
            // Reloads the stored address after an error, before play is called.
            prepareAndPlay();
        }
        audioPlayer.play();

        if (callback != null) {
            callback.onPlaybackStart();
        }
    }


    /**
     * Leaves prepared unchanged.
     */
    public void stop2(boolean release) {
        Logger.e(TAG, "stop ");
        audioPlayer.stop(release);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Logger.e(TAG, "onRepeatModeChanged  " + repeatMode);
    }

    // The remaining listener callbacks keep their default behaviour.










    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {}

    /**
     * Errors are handled by the analytics listener from attachPlayerListener, so this one does
     * nothing.
     */
    @Override
    public void onPlayerError(PlaybackException error) {}






    @Override
    public void onTracksChanged(Tracks tracks) {}








}
