package app.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Whether a headset (wired or Bluetooth) is connected; the record screens show their headset icon from it.
 */
public final class HeadsetUtils {
    private HeadsetUtils() {
    }

    public static boolean isHeadsetConnected(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return false;
        return audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn() || audioManager.isBluetoothScoOn();
    }
}
