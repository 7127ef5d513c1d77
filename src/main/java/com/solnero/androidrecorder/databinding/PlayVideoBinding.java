package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvaza.VirtualVideoView;
import com.solnero.androidrecorder.R;

import databinding.RecorderTitleLayoutBinding;

/**
 * The views of the video player page (layout play_video, PlayVideoActivity): the title bar (its
 * title text and back button), the player, the play and centre buttons, the seek bar and the two
 * times.
 */
public final class PlayVideoBinding {
    private final View rootView;
    public final RecorderTitleLayoutBinding titleBar;
    public final VirtualVideoView playerView;
    public final ImageView playButton;
    public final ImageView centerButton;
    public final SeekBar seekBar;
    public final TextView currentTimeText;
    public final TextView durationText;

    private PlayVideoBinding(View root) {
        rootView = root;
        titleBar = RecorderTitleLayoutBinding.bind(root.findViewById(R.id.title_bar));
        playerView = root.findViewById(R.id.player_view);
        playButton = root.findViewById(R.id.play_button);
        centerButton = root.findViewById(R.id.center_button);
        seekBar = root.findViewById(R.id.seek_bar);
        currentTimeText = root.findViewById(R.id.current_time_text);
        durationText = root.findViewById(R.id.duration_text);
    }

    public View getRoot() {
        return rootView;
    }

    public static PlayVideoBinding inflate(LayoutInflater inflater) {
        return new PlayVideoBinding(inflater.inflate(R.layout.play_video, null, false));
    }
}
