// Stand-in for the "alvaza" SDK's video preview view (vendor binary, not served): a plain view with the
// player's clock. build() gives it the scene's length (probed with ffprobe); start() runs the position
// on the main thread and reports it, and the end, to the playback listener. It draws no frames.
package com.alvaza;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VirtualVideoView extends FrameLayout {
    private static final long TICK_MS = 100;
    private PlayerControl.PlayerListener listener;
    private float duration;
    private float position;
    private boolean playing;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            position = Math.min(duration, position + TICK_MS / 1000f);
            if (listener != null) listener.onGetCurrentPosition(position);
            if (position >= duration) {
                playing = false;
                if (listener != null) listener.onPlayerCompletion();
            } else {
                postDelayed(this, TICK_MS);
            }
        }
    };

    public VirtualVideoView(Context context) {
        super(context);
    }

    public VirtualVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void prepare(float durationSeconds) {
        duration = durationSeconds;
        position = 0;
        if (listener != null) listener.onPlayerPrepared();
    }

    public void setOnPlaybackListener(PlayerControl.PlayerListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        if (playing || duration <= 0) return;
        if (position >= duration) position = 0;
        playing = true;
        postDelayed(tick, TICK_MS);
    }

    public void pause() {
        playing = false;
        removeCallbacks(tick);
    }

    /** Seconds. */
    public void seekTo(float seconds) {
        position = Math.max(0, Math.min(duration, seconds));
    }
}
