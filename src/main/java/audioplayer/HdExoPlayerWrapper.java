package audioplayer;

import android.text.TextUtils;

import androidx.media3.common.Metadata;
import androidx.media3.exoplayer.ExoPlayer;

import java.io.IOException;
import java.util.List;

import app.prefs3.AppContext;

import m1.b0_2;

import o0.a0_2;
import o0.g0_2;
import o0.j0_2;
import o0.k0_2;
import o0.o0_2;
import o0.t_2;
import o0.y_2;
import o0.z_2;

import playback.AudioPlaybackCallback;

import app.util.Logger;

import x0.d_2;
import x0.e_2;

import y0.c_2;

import z0.u_2;

/**
 * Plays a single audio URL or file and reports playback events to an {@link AudioPlaybackCallback}.
 */
public class HdExoPlayerWrapper implements a0_2.d_2 {

    private final String TAG = "HdExoPlayer";

    /**
     * Owned by this wrapper: created in each constructor and released through release().
     */
    private final AudioPlayerManager audioPlayer;

    /**
     * Set at the end of prepareAndPlay and cleared only by onPlaybackError; start() prepares again
     * while it is false.
     */
    private boolean prepared = false;

    private boolean playing = false;

    /**
     * The source to reload; onPlaybackCompleted passes it back through setAudioUrl so the same
     * audio can be started again.
     */
    private String audioUrl;

    private AudioPlaybackCallback callback;

    /**
     * Without a callback, events still update state but are not reported until setCallback is
     * called.
     */
    public HdExoPlayerWrapper() {
        audioPlayer = new AudioPlayerManager(AppContext.INSTANCE.getContext());
    }

    public HdExoPlayerWrapper(AudioPlaybackCallback callback) {
        audioPlayer = new AudioPlayerManager(AppContext.INSTANCE.getContext());
        this.callback = callback;
    }

