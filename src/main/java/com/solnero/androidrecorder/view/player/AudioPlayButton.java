/*
 * An image view that shows one of two drawables, chosen by a playing flag. setPlaying records the
 * state and swaps the image; the two image setters re-apply the stored state, so a replacement
 * drawable appears at once if it matches the current state.
 */
package com.solnero.androidrecorder.view.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.Logger;
import com.solnero.androidrecorder.R;

public class AudioPlayButton extends AppCompatImageView {
    private String tag = "AudioPlayButton";
    private int pauseImgRes = R.drawable.ic_audio_play_button_pause;
    private int playingImgRes = R.drawable.ic_audio_play_button_playing;
    /**
     * Starts false, but no image is applied until setPlaying or one of the image setters runs.
     */
    private boolean playing = false;

    public AudioPlayButton(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public void setPauseImg(int paramInt) {
        this.pauseImgRes = paramInt;
        setPlaying(this.playing);
    }

    public void setPlaying(boolean paramBoolean) {
        // Logs at error level on every call, including the refreshes triggered by the image
        // setters.
        Logger.e(this.tag, "setPlaying " + paramBoolean);
        this.playing = paramBoolean;
        if (paramBoolean) {
            setImageResource(this.playingImgRes);
        }
        else {
            setImageResource(this.pauseImgRes);
        }
    }

    public void setPlayingImg(int paramInt) {
        this.playingImgRes = paramInt;
        setPlaying(this.playing);
    }
}
