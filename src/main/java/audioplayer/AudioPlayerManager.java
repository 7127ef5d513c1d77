package audioplayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.media3.exoplayer.ExoPlayer;

import java.io.File;

import m1.w0_2;

import o0.a0_2;
import o0.t_2;

import p1.n_2;

import q1.j_2;

import r0.q0_2;

import u0.h_2;
import u0.m_2;

import app.util.Logger;

/**
 * Plays local audio files or audio URLs through an ExoPlayer instance.
 */
public class AudioPlayerManager {

    private final String TAG = "AudioPlayerManager";


    /**
     * Not sorted: 1.0 comes first and the slower 0.5 and 0.75 come last, so stepping through in
     * order starts at normal speed.
     */
    public static Float[] PLAYBACK_SPEEDS = {1.0f, 1.25f, 1.5f, 2f, 0.5f, 0.75f};


    private final Context context;
    private ExoPlayer player;

    private h_2.a_2 mediaSourceFactory;

    public AudioPlayerManager(Context context) {
        this.context = context;
        initPlayer();
    }

    /**
     * Called only from the constructor, so player is non-null for the life of the object;
     * release() does not reset it.
     */
    private void initPlayer() {
        new j_2.b_2(context).a();
        p1.a_2.b_2 listenersBuilder = new p1.a_2.b_2();
        n_2 renderersFactory = new n_2(context, listenersBuilder);
        player = new ExoPlayer.Builder(context)
                .o(renderersFactory)
                .g();


        u0.n_2.b_2 defaultHttpDataSourceFactory = new u0.n_2.b_2()
                .c(q0_2.v0(context, "loader"));
        mediaSourceFactory = new m_2.a_2(context, defaultHttpDataSourceFactory);

    }

    public ExoPlayer getPlayer() {
        return player;
    }

    // Check if audio is playing
    public boolean isPlaying() {
        // States 1 and 4 count as not playing whatever G() returns.
        return player != null
                && player.V() != 4
                && player.V() != 1
                && player.G();
    }

    public void pause() {
        player.r(false);
        player.V();
    }

    /**
     * A null listener is skipped. Paths starting with "http", which includes "https", load as
     * URLs; other non-empty paths load as files. An empty or null path keeps the current source.
     */
    public void prepare(String path, a0_2.d_2 listener) {
        if (listener != null) {
            player.S(listener);
        }
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("http")) {
                setAudioUrl(path);
            } else {
                setAudioFile(new File(path));
            }
        }

        player.r(false);
        player.V();
    }

    public void release() {
        if (player != null) {
            player.release();
        }
    }

    public void seekTo(long progress) {
        int index = player.W();
        player.E(index, progress);
    }

    public void setAudioFile(File file) {
        // Exceptions are logged and not rethrown, so callers cannot tell whether the source was
        // set.
        try {
            w0_2 mediaSource = new w0_2.b_2(mediaSourceFactory)
                    .f(t_2.b(Uri.fromFile(file)));

            player.b(mediaSource);
            player.a();
            player.r(false);
            player.V();
        } catch (Exception e) {
            Logger.f(TAG, "setAudioFile " + e.getMessage());
        }
    }

    public void setAudioUrl(String url) {

        try {

            w0_2 mediaSource = new w0_2.b_2(mediaSourceFactory).f(t_2.b(Uri.parse(url)));
            player.b(mediaSource);

            player.a();
            player.r(false);
            player.V();
        } catch (Exception e) {
            Logger.f(TAG, "setAudioUrl " + e.getMessage());
        }
    }

    public void play() {
        player.r(true);

        player.V();
    }

    public void stop(boolean release) {
        if (player == null) {
            return;
        }

        player.stop();

        player.V();
    }
}