    /**
     * Called from every prepareAndPlay, so each load or reload passes a new anonymous listener to
     * Q. Only e0 and h act, and both end in onPlaybackError with the same fixed message.
     */
    private void attachPlayerListener() {
        // Only player and load errors are handled; the other events keep their default behaviour.
        getExoPlayer().Q(new c_2() {

            @Override
            public void e0(c_2.a_2 eventTime, y_2 error) {
                Logger.e(TAG, "onPlayerError " + error.getMessage());
                // The callback receives the fixed message, not error.getMessage(), which reaches
                // only the log.
                onPlaybackError("音频播放失败");
            }

            @Override
            public void h(c_2.a_2 eventTime, m1.y_2 loadEventInfo, b0_2 mediaLoadData, IOException error, boolean wasCanceled) {
                // Load errors take the same path as player errors, without logging the exception
                // first.
                onPlaybackError("音频播放失败");
            }

            @Override
            public void B(c_2.a_2 eventTime, q0.b_2 cues) {
                y0.b_2.p(this, eventTime, cues);
            }

            @Override
            public void C(c_2.a_2 eventTime, int value) {
                y0.b_2.W(this, eventTime, value);
            }

            @Override
            public void E(c_2.a_2 eventTime, d_2 counters) {
                y0.b_2.f(this, eventTime, counters);
            }

            @Override
            public void F(c_2.a_2 eventTime, String decoderName, long initializedTimestamp, long initializationDuration) {
                y0.b_2.c(this, eventTime, decoderName, initializedTimestamp, initializationDuration);
            }

            @Override
            public void G(c_2.a_2 eventTime, u_2.a_2 config) {
                y0.b_2.j(this, eventTime, config);
            }

            @Override
            public void H(c_2.a_2 eventTime) {
                y0.b_2.R(this, eventTime);
            }

            @Override
            public void I(c_2.a_2 eventTime, int value) {
                y0.b_2.N(this, eventTime, value);
            }

            @Override
            public void J(c_2.a_2 eventTime) {
                y0.b_2.t(this, eventTime);
            }

            @Override
            public void K(c_2.a_2 eventTime, j0_2 parameters) {
                y0.b_2.c0(this, eventTime, parameters);
            }

            @Override
            public void L(c_2.a_2 eventTime, int value, long time, long time2) {
                y0.b_2.l(this, eventTime, value, time, time2);
            }

            @Override
            public void M(c_2.a_2 eventTime) {
                y0.b_2.z(this, eventTime);
            }

            @Override
            public void N(c_2.a_2 eventTime, int value) {
                y0.b_2.O(this, eventTime, value);
            }

            @Override
            public void O(c_2.a_2 eventTime, d_2 counters) {
                y0.b_2.j0(this, eventTime, counters);
            }

            @Override
            public void P(c_2.a_2 eventTime, boolean enabled, int reason) {
                y0.b_2.L(this, eventTime, enabled, reason);
            }

            @Override
            public void Q(c_2.a_2 eventTime, String decoderName) {
                y0.b_2.i0(this, eventTime, decoderName);
            }

            @Override
            public void R(c_2.a_2 eventTime, d_2 counters) {
                y0.b_2.k0(this, eventTime, counters);
            }

            @Override
            public void S(c_2.a_2 eventTime, m1.y_2 loadEventInfo, b0_2 mediaLoadData) {
                y0.b_2.G(this, eventTime, loadEventInfo, mediaLoadData);
            }

            @Override
            public void T(c_2.a_2 eventTime, a0_2.b_2 commands) {
                y0.b_2.m(this, eventTime, commands);
            }

            @Override
            public void U(c_2.a_2 eventTime, String decoderName) {
                y0.b_2.d(this, eventTime, decoderName);
            }

            @Override
            public void V(c_2.a_2 eventTime, b0_2 mediaLoadData) {
                y0.b_2.e0(this, eventTime, mediaLoadData);
            }

            @Override
            public void W(c_2.a_2 eventTime, int first, int second) {
                y0.b_2.a0(this, eventTime, first, second);
            }

            @Override
            public void X(c_2.a_2 eventTime, o0_2 videoSize) {
                y0.b_2.o0(this, eventTime, videoSize);
            }

            @Override
            public void Y(c_2.a_2 eventTime, long time, int value) {
                y0.b_2.l0(this, eventTime, time, value);
            }

            @Override
            public void Z(c_2.a_2 eventTime, String decoderName, long initializedTimestamp, long initializationDuration) {
                y0.b_2.h0(this, eventTime, decoderName, initializedTimestamp, initializationDuration);
            }

            @Override
            public void a(c_2.a_2 eventTime) {
                y0.b_2.u(this, eventTime);
            }

            @Override
            public void a0(c_2.a_2 eventTime, boolean enabled) {
                y0.b_2.H(this, eventTime, enabled);
            }

            @Override
            public void b(c_2.a_2 eventTime) {
                y0.b_2.X(this, eventTime);
            }

            @Override
            public void b0(c_2.a_2 eventTime, d_2 counters) {
                y0.b_2.e(this, eventTime, counters);
            }

            @Override
            public void c(c_2.a_2 eventTime) {
                y0.b_2.w(this, eventTime);
            }

            @Override
            public void c0(c_2.a_2 eventTime, boolean enabled, int reason) {
                y0.b_2.S(this, eventTime, enabled, reason);
            }

            @Override
            public void d0(c_2.a_2 eventTime, m1.y_2 loadEventInfo, b0_2 mediaLoadData) {
                y0.b_2.E(this, eventTime, loadEventInfo, mediaLoadData);
            }

            @Override
            public void e(c_2.a_2 eventTime, int value, long time) {
                y0.b_2.A(this, eventTime, value, time);
            }

            @Override
            public void f(c_2.a_2 eventTime, Metadata metadata) {
                y0.b_2.K(this, eventTime, metadata);
            }

            @Override
            public void f0(c_2.a_2 eventTime, int value) {
                y0.b_2.x(this, eventTime, value);
            }

            @Override
            public void g(c_2.a_2 eventTime, Exception exception) {
                y0.b_2.a(this, eventTime, exception);
            }

            @Override
            public void g0(c_2.a_2 eventTime, Exception exception) {
                y0.b_2.y(this, eventTime, exception);
            }

            @Override
            public void h0(c_2.a_2 eventTime, z_2 playbackParameters) {
                y0.b_2.M(this, eventTime, playbackParameters);
            }

            @Override
            public void i(c_2.a_2 eventTime) {
                y0.b_2.v(this, eventTime);
            }

            @Override
            public void i0(c_2.a_2 eventTime, int value) {
                y0.b_2.b0(this, eventTime, value);
            }

            @Override
            public void j(c_2.a_2 eventTime, int value) {
                y0.b_2.T(this, eventTime, value);
            }

            @Override
            public void j0(c_2.a_2 eventTime, m1.y_2 loadEventInfo, b0_2 mediaLoadData) {
                y0.b_2.F(this, eventTime, loadEventInfo, mediaLoadData);
            }

            @Override
            public void k(c_2.a_2 eventTime, k0_2 tracks) {
                y0.b_2.d0(this, eventTime, tracks);
            }

            @Override
            public void k0(c_2.a_2 eventTime, String decoderName, long initializationDurationMs) {
                y0.b_2.b(this, eventTime, decoderName, initializationDurationMs);
            }

            @Override
            public void l(c_2.a_2 eventTime, boolean enabled) {
                y0.b_2.Z(this, eventTime, enabled);
            }

            @Override
            public void l0(c_2.a_2 eventTime, a0_2.e_2 oldPosition, a0_2.e_2 newPosition, int reason) {
                y0.b_2.U(this, eventTime, oldPosition, newPosition, reason);
            }

            @Override
            public void m(c_2.a_2 eventTime, boolean enabled) {
                y0.b_2.C(this, eventTime, enabled);
            }

            @Override
            public void m0(c_2.a_2 eventTime, int value, boolean enabled) {
                y0.b_2.r(this, eventTime, value, enabled);
            }

            @Override
            public void n(c_2.a_2 eventTime, List list) {
                y0.b_2.o(this, eventTime, list);
            }

            @Override
            public void n0(c_2.a_2 eventTime, boolean enabled) {
                y0.b_2.Y(this, eventTime, enabled);
            }

            @Override
            public void o(a0_2 player, c_2.b_2 events) {
                y0.b_2.B(this, player, events);
            }

            @Override
            public void o0(c_2.a_2 eventTime, androidx.media3.common.b_2 mediaMetadata) {
                y0.b_2.J(this, eventTime, mediaMetadata);
            }

            @Override
            public void p(c_2.a_2 eventTime, t_2 mediaItem, int reason) {
                y0.b_2.I(this, eventTime, mediaItem, reason);
            }

            @Override
            public void p0(c_2.a_2 eventTime, long time) {
                y0.b_2.h(this, eventTime, time);
            }

            @Override
            public void q(c_2.a_2 eventTime, y_2 error) {
                y0.b_2.Q(this, eventTime, error);
            }

            @Override
            public void q0(c_2.a_2 eventTime, o0.l_2 deviceInfo) {
                y0.b_2.q(this, eventTime, deviceInfo);
            }

            @Override
            public void r(c_2.a_2 eventTime, Object output, long renderTimeMs) {
                y0.b_2.V(this, eventTime, output, renderTimeMs);
            }

            @Override
            public void r0(c_2.a_2 eventTime, androidx.media3.common.a_2 format, e_2 evaluation) {
                y0.b_2.g(this, eventTime, format, evaluation);
            }

            @Override
            public void s(c_2.a_2 eventTime, int width, int height, int rotation, float ratio) {
                y0.b_2.n0(this, eventTime, width, height, rotation, ratio);
            }

            @Override
            public void s0(c_2.a_2 eventTime, Exception exception) {
                y0.b_2.f0(this, eventTime, exception);
            }

            @Override
            public void t(c_2.a_2 eventTime, u_2.a_2 config) {
                y0.b_2.k(this, eventTime, config);
            }

            @Override
            public void t0(c_2.a_2 eventTime, Exception exception) {
                y0.b_2.i(this, eventTime, exception);
            }

            @Override
            public void u(c_2.a_2 eventTime, int value, long time, long time2) {
                y0.b_2.n(this, eventTime, value, time, time2);
            }

            @Override
            public void v(c_2.a_2 eventTime, b0_2 mediaLoadData) {
                y0.b_2.s(this, eventTime, mediaLoadData);
            }

            @Override
            public void w(c_2.a_2 eventTime, androidx.media3.common.a_2 format, e_2 evaluation) {
                y0.b_2.m0(this, eventTime, format, evaluation);
            }

            @Override
            public void x(c_2.a_2 eventTime, boolean enabled) {
                y0.b_2.D(this, eventTime, enabled);
            }

            @Override
            public void y(c_2.a_2 eventTime, String decoderName, long initializationDurationMs) {
                y0.b_2.g0(this, eventTime, decoderName, initializationDurationMs);
            }
        });
    }

