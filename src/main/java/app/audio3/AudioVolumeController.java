/*
 * Wraps the system AudioManager, fetched once in the constructor. adjustVolume passes its
 * arguments to adjustStreamVolume unchanged, and does nothing if the audio service lookup returned
 * null.
 */
package app.audio3;

import android.content.Context;
import android.media.AudioManager;

public class AudioVolumeController {
    private final String TAG = "HdAudioManager";
    private final AudioManager audioManager;

    public AudioVolumeController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void adjustVolume(int streamType, int direction, int flags) {
        if (audioManager != null) {
            audioManager.adjustStreamVolume(streamType, direction, flags);
        }
    }
}
