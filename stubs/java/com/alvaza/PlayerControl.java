// Stand-in for the "alvaza" SDK's playback callbacks (vendor binary, not served).
package com.alvaza;

public interface PlayerControl {
    interface PlayerListener {
        void onGetCurrentPosition(float current);

        void onPlayerCompletion();

        void onPlayerPrepared();
    }
}