    private void onPlaybackCompleted() {
        Logger.e(TAG, "onHdMediaPlayerACompletion ");

        audioPlayer.getPlayer().stop();
        audioPlayer.getPlayer().j();

        // Reloading before the callback means a start() from onCompletion finds prepared true and
        // does not prepare a second time.
        setAudioUrl(audioUrl);
        if (callback != null) {
            callback.onCompletion();
        }
    }

    private void onPlaybackError(String msg) {
        Logger.e(TAG, "onHdMediaPlayerAError ");
        // Cleared before stopping so the next start() rebuilds the source through prepareAndPlay
        // instead of only calling play().
        prepared = false;
        audioPlayer.getPlayer().stop();
        if (callback != null) {
            callback.onError(msg);
        }
    }

    /**
     * Ignored while playing is false, so the order in which l0 and this callback arrive decides
     * whether a state change is acted on.
     */
    @Override
    public void I(int playbackState) {
        if (!playing) {
            return;
        }

        // Playback states: 1 idle, 2 buffering, 3 ready, 4 ended
        if (playbackState == 4) {
            onPlaybackCompleted();
        } else if (playbackState == 2) {
            // Buffering while the manager reports playing re-enters start(), which calls play()
            // again and fires onStarted once more.
            if (isPlaying()) {
                start();
            }
        } else if (playbackState == 1) {
            // Falling idle while playWhenReady is true is reported to the callback as a pause
            // through onPaused.
            pause();
        }
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    @Override
    public void L(boolean shuffleModeEnabled) {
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
    public void c0(boolean isPlaying) {
        if (callback != null) {
            callback.onPlayingChanged(isPlaying && playing);
        }

    }

    /**
     * Releases the manager's player; prepared and audioUrl keep their values.
     */
    public void release() {
        Logger.e(TAG, "onRelease ");
        audioPlayer.release();
    }


    @Override
    public void l0(boolean playWhenReady, int reason) {
        playing = playWhenReady;
    }

    /**
     * Fires onPaused on every call, even if nothing was playing.
     */
    public void pause() {
        Logger.e(TAG, "pause ");
        audioPlayer.pause();
        if (callback != null) {
            callback.onPaused();
        }
    }


    @Override
    public void n(z_2 playbackParameters) {
        Logger.e(TAG, "onPlaybackParametersChanged " + playbackParameters.toString());
    }

    public void seekTo(long progress) {
        audioPlayer.seekTo(progress);
    }

    /**
     * audioPlayer.setAudioUrl always parses audioUrl as a URI. prepare() then sets the source
     * again, as a File when the path does not start with "http", and registers this wrapper as a
     * listener.
     */
    public void prepareAndPlay() {
        audioPlayer.setAudioUrl(audioUrl);
        audioPlayer.prepare(audioUrl, this);

        audioPlayer.getPlayer().X(0);

        attachPlayerListener();

        // Set even when loading failed, because AudioPlayerManager only logs those exceptions;
        // errors reported later clear it again.
        prepared = true;
    }

    /**
     * Every call reloads immediately; null or empty values still run prepareAndPlay, and only
     * prepare() skips them.
     */
    public void setAudioUrl(String audioUrl) {
        Logger.e(TAG, "setAudioUrl " + audioUrl);
        this.audioUrl = audioUrl;
        prepareAndPlay();
    }

    public void setCallback(AudioPlaybackCallback callback) {
        this.callback = callback;
    }

    /**
     * onStarted fires after play() whether or not a source loaded, since load failures are only
     * logged or reported later through onError.
     */
    public void start() {
        Logger.e(TAG, "start ");
        if (!prepared) {
            prepareAndPlay();
        }
        audioPlayer.play();

        if (callback != null) {
            callback.onStarted();
        }
    }


    /**
     * Leaves prepared true, so a later start() calls play() without preparing again.
     */
    public void stop2(boolean release) {
        Logger.e(TAG, "stop ");
        audioPlayer.stop(release);
    }

    @Override
    public void u(int repeatMode) {
        Logger.e(TAG, "onRepeatModeChanged  " + repeatMode);
    }

    // The remaining listener callbacks keep their default behaviour.

    @Override
    public void B(int value) {
        o0.b0_2.p(this, value);
    }

    @Override
    public void C(boolean enabled) {
        o0.b0_2.i(this, enabled);
    }

    @Override
    public void E(a0_2.b_2 commands) {
        o0.b0_2.a(this, commands);
    }

    @Override
    public void G(j0_2 parameters) {
        o0.b0_2.B(this, parameters);
    }

    @Override
    public void P(a0_2.e_2 oldPosition, a0_2.e_2 newPosition, int reason) {
        o0.b0_2.u(this, oldPosition, newPosition, reason);
    }

    @Override
    public void Q(int value, boolean enabled) {
        o0.b0_2.e(this, value, enabled);
    }

    @Override
    public void R(androidx.media3.common.b_2 mediaMetadata) {
        o0.b0_2.k(this, mediaMetadata);
    }

    @Override
    public void S(t_2 mediaItem, int reason) {
        o0.b0_2.j(this, mediaItem, reason);
    }

    @Override
    public void U() {
        o0.b0_2.v(this);
    }

    /**
     * Unlike the callbacks around it, this override does not forward timeline changes to the
     * defaults; it does nothing.
     */
    @Override
    public void V(g0_2 timeline, int reason) {}

    /**
     * onPlaybackError is reached only from the listener added in attachPlayerListener, not from
     * this callback.
     */
    @Override
    public void X(y_2 error) {}

    @Override
    public void Y(int first, int second) {
        o0.b0_2.z(this, first, second);
    }

    @Override
    public void a(o0_2 videoSize) {
        o0.b0_2.D(this, videoSize);
    }

    @Override
    public void b(boolean enabled) {
        o0.b0_2.y(this, enabled);
    }

    @Override
    public void b0(int value) {
        o0.b0_2.t(this, value);
    }

    @Override
    public void d0(o0.l_2 deviceInfo) {
        o0.b0_2.d(this, deviceInfo);
    }

    @Override
    public void e0(k0_2 tracks) {}

    @Override
    public void h0(boolean enabled, int reason) {
        o0.b0_2.s(this, enabled, reason);
    }

    @Override
    public void i0(a0_2 player, a0_2.c_2 events) {
        o0.b0_2.f(this, player, events);
    }

    @Override
    public void j0(y_2 error) {
        o0.b0_2.r(this, error);
    }

    @Override
    public void k(List list) {
        o0.b0_2.b(this, list);
    }

    @Override
    public void p0(boolean enabled) {
        o0.b0_2.h(this, enabled);
    }

    @Override
    public void v(Metadata metadata) {
        o0.b0_2.l(this, metadata);
    }

    @Override
    public void w(q0.b_2 cues) {
        o0.b0_2.c(this, cues);
    }

}
